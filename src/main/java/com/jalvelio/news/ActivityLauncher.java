/*
 * Starts an activity for a result; the caller's onActivityResult later receives the same code.
 */
package com.jalvelio.news;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {

    public static void launchActivity(Activity activity, Intent intent, int code) {
        activity.startActivityForResult(intent, code);
    }
}
