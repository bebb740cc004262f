/*
 * Stand-in for the ad service's SDK, which no registry serves: a request that asks for nothing in
 * particular.
 */
package com.google.ads;

public class AdRequest {
	/** Why no ad came; the stand-in never fails, so it names no reason. */
	public enum ErrorCode {
	}
}
