/*
 * Cancels the IntView's dialog on click. This goes through the dialog's cancel path, so a
 * registered cancel listener runs as well.
 */
package com.cn.telrolia.adcore;

import android.view.View;

import com.cn.valderel.intad.IntView;

public final class IntDialogCancelClickListener implements View.OnClickListener {
	
	private IntView intView;
	public IntDialogCancelClickListener(IntView intView) {
		this.intView = intView;
	}

	@Override
	public final void onClick(View v) {
		intView.dialog.cancel();
	}
}
