/*
 * Part of the host for the start and the tests (never built with the app): Robolectric's
 * MediaPlayer tells its OnPreparedListener from inside prepare(), so a listener set just after
 * prepare() is never told. Android posts that event to the player's looper; so does this shadow,
 * named in robolectric.properties.
 */
package provider;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class PostedPrepare extends ShadowMediaPlayer {
	private MediaPlayer.OnPreparedListener listener;

	@Implementation
	@Override
	protected void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		this.listener = listener;
	}

	@Implementation
	@Override
	protected void prepare() {
		super.prepare();
		postEvent(new MediaEvent() {
			public void run(MediaPlayer mp, ShadowMediaPlayer smp) {
				if (listener != null)
					listener.onPrepared(mp);
			}
		});
	}
}
