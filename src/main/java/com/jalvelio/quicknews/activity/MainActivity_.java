/*
 * Subclass of MainActivity that carries out its annotations. It runs initData before the base
 * onCreate. It sets the main layout, and that fires onViewChanged, which binds the seven view
 * fields and then calls initViews. Below API level 5, a first back key press is also routed to
 * onBackPressed.
 */
package com.jalvelio.quicknews.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalvelio.quicknews.wedget.ColumnHorizontalScrollView;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pack.mybluedc.R;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The temporary notifier swap means the registration below attaches this activity to its
        // own notifier; the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerListeners(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after BaseActivity's no-title request keeps that request valid, and
        // it fires onViewChanged through the notifier registered above.
        setContentView(R.layout.main);
    }

    private void registerListeners(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // initData runs before super.onCreate, so screen width, the channel lists and the
        // background task are ready before any view exists.
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewChanged(HasViews hasViews) {
        columnScrollView = (ColumnHorizontalScrollView) hasViews.findViewById(R.id.mColumnHorizontalScrollView);
        radioGroupContent = (LinearLayout) hasViews.findViewById(R.id.mRadioGroup_content);
        columnLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_column);
        shadeRight = (ImageView) hasViews.findViewById(R.id.shade_right);
        viewPager = (ViewPager) hasViews.findViewById(R.id.mViewPager);
        moreColumnsLayout = (LinearLayout) hasViews.findViewById(R.id.ll_more_columns);
        shadeLeft = (ImageView) hasViews.findViewById(R.id.shade_left);
        // initViews builds the pager and the channels from these fields, so it must follow every
        // assignment above.
        initViews();
    }

}
