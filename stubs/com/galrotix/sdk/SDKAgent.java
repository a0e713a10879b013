// Stand-in for the maker's ad SDK (not rebuilt here; no ad network is reached). onLoadAds makes
// the ads ready, a shown video rewards its listener, onDestroy releases them; shows, banners and
// lifecycle calls are logged; showExit asks with a dialog.
package com.galrotix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.galrotix.sdk.ads.model.AdBase;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static AdListener adListener;
    private static boolean loaded;

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void setGDPRListener(GDPRListener listener) {
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onLoadAds(Activity activity) {
        loaded = true;
        Log.i(TAG, "onLoadAds");
    }

    public static boolean hasVideo(String page) {
        return loaded;
    }

    public static boolean hasInterstitial(String page) {
        return loaded;
    }

    public static void showVideo(String page) {
        Log.i(TAG, "showVideo " + page);
        if (loaded) {
            AdBase ad = new AdBase("video");
            adListener.onRewarded(ad);
            adListener.onAdClosed(ad);
        }
    }

    public static void showInterstitial(String page, int delay) {
        Log.i(TAG, "showInterstitial " + page);
    }

    public static void showBanner(Activity activity, int gravity) {
        Log.i(TAG, "showBanner gravity " + gravity);
    }

    public static void showBanner(Activity activity) {
        Log.i(TAG, "showBanner");
    }

    public static void hideBanner(Activity activity) {
        Log.i(TAG, "hideBanner");
    }

    public static void setHomeShowInterstitial(boolean show) {
        Log.i(TAG, "setHomeShowInterstitial " + show);
    }

    public static void showExit(Activity activity, final ExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Leave the game?")
                .setPositiveButton("Yes", (dialog, which) -> listener.onExit())
                .setNegativeButton("No", (dialog, which) -> listener.onNo())
                .show();
    }

    public static void exit(Activity activity) {
        activity.finish();
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void onDestroy(Context context) {
        loaded = false;
        Log.i(TAG, "onDestroy");
    }
}
