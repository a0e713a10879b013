// Stand-in for the maker's ad SDK (not rebuilt here): what it tells the app about its ads.
package com.galrotix.sdk;

import com.galrotix.sdk.ads.model.AdBase;

public interface AdListener {
    void onRewarded(AdBase ad);

    void onAdError(AdBase ad, String errMsg, Exception err);

    void onAdNoFound(AdBase ad);

    void onAdClicked(AdBase ad);

    void onAdClosed(AdBase ad);

    void onAdLoadSucceeded(AdBase ad);
}
