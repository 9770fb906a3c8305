package com.jalvelio.news;

class WrapperUiMessageRunnable
  implements Runnable
{
  final LvYouFragmentWrapper fragment_;
  private final String html;
  
  WrapperUiMessageRunnable(LvYouFragmentWrapper fragment, String html)
  {
    this.fragment_ = fragment;
    this.html = html;
  }
  
  @Override
  public void run()
  {
    // Uses the super path, because showItems would only post again.
    this.fragment_.superShowItems(this.html);
  }
}
