/*
 * Pauses banner auto-rotation while the view pager is touched and resumes it on release or any
 * other action. A refresh marked pending is started by the first down or move event.
 */
package com.cn.telrolia.adcore;

import android.view.MotionEvent;
import android.view.View;

import com.cn.valderel.bannerad.AdManager;

/**
 * viewpager touch listener
 */
public final class BannerTouchListener implements View.OnTouchListener {
	private AdManager adManager;
	
	public BannerTouchListener(final AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The flag is cleared before requesting, so a stream of move events starts only one
			// request.
			if(AdManager.isPendingRefresh(adManager)) {
				AdManager.setPendingRefresh(adManager, false);
				AdManager.requestNextBanner(adManager);
			}
			AdManager.setScrollEnabled(adManager, false);
			break;
		case MotionEvent.ACTION_UP:
			AdManager.setScrollEnabled(adManager, true);
			break;
		default:
			AdManager.setScrollEnabled(adManager, true);
			break;
		}
		// Returning false leaves the event to the view pager, so swiping still works.
		return false;
	}

}
