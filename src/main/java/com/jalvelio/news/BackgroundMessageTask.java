/*
 * Runs the parent class's cacheAndLoad for one URL as a BackgroundExecutor task.
 * GeneratedBannerFragment's cacheAndLoad override queues it.
 */
package com.jalvelio.news;

import org.androidannotations.api.BackgroundExecutor;

class BackgroundMessageTask
  extends BackgroundExecutor.Task
{
  final GeneratedBannerFragment fragment_;
  private final String url;
  
  BackgroundMessageTask(GeneratedBannerFragment fragment, String id, int delay, String serial, String url)
  {
    super(id, delay, serial);
    this.fragment_ = fragment;
    this.url = url;
  }
  
  @Override
  public void execute()
  {
    try
    {
      this.fragment_.superCacheAndLoad(this.url);
    }
    catch (Throwable e)
    {
      // Any throwable, errors included, goes to the default uncaught-exception handler along with
      // the worker thread.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
