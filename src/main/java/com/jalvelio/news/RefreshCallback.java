package com.jalvelio.news;

/**
 * Called by Pull, off the UI thread, when the user pulls the list down to refresh.
 */
public interface RefreshCallback {

    void onRefresh();
}
