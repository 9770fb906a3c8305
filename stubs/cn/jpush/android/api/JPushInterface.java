package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push service client, which is not served: it keeps what the app tells it
 * (logs it and counts the resumed screens) and connects to no push server.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static boolean debugMode;
    private static Context initialized;
    private static int resumed;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = context.getApplicationContext();
        log("init " + context.getPackageName());
    }

    public static void onResume(Context context) {
        resumed++;
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        resumed--;
        log("onPause " + context.getClass().getSimpleName());
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
