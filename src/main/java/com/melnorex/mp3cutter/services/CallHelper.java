package com.melnorex.mp3cutter.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.melnorex.mp3cutter.AndroidTabLayoutActivity;

/**
 * Pauses the shared player when a call rings or an outgoing call is placed. It resumes playback
 * once the phone is idle again.
 */
public class CallHelper {

	private Context ctx;
	private TelephonyManager tm;
	private CallStateListener callStateListener;
	private OutgoingReceiver outgoingReceiver;
	
	public CallHelper(Context ctx) {
		this.ctx = ctx;
		callStateListener = new CallStateListener();
		outgoingReceiver = new OutgoingReceiver();
	}
	
	/**
	 * Must be called before stop(), which uses the TelephonyManager obtained here.
	 */
	public void start() {
		tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		IntentFilter intentFilter = new IntentFilter("android.intent.action.NEW_OUTGOING_CALL");
		ctx.registerReceiver(outgoingReceiver, intentFilter);
	}
	
	public void stop() {
		tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		ctx.unregisterReceiver(outgoingReceiver);
	}
	boolean wasPlaying;
	/**
	 * Remembers whether music was playing, so going idle only resumes playback that a call
	 * interrupted. A second call while the first has it paused keeps that.
	 */
	private void pauseForCall() {
		
		wasPlaying=wasPlaying||AndroidTabLayoutActivity.mediaPlayer.isPlaying();
		AndroidTabLayoutActivity.mediaPlayer.pause();
	}
	
	private class CallStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// The listener also gets an immediate callback with the current state on registration.
			// At that point wasPlaying is still false, so nothing starts.
			case TelephonyManager.CALL_STATE_IDLE:
				if(wasPlaying)
					AndroidTabLayoutActivity.mediaPlayer.start();
				wasPlaying=false;
				break;

			case TelephonyManager.CALL_STATE_RINGING:
				pauseForCall();
				break;
				
			default:
				break;
			}
		}
	}
	
	public class OutgoingReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			pauseForCall();
		}
	}
	
}
