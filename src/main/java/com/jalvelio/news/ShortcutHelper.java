/*
 * Builds a launcher intent for the calling activity's own class, then broadcasts the
 * install-shortcut action with the shortcut's name, its icon resource and that intent.
 */
package com.jalvelio.news;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks the launcher for a home-screen shortcut to the given activity.
 */
public class ShortcutHelper {

    public static void createShortcut(Activity activity, int iconRes, int nameRes) {
        Intent launchIntent = new Intent(activity, activity.getClass());
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(nameRes));
        // Asks the launcher not to add the shortcut again if it already exists.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(activity, iconRes));
        activity.sendBroadcast(shortcut);
    }
}
