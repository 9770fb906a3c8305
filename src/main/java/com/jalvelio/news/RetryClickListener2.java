/*
 * Retries the web page on a click: with network, it shows the progress bar, hides the web view and
 * error text and reloads; without, it relabels the error text and shows the no-network toast.
 */
package com.jalvelio.news;

import android.graphics.Color;
import android.view.View;

class RetryClickListener2 implements View.OnClickListener
{
	final WebFragment5 fragment;

	RetryClickListener2(WebFragment5 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		if (WebFragment5.isNetworkAvailable(fragment.getActivity()))
		{
			fragment.progressBar.setVisibility(View.VISIBLE);
			fragment.webView.setVisibility(View.GONE);
			fragment.container.setBackgroundColor(Color.WHITE);
			fragment.loadWebPage();
			fragment.errorText.setVisibility(View.GONE);
		}
		else
		{
			fragment.errorText.setText("重新加载");
			fragment.showNoNetworkToast(fragment.getActivity());
		}
	}
}
