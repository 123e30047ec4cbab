/*
 * A SurfaceView with a transparent pixel format that sizes itself to keep the video's aspect
 * ratio. It takes the video size from the dimensions the MediaPlayerHolder singleton caches. Until
 * those dimensions are known, it takes the default size from the specs.
 */
package pop.media.xplayer.xplayer.VideoPlayer;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceView;

final class VideoSurfaceView extends SurfaceView {

	public VideoSurfaceView(Context context) {
		super(context);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	// Fits the view to the video's aspect ratio within the given measure specs
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		MediaPlayerHolder holder = MediaPlayerHolder.getInstance();
		int videoWidth = holder.videoWidth;
		int videoHeight = holder.videoHeight;
		// These defaults are used unchanged only while either video dimension is still 0.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			width = MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			height = MeasureSpec.getSize(heightMeasureSpec);
			// With both sides fixed, cross-multiplying compares aspect ratios without division: a
			// 1280x720 video in 1000x1000 gives 1,280,000 > 720,000, so height becomes
			// 720,000/1280 = 562.
			if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
				int scaledWidth = videoWidth * height;
				int scaledHeight = width * videoHeight;
				if (scaledWidth < scaledHeight)
					width = scaledWidth / videoHeight;
				else if (scaledWidth > scaledHeight)
					height = scaledHeight / videoWidth;
			} else if (widthMode == MeasureSpec.EXACTLY) {
				// Height follows the fixed width, capped by an AT_MOST limit: width 1080 with a
				// 1920x1080 video gives 607.
				int newHeight = videoHeight * width / videoWidth;
				if (heightMode == MeasureSpec.AT_MOST && newHeight > height)
					newHeight = height;
				height = newHeight;
			} else if (heightMode == MeasureSpec.EXACTLY) {
				int newWidth = videoWidth * height / videoHeight;
				if (widthMode == MeasureSpec.AT_MOST && newWidth > width)
					newWidth = width;
				width = newWidth;
			} else {
				// With neither side exact, starts from the native size and shrinks to each AT_MOST
				// limit in turn, height first, rescaling the other side to keep the ratio.
				int newWidth = videoWidth;
				int newHeight = videoHeight;
				if (heightMode == MeasureSpec.AT_MOST && newHeight > height) {
					newHeight = height;
					newWidth = (videoWidth * height) / videoHeight;
				}
				if (widthMode == MeasureSpec.AT_MOST && newWidth > width) {
					newWidth = width;
					newHeight = (videoHeight * width) / videoWidth;
				}
				width = newWidth;
				height = newHeight;
			}
		}
		setMeasuredDimension(width, height);
	}
}
