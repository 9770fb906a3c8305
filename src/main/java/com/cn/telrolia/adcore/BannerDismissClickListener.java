/*
 * Forwards a dismiss-button click to the dismiss listener registered on the shared AdManager, if
 * one is set. The banner passed to the constructor is not kept.
 */
package com.cn.telrolia.adcore;

import android.view.View;

import com.cn.valderel.bannerad.AdBannerView;
import com.cn.valderel.bannerad.AdManager;

/**
 * Banner dimiss
 */
public final class BannerDismissClickListener implements View.OnClickListener {
	
	public BannerDismissClickListener(final AdBannerView bv) {
	}

	@Override
	public final void onClick(View v) {
		if(AdManager.getInstance().getOnBannerDimssListener() != null)
		AdManager.getInstance().getOnBannerDimssListener().onDismiss();
	}

}
