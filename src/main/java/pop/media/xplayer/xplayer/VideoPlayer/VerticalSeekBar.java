/*
 * A SeekBar laid out and touched along the vertical axis. Measuring and size changes swap width
 * and height, so SeekBar's horizontal logic runs on the rotated dimensions. Drawing rotates the
 * canvas to match, and touches map the y position to progress with the top as maximum. Padding is
 * forced to zero throughout.
 */
package pop.media.xplayer.xplayer.VideoPlayer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPadding(0, 0, 0, 0);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setPadding(0, 0, 0, 0);
	}

	protected void onDraw(Canvas canvas) {
		setPadding(0, 0, 0, 0);
		// Rotating -90 degrees and then shifting by -height puts the horizontal bar's start at the
		// bottom edge of the view.
		canvas.rotate(-90F);
		canvas.translate(-getHeight(), 0.0F);
		super.onDraw(canvas);
	}

	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with the specs swapped and then swaps the result back, so the bar's length
		// follows the height.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
		setPadding(0, 0, 0, 0);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
		setPadding(0, 0, 0, 0);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			// Inverts y so the top gives max: with max 100 and height 400, y=100 gives 100-25=75.
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			return true;
		}
		return true;
	}
}
