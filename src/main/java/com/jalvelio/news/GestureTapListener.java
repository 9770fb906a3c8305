/*
 * Turns single and double taps on an ImageAttacher's image into callbacks and zoom steps. A single
 * tap inside the displayed image rect goes to the view-tap listener as fractions of that rect.
 * Other single taps reach the single-tap listener with raw coordinates. A double tap moves the
 * scale through the attacher's minimum, medium and maximum levels, zooming around the tap point.
 * With a null attacher, neither handler does anything.
 */
package com.jalvelio.news;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class GestureTapListener implements GestureDetector.OnDoubleTapListener {

	private ImageAttacher mAttacher;

	public GestureTapListener(ImageAttacher attacher) {
		setAttacher(attacher);
	}

	public void setAttacher(ImageAttacher newAttacher) {
		this.mAttacher = newAttacher;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent ev) {
		boolean result = false;
		if (mAttacher != null) {
			ImageView imageView = mAttacher.getImageView();

			if (null != mAttacher.getOnViewTapListener()) {
				final RectF displayRect = mAttacher.getDisplayRect();

				if (null != displayRect) {
					// Check to see if the user tapped on the photo
					if (displayRect.contains(ev.getX(), ev.getY())) {

						// Maps the tap to a 0–1 fraction of the image, e.g. rect left 100, width
						// 400, tap x 300 gives (300-100)/400 = 0.5.
						float xResult = (ev.getX() - displayRect.left) / displayRect.width();
						float yResult = (ev.getY() - displayRect.top) / displayRect.height();
						mAttacher.getOnViewTapListener().onViewTap(imageView, xResult, yResult);
						return true;
					}
				}
			}

			// Reached when there is no view-tap listener, no display rect, or the tap fell outside
			// the image.
			if (null != mAttacher.getOnSingleTapListener()) {
				mAttacher.getOnSingleTapListener().onSingleTap(imageView, ev.getX(), ev.getY());
			}

		}

		// Stays false even after the single-tap listener has run; only the in-rect view tap
		// returns true.
		return result;
	}

	@Override
	public boolean onDoubleTap(MotionEvent ev) {
		if (mAttacher == null) {
			return false;
		}
		// An ArrayIndexOutOfBoundsException anywhere in this block is ignored, and the tap still
		// counts as handled.
		try {
			float scale = mAttacher.getScale();
			float x = ev.getX();
			float y = ev.getY();
			// Double tap moves below-minimum to minimum, then to medium, from medium to maximum,
			// and from maximum back to minimum.
			if (scale < mAttacher.getMinimumScale()) {
				mAttacher.setScale(mAttacher.getMinimumScale(), x, y, true);
			} else if (scale >= mAttacher.getMinimumScale() && scale < mAttacher.getMediumScale()) {
				mAttacher.setScale(mAttacher.getMediumScale(), x, y, true);
			} else if (scale < mAttacher.getMaximumScale()) {
				mAttacher.setScale(mAttacher.getMaximumScale(), x, y, true);
			} else {
				mAttacher.setScale(mAttacher.getMinimumScale(), x, y, true);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// Returning false leaves the events inside a double tap unconsumed; the zoom is done in
		// onDoubleTap.
		return false;
	}

}
