/*
 * Stand-in for the ad service's SDK, which no registry serves: an ad that its listener is told of.
 */
package com.google.ads;

public interface Ad {
}
