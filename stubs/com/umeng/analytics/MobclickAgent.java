// Stand-in for the Umeng analytics SDK (not served here): logs what it is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /**
     * Only logs, unlike Umeng's, which records the event for upload.
     */
    public static void onEventValue(Context context, String event, Map<String, String> map, int value) {
        Log.i(TAG, event + " " + map + " " + value);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }
}
