/*
 * Runnable bound to one Welcome activity: running it launches MainActivity_ with an explicit
 * intent, then finishes Welcome so Back cannot return to it.
 */
package com.jalvelio.news;

import android.content.Intent;

import com.jalvelio.quicknews.activity.MainActivity_;
import com.jalvelio.quicknews.activity.Welcome;

/**
 * Opens the main screen and closes the welcome screen.
 */
public class JumpRunnable implements Runnable {

    final Welcome welcome;

    public JumpRunnable(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        welcome.startActivity(new Intent(welcome, MainActivity_.class));
        welcome.finish();
    }
}
