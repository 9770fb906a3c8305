package com.jalvelio.news;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and taps of an ImageView: the image is drawn through a matrix, taps reach the tap
 * listeners and a double tap steps the scale through GestureTapListener.
 */
public class ImageAttacher implements View.OnTouchListener {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	public interface OnSingleTapListener {
		void onSingleTap(ImageView view, float x, float y);
	}

	private final ImageView imageView;
	private final Matrix matrix = new Matrix();
	private final GestureDetector gestureDetector;
	private OnViewTapListener onViewTapListener;
	private OnSingleTapListener onSingleTapListener;

	public ImageAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener());
		gestureDetector.setOnDoubleTapListener(new GestureTapListener(this));
		imageView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public ImageView getImageView() {
		return imageView;
	}

	public OnViewTapListener getOnViewTapListener() {
		return onViewTapListener;
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		onViewTapListener = listener;
	}

	public OnSingleTapListener getOnSingleTapListener() {
		return onSingleTapListener;
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		onSingleTapListener = listener;
	}

	/**
	 * Bounds of the drawable as shown, or null when the view has no drawable.
	 */
	public RectF getDisplayRect() {
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	public float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public float getMinimumScale() {
		return 1.0f;
	}

	public float getMediumScale() {
		return 1.75f;
	}

	public float getMaximumScale() {
		return 3.0f;
	}

	/**
	 * Scales the image to the given scale around the focal point; the change is applied at once.
	 */
	public void setScale(float scale, float focalX, float focalY, boolean animate) {
		float factor = scale / getScale();
		matrix.postScale(factor, factor, focalX, focalY);
		imageView.setImageMatrix(matrix);
	}
}
