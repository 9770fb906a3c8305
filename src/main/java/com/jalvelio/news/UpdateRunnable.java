package com.jalvelio.news;

/**
 * Calls the base showNews(newsJson) of owner on whichever thread runs it.
 */
class UpdateRunnable implements Runnable {
    private final String newsJson;
    final MainFeedFragmentHelper owner;

    UpdateRunnable(MainFeedFragmentHelper mainFeedFragmentHelper, String newsJson) {
        this.owner = mainFeedFragmentHelper;
        this.newsJson = newsJson;
    }

    public void run() {
        MainFeedFragmentHelper.callSuperShowNews(this.owner, this.newsJson);
    }
}
