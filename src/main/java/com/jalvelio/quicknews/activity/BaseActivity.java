package com.jalvelio.quicknews.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.jalvelio.news.LoadingDialog;
import com.jalvelio.news.DeviceInfo;
import com.jalvelio.news.DiskCache;
import com.jalvelio.news.ActivityLauncher;
import com.jalvelio.news.StringUtils;
import com.jalvelio.quicknews.wedget.slideingactivity.SlidingActivity;

/**
 * Base activity with shared helpers for loading dialogs,
 * toasts, activity launching and the page cache.
 */
public class BaseActivity extends SlidingActivity {

    private boolean active = false;
    private Dialog loadingDialog;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set; the generated subclasses call
        // setContentView only after this returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Plain lookup, so the generated subclasses meet HasViews.findViewById.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Displays a progress dialog to the user.
     * Should be used to denote processing.
     * */
    public void showLoading() {
        // The dialog is created on first use and reused afterwards; any failure while creating or
        // showing it is only logged.
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.createLoadingDialog(this);
            }
            loadingDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Hides the loading dialog if it is shown.
     */
    public void hideLoading() {
        try {
            // Does nothing when showLoading was never called or the dialog is already hidden;
            // failures are only logged.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Launches an Intent for a new Activity
     * @param cls Activity class
     * @param bundle Bundle of parameters for the new Activity, may be null
     * @param code Request code
     */
    public void startTargetActivity(final Class<?> cls, final Bundle bundle, final int code) {
        final Intent intent = new Intent(this, cls);
        // A null bundle starts the activity with no extras.
        if(bundle != null) {
            intent.putExtras(bundle);
        }
         if (code == 0) {
            ActivityLauncher.launchActivity(BaseActivity.this, intent, 0);
        } else {
            ActivityLauncher.launchActivity(BaseActivity.this, intent, code);
        }
    }

    public boolean isNetworkConnected() {
        return DeviceInfo.isNetworkConnected(this);
    }

    /**
     * Displays a toast message, with short length.
     * @param text text to be shown
     */
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores page content in the cache.
     * Empty values are not stored.
     */
    public void saveCache(String key, String value) {
        // Empty values are skipped, so an existing entry for the key is never overwritten with
        // empty content.
        if(StringUtils.isEmpty(value)) {
            return;
        }
        DiskCache.getDefault(this).put(key, value);
    }

    /**
     * Loads saved page content from the cache.
     */
    public String loadCache(String key) {
        return DiskCache.getDefault(this).get(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so overrides still see the activity's fields while the finish
        // request is already made.
        onFinishCleanup();
    }

    /**
     * Callback to be called when the current Activity finishes.
     * Overwrite for custom behaviour
     */
    public void onFinishCleanup() {
        // default noop
    }
}
