/*
 * Runs on the main looper for GeneratedBannerFragment.showList and calls superShowList, so the
 * parent's code runs instead of the posting override again.
 */
package com.jalvelio.news;

class UiMessageRunnable
  implements Runnable
{
  final GeneratedBannerFragment fragment_;
  private final String content;
  
  UiMessageRunnable(GeneratedBannerFragment fragment, String content)
  {
    this.fragment_ = fragment;
    this.content = content;
  }
  
  @Override
  public void run()
  {
    this.fragment_.superShowList(this.content);
  }
}
