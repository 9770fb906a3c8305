/*
 * Creates a loading dialog whose content is the layout view from the progress_bar resource,
 * filling the window.
 */
package com.jalvelio.news;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import pack.mybluedc.R;

public class LoadingDialog
{

	public static Dialog createLoadingDialog(Context context)
	{

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.progress_bar, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog_tran);
		// Touches outside don't dismiss it; the back key can still cancel it, since the dialog
		// stays cancelable.
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}

}
