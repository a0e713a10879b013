// Stand-in for the maker's ad SDK (not rebuilt here): the ad an AdListener is told about.
package com.galrotix.sdk.ads.model;

public class AdBase {
    public String type;

    public AdBase(String type) {
        this.type = type;
    }
}
