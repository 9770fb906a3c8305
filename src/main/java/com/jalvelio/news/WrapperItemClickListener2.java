/*
 * Passes list taps to LvYouFragment.onItemClicked with the raw position, leaving the header offset
 * to that method.
 */
package com.jalvelio.news;

import android.view.View;
import android.widget.AdapterView;

class WrapperItemClickListener2
  implements AdapterView.OnItemClickListener
{
  final LvYouFragmentWrapper fragment;
  
  WrapperItemClickListener2(LvYouFragmentWrapper fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    this.fragment.onItemClicked(position);
  }
}
