package com.cn.valderel.tools;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class DisplayUtil {

	/**
	 * True when the view is not shown on screen, or a visible view drawn after it (a later child
	 * of one of its parents) overlaps it.
	 */
	public static boolean isViewCovered(View view) {
		Rect rect = new Rect();
		if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
			return true;
		}
		View child = view;
		ViewParent parent = view.getParent();
		while (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			for (int i = group.indexOfChild(child) + 1; i < group.getChildCount(); i++) {
				View other = group.getChildAt(i);
				Rect otherRect = new Rect();
				if (other.getVisibility() == View.VISIBLE
						&& other.getGlobalVisibleRect(otherRect)
						&& Rect.intersects(rect, otherRect)) {
					return true;
				}
			}
			child = group;
			parent = group.getParent();
		}
		return false;
	}
}
