package com.jalvelio.news;

class UiThreadCallback implements Runnable {
    final HomeFragmentWrapper fragment;
    private final String str;

    UiThreadCallback(HomeFragmentWrapper homeFragmentWrapper, String str2) {
        this.fragment = homeFragmentWrapper;
        this.str = str2;
    }

    @Override
    public void run() {
        // Calls the parent implementation directly, because the overridden showItems would post
        // this call again.
        this.fragment.superShowItems(this.str);
    }
}
