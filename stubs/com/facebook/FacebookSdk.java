// Stand-in for the Facebook sign-in SDK (not rebuilt here: the real one needs the maker's app id
// and client token, which are not here). It only logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

    /**
     * Only logs, unlike Facebook's, which initializes the SDK.
     */
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "sdkInitialize");
    }
}
