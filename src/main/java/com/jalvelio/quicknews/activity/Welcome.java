/*
 * Shows the welcome screen with a countdown, then opens MainActivity_. A WelcomeHandler is sent
 * its first message one second after creation, and countDown moves to the main screen when the
 * count reaches zero. On first creation the launcher's favorites are queried through whichever
 * installed provider guards them with the launcher read-settings permission; a home-screen
 * shortcut is created when none is titled with the app name. JPush is told when the screen resumes
 * and pauses.
 */
package com.jalvelio.quicknews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.jalvelio.news.JumpRunnable;
import com.jalvelio.news.ShortcutHelper;
import com.jalvelio.news.WelcomeHandler;

import java.util.List;

import pack.mybluedc.R;

public class Welcome extends Activity {

    /**
     * Root layout of the welcome screen
     */
    private RelativeLayout welcomeLayout;

    /**
     * Countdown text views
     */
    private TextView timeText;
    /**
     * Exposed, like timeText, through a static getter rather than used in this class.
     */
    private TextView numbersText;

    /**
     * Text animation loaded from R.anim.animation_text
     */
    private Animation textAnimation;

    /**
     * Starts at 6, so the sixth call to countDown reaches zero and leaves the screen.
     */
    private int countDown = 6;
    Runnable runnable = new JumpRunnable(this);
    /**
     * The handler and the runnable are both built with this activity, before onCreate runs.
     */
    private Handler handler = new WelcomeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must come before this call, as Android requires.
        setContentView(R.layout.welcome_first);

        welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_first);

        timeText = (TextView) findViewById(R.id.welcome_time);
        numbersText = (TextView) findViewById(R.id.welcom_numbs);

        textAnimation = AnimationUtils.loadAnimation(this, R.anim.animation_text);
        // The first message, with what = 0, is delivered one second after creation.
        handler.sendEmptyMessageDelayed(0, 1000);

        // The shortcut is created only when the favorites query finds no entry with the app name.
        if(!hasShortcut()) {
            ShortcutHelper.createShortcut(this, R.drawable.icon_news, R.string.app_name);
        }
    }

    public boolean hasShortcut() {

        boolean hasIt = false;
        // The authority comes from findProviderAuthority; when no provider matches, the null
        // result is concatenated into the string as is.
        String uriString = "content://" + findProviderAuthority(this,
                "com.android.launcher.permission.READ_SETTINGS") + "/favorites?notify=true";
        Uri contentUri = Uri.parse(uriString);
        // Matches favorites rows by title against the trimmed app name.
        Cursor cursor = this.getContentResolver().query(contentUri, new String[]{"title", "iconResource"},
                "title=?",
                new String[]{getString(R.string.app_name).trim()}, null);
        // Any matching row counts as present; the cursor is closed on both branches.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.close();
            hasIt = true;
        } else if (cursor != null) {
            cursor.close();
        }

        return hasIt;
    }

    /**
     * Finds the authority of an installed content provider
     * guarded by the given read or write permission.
     */
    private String findProviderAuthority(Context context, String permission) {
        if (permission == null)
            return null;
        // Scans every installed package with its providers included, in the order the package
        // manager returns them.
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos != null) {
            for (PackageInfo info : packInfos) {
                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        // The first provider whose read or write permission equals the given one
                        // wins, even if later packages also match.
                        if (permission.equals(provider.readPermission)
                                || permission.equals(provider.writePermission))
                            return provider.authority;
                    }
                }
            }
        }
        // Reached when no provider matches or the package list is null.
        return null;
    }

    public static Handler getHandler(Welcome welcome) {
        return welcome.handler;
    }

    public static Animation getTextAnimation(Welcome welcome) {
        return welcome.textAnimation;
    }

    public static int countDownOf(Welcome welcome) {
        return welcome.countDown();
    }

    /**
     * Each call decrements first and then checks, so the return values run 5, 4, 3, 2, 1, 0. A
     * call at zero starts MainActivity_ and finishes this screen.
     */
    private int countDown() {
        countDown--;
        if (countDown == 0) {
            Intent intent = new Intent(Welcome.this, MainActivity_.class);
            startActivity(intent);
            finish();
        }
        // After zero, further calls go negative without starting the activity again.
        return countDown;
    }

    public static TextView getTimeText(Welcome welcome) {
        return welcome.timeText;
    }

    public static TextView getNumbersText(Welcome welcome) {
        return welcome.numbersText;
    }

    protected void onResume() {
        super.onResume();
        // Reports the resume to JPush; onPause reports the matching pause.
        JPushInterface.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
