/*
 * Sets up process-wide state when the app starts: it stores itself in the static instance field,
 * then initializes JPush and the xUtils library, both with debug mode turned on.
 */
package com.jalvelio.quicknews;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Application class. Initializes JPush and xUtils on startup.
 */
public class App extends Application {

    private List<String> keywords = new ArrayList<String>();
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        x.Ext.init(this);
        x.Ext.setDebug(true);

    }


}
