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
			if(AdManager.isSwitching(adManager)) {
				AdManager.setSwitching(adManager, false);
				AdManager.stopSwitching(adManager);
			}
			AdManager.setAutoScroll(adManager, false);
			break;
		case MotionEvent.ACTION_UP:
			AdManager.setAutoScroll(adManager, true);
			break;
		default:
			AdManager.setAutoScroll(adManager, true);
			break;
		}
		return false;
	}

}
