/*
 * Posted to the main looper by HomeFragmentWrapper.showItems. It runs the inherited showItems with
 * the content captured when it was posted.
 */
package com.jalvelio.news;

class UiThreadCallback implements Runnable {
    final HomeFragmentWrapper fragment;
    private final String content;

    UiThreadCallback(HomeFragmentWrapper homeFragmentWrapper, String content) {
        this.fragment = homeFragmentWrapper;
        this.content = content;
    }

    @Override
    public void run() {
        this.fragment.superShowItems(this.content);
    }
}
