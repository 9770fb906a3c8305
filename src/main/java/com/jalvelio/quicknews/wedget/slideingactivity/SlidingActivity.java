package com.jalvelio.quicknews.wedget.slideingactivity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities: a FragmentActivity, so screens can host support fragments.
 */
public class SlidingActivity extends FragmentActivity {
}
