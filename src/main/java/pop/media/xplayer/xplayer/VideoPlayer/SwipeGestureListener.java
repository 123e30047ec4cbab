/*
 * Turns raw touch events into either a tap or a swipe locked to one axis, reported through four
 * abstract callbacks. A press records the start point. The first move that travels more than 100
 * pixels locks the swipe to that axis and calls onSwipeStart, and later moves report distances
 * from that lock point. Release calls onTap if no swipe began and onSwipeEnd otherwise; cancel
 * only ends a swipe.
 */
package pop.media.xplayer.xplayer.VideoPlayer;

import android.view.MotionEvent;
import android.view.View;

public abstract class SwipeGestureListener implements View.OnTouchListener {
	
	public final static class Direction {
		
		protected Direction() {
		}
		
		public final static int LEFT = 1;
		public final static int RIGHT = 2;
		public final static int UP = 3;
		public final static int DOWN = 4;
		private final static int ALL[] = { LEFT, RIGHT, UP, DOWN };
	}
	
	protected float startX;
	protected float startY;
	private float swipeX;
	private float swipeY;
	/**
	 * 0 means no swipe, 1 horizontal, 2 vertical; reset on each press and after a swipe ends.
	 */
	private int swipeState;

	public abstract void onTap();

	public abstract void onSwipeStart(int direction);

	/**
	 * Receives the unsigned distance in pixels from the swipe lock point, as passed from onTouch.
	 */
	public abstract void onSwipeMove(int direction, float percentage);

	public abstract void onSwipeEnd();

	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getActionMasked()) {
			default:
				break;
	
			case MotionEvent.ACTION_DOWN:
				startX = motionEvent.getX();
				startY = motionEvent.getY();
				swipeState = 0;
				break;
	
			case MotionEvent.ACTION_UP:
				if (swipeState == 0) {
					onTap();
				} else {
					onSwipeEnd();
					swipeState = 0;
				}
				break;
	
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture ends its swipe, but is no tap.
				if (swipeState != 0) {
					onSwipeEnd();
					swipeState = 0;
				}
				break;
	
			case MotionEvent.ACTION_MOVE:
				float dx;
				float dy;
				float distance;
				int moveDirection;
				// Offsets are measured from the touch start until a swipe begins, then from the swipe start
				if (swipeState == 0) {
					dx = motionEvent.getX() - startX;
					dy = motionEvent.getY() - startY;
				} else {
					dx = motionEvent.getX() - swipeX;
					dy = motionEvent.getY() - swipeY;
				}
				if (swipeState == 0) {
					// Horizontal is tested first, so a move past 100 on both axes starts a
					// horizontal swipe: dx=-120, dy=150 starts LEFT.
					if (Math.abs(dx) > 100F) {
						swipeState = 1;
						swipeX = motionEvent.getX();
						swipeY = motionEvent.getY();
						int direction = dx > 0.0F ? Direction.RIGHT : Direction.LEFT;
						onSwipeStart(direction);
						// Zeroing the offset makes this same event report distance 0 from the lock
						// point.
						dx = 0.0F;
					} else if (swipeState == 0 && Math.abs(dy) > 100F) {
						swipeState = 2;
						swipeX = motionEvent.getX();
						swipeY = motionEvent.getY();
						// Screen y grows downward, so a negative dy is an upward swipe.
						int direction = dy <= 0.0F ? Direction.UP : Direction.DOWN;
						onSwipeStart(direction);
						dy = 0.0F;
					}
				}
				if (swipeState == 1) {
					// Direction follows the sign of the current offset, so moving back past the
					// lock point turns a RIGHT swipe into LEFT moves.
					if (dx > 0.0F) {
						distance = dx;
						moveDirection = Direction.RIGHT;
					} else {
						distance = -dx;
						moveDirection = Direction.LEFT;
					}
					onSwipeMove(moveDirection, distance);
				} else if (swipeState == 2) {
					if (dy > 0.0F)
						onSwipeMove(Direction.DOWN, dy);
					else
						onSwipeMove(Direction.UP, -dy);
				}
				break;
		}
		// Returning true claims the whole gesture, so this view keeps receiving MOVE and UP events
		// after DOWN.
		return true;
	}
}
