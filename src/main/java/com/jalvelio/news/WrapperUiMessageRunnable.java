/*
 * Posted by LvYouFragmentWrapper.showItems; on the main looper it calls superShowItems so that
 * LvYouFragment.showItems binds the JSON.
 */
package com.jalvelio.news;

class WrapperUiMessageRunnable
  implements Runnable
{
  final LvYouFragmentWrapper fragment;
  private final String json;
  
  WrapperUiMessageRunnable(LvYouFragmentWrapper lvYouFragmentWrapper, String json)
  {
    this.fragment = lvYouFragmentWrapper;
    this.json = json;
  }
  
  @Override
  public void run()
  {
    this.fragment.superShowItems(this.json);
  }
}
