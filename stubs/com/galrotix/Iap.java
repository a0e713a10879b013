// Stand-in for the maker's billing service (not rebuilt here; no store is reached). Setup
// succeeds and every purchase answers unpaid; only a test's own call may set other answers.
package com.galrotix;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class Iap {
    private static final String TAG = "Iap";
    public static Iap inst = new Iap();

    public interface Callback {
        void onCall(String act, int r, String v);
    }

    private Callback callback;
    private int setupAnswer = 0;
    private int buyAnswer = 1;

    /** For tests only: the answers that setup and purchases give from now on (0 is success). */
    public void answer(int setup, int buy) {
        setupAnswer = setup;
        buyAnswer = buy;
    }

    public void setPids(List<String> pids) {
        Log.i(TAG, "products " + pids);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void InitBillData(Context context, String key) {
        Log.i(TAG, "setup");
        callback.onCall("init", setupAnswer, null);
    }

    public void DoBilling(String pid, String payload) {
        Log.i(TAG, "buy " + pid);
        callback.onCall("buy", buyAnswer, pid);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy");
    }
}
