/*
 * Handles a click on an IntView ad whose tag holds the ad. The ad is stored as IntView's clicked
 * ad and the click is reported. The action code getA() then picks the response: 1 opens the link,
 * 3 drafts an SMS, 5 starts the DownUtil download service, and other codes do nothing.
 */
package com.cn.telrolia.adcore;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cn.valderel.intad.IntView;
import com.cn.valderel.model.AL;
import com.cn.valderel.service.DownUtil;
import com.cn.valderel.service.ReportUtil;

public final class IntViewClickHandler implements View.OnClickListener {
	
	private IntView intView;
	public IntViewClickHandler(IntView intView) {
		this.intView = intView;
	}
	
	@Override
	public final void onClick(View v) {
		AL al = (AL)v.getTag();
		IntView.setClickedAd(intView, al);
		ReportUtil.StartReport(ReportUtil.type_c, IntView.getClickedAd(intView), ReportUtil.adRequestInt, ReportUtil.getIntCount.get());
		Intent intent = null;
		switch (IntView.getClickedAd(intView).getA()) {
		case 1:
			// Unlike the banner click listener, the link is parsed as given, with no scheme added.
			intent = new Intent(Intent.ACTION_VIEW,Uri.parse(IntView.getClickedAd(intView).getCu()));
			break;
		case 2:
			
			break;
		case 3:
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+IntView.getClickedAd(intView).getPh()));
			intent.putExtra("sms_body", IntView.getClickedAd(intView).getMe());
			break;
		case 4:
			
			break;
		case 5:
			Intent download = new Intent(IntView.getContext(intView), DownUtil.class);
			// Ad type 2 marks the download as coming from here, so DownloadHandler reports its
			// completion against the IntView request.
			IntView.getClickedAd(intView).setAdtype(2);
			download.putExtra("AL", IntView.getClickedAd(intView));
			IntView.getContext(intView).startService(download);
			break;
		}
		// No try block here, so a failure to start the activity propagates out of the click.
		if(intent != null)
			IntView.getContext(intView).startActivity(intent);
	}

}
