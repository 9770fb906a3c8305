package com.jalvelio.news;

class UiMessageRunnable
  implements Runnable
{
  final GeneratedBannerFragment fragment_;
  private final String html;
  
  UiMessageRunnable(GeneratedBannerFragment fragment, String html)
  {
    this.fragment_ = fragment;
    this.html = html;
  }
  
  @Override
  public void run()
  {
    // Uses the super path, because showList would only re-post.
    this.fragment_.superShowList(this.html);
  }
}
