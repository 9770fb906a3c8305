/*
 * When the IntView dialog is cancelled, calls onClose on ReportUtil's intListenr if one is set.
 * The IntView passed in is not kept.
 */
package com.cn.telrolia.adcore;

import android.content.DialogInterface;

import com.cn.valderel.intad.IntView;
import com.cn.valderel.service.ReportUtil;

public final class IntDialogCancelListener implements DialogInterface.OnCancelListener {
	
	public IntDialogCancelListener(final IntView intView) {}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if(ReportUtil.intListenr != null)
			ReportUtil.intListenr.onClose();
	}

}
