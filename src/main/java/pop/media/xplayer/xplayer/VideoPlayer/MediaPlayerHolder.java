/*
 * Keeps one MediaPlayer that registers this holder for its six callbacks and forwards each
 * callback to a single Listener when one is set. Callbacks that arrive while no listener is set
 * are dropped, except that the video size is still cached. The cached width and height sit in
 * public fields that VideoSurfaceView reads when it measures itself. getInstance creates the
 * shared holder on its first call and returns the same one afterwards.
 */
package pop.media.xplayer.xplayer.VideoPlayer;

import android.media.MediaPlayer;

final class MediaPlayerHolder implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

	/**
	 * Set by getInstance on first use; the constructor is public, so other holders can exist, each
	 * owning its own MediaPlayer.
	 */
	private static MediaPlayerHolder instance;
	
	/**
	 * Stays 0 until the first size-change callback; VideoSurfaceView treats 0 as unknown and falls
	 * back to default sizing.
	 */
	public int videoWidth = 0;
	public int videoHeight = 0;
	public MediaPlayer mediaPlayer = new MediaPlayer();

	public Listener listener;
	public Listener secondListener;
	
	/**
	 * Registering this holder for every callback means all player events pass through the methods
	 * below before reaching the listener.
	 */
	public MediaPlayerHolder() {
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);
	}

	public static MediaPlayerHolder getInstance() {
		if (instance == null) instance = new MediaPlayerHolder();
		return instance;
	}

	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (listener != null)
			listener.onBufferingUpdate(percent);
	}

	public final void onCompletion(MediaPlayer mp) {
		System.out.println("======2======");
		if (listener != null)
			listener.onCompletion();
	}

	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (listener != null)
			listener.onError(what, extra);
		// Returning true tells MediaPlayer the error was handled, so it does not go on to call
		// onCompletion.
		return true;
	}

	public final void onPrepared(MediaPlayer mp) {
		if (listener != null) {
			listener.onPrepared();
		}
	}

	public final void onSeekComplete(MediaPlayer mp) {
		if (listener != null)
			listener.onSeekComplete();
	}

	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// The size is cached before the listener is told, so a relayout it triggers measures with
		// the new dimensions.
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		if (listener != null)
			listener.onVideoSizeChanged();
	}
	
	interface Listener {
		void onCompletion();
		void onPrepared();
		void onBufferingUpdate(int percent);
		void onSeekComplete();
		void onVideoSizeChanged();
		void onError(int what, int extra);
	}
}
