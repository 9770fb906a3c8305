/*
 * Handles a click on a banner view whose tag holds the ad. It reports the click, then acts on the
 * ad's action code getA(): 1 opens the link, 3 opens an SMS draft with the ad's message, and 5
 * starts the DownUtil service with the ad to download it. Codes 2, 4 and any others do nothing
 * more.
 */
package com.cn.telrolia.adcore;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn.valderel.bannerad.AdManager;
import com.cn.valderel.model.AL;
import com.cn.valderel.service.DownUtil;
import com.cn.valderel.service.ReportUtil;
import com.cn.valderel.tools.DisplayUtil;

/**
 * Banner click event
 */
public final class BannerAdClickListener implements View.OnClickListener {
	private AdManager adManager;

	public BannerAdClickListener(final AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void onClick(View v) {
		AL al = (AL) v.getTag();
		DisplayUtil.isViewCovered(v);
		ReportUtil.StartReport(ReportUtil.type_c, al, ReportUtil.adRequestBanner, ReportUtil.getBannerCount.get());
		Intent intent = null;
		switch (al.getA()) {
		case 1:
			if (!al.getCu().startsWith("http://") && !al.getCu().startsWith("https://"))
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+ al.getCu()));
			else
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(al.getCu()));
			break;
		case 2:
			break;
		case 3:
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+al.getPh()));
			intent.putExtra("sms_body", al.getMe());
			break;
		case 4:
			break;
		case 5:
			Intent download = new Intent(AdManager.getContext(adManager), DownUtil.class);
			download.putExtra("AL", al);
			AdManager.getContext(adManager).startService(download);
			// Returns early because the download runs in the service and no activity needs to
			// start.
			return;
		}
		if(intent != null) {
			// Start failures, such as no app handling the intent, are printed instead of escaping
			// the click handler.
			try {
				AdManager.getContext(adManager).startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
