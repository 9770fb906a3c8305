/*
 * Forwards list taps to GeneratedBannerFragment.onItemClicked with the raw adapter position,
 * header rows included; no offset is applied here.
 */
package com.jalvelio.news;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener5
  implements AdapterView.OnItemClickListener
{
  final GeneratedBannerFragment fragment_;
  
  ItemClickListener5(GeneratedBannerFragment fragment)
  {
    this.fragment_ = fragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    this.fragment_.onItemClicked(position);
  }
}
