/*
 * Hosts the Cocos2d-x game view and exposes static methods for ads (through SDKAgent), billing
 * (through Iap), Umeng events, sharing and store links. Most of these methods report results
 * through static status fields that are read back by getters rather than returned. onCreate stores
 * the activity in mInstance and mContext, registers the ad listener, starts the SDKs and ends with
 * InitBillData. InitBillData registers the product list and the billing callback. A purchase runs
 * BillPayButtonCall → Iap.DoBilling → callback → m_iPayback, which GetBillPayBack returns. Static
 * methods that use mInstance or mContext need onCreate to have run first.
 */
package com.galrotix.fruitsmashline;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.galrotix.Iap;
import com.galrotix.sdk.AdListener;
import com.galrotix.sdk.ExitListener;
import com.galrotix.sdk.GDPRListener;
import com.galrotix.sdk.SDKAgent;
import com.galrotix.sdk.ads.model.AdBase;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FruitSmashLine_NewSdk extends Cocos2dxActivity {
    private String mBuyingProduct;
    private boolean mBuying;
    private boolean mIsInit;
    public static int[] Leaderboard_ids = {R.string.leaderboard_stars};

    public static final String GOOGLE_MARKET_PREFIX = "market://details?id=";
    public boolean mIsRequest;
    /**
     * Set in onCreate; the static helpers that use it throw NullPointerException if called
     * earlier.
     */
    private static Context mContext;
    private static Cocos2dxActivity mInstance;
    private static final String TAG = "====SocialUtil====";

    // money
    public static int m_iPayback = -1;
    public static int m_iOPerate = 0;
    public static String strPayCode[] = {
            "iap_gold_01", "iap_gold_02", "iap_gold_03",
    };
    /**
     * An item's position plus one is the nFunc index used by BillPayButtonCall and mBuyIndex.
     * InitBillData refills it, so a recreated activity registers the same 19 entries once.
     */
    public static ArrayList<String> productIdList = new ArrayList<>();
    /**
     * Holds the last nFunc passed to BillPayButtonCall; the billing callback reads it to choose
     * the PayTotal value, and it is never reset afterwards.
     */
    private static int mBuyIndex;

    // ad
    public static int sVideoADStatus = 0;
    /**
     * Set to 0 when a video starts and to 1 by onRewarded for a "video" ad, so the game sees a
     * reward by polling GetVideoADPlayStatus.
     */
    public static int sVideoADPlayStatus = 0;
    public static int sVideoType = 0;
    public static int sBannerAdStatus = 0;
    public static int sReward = 0;

    public static int mGoogleLoginStatus = 0;
    public static Boolean mIsLoginFromLB = false;
    public static Boolean mIsAutoLogin = true;

    public static boolean checkPlayServices() {
        return true;
    }

    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        mInstance = this;
        mContext = this;

        // Of the listener methods, only onRewarded changes any state; the rest are empty.
        SDKAgent.setAdListener(new AdListener() {

            @Override
            public void onRewarded(AdBase ad) {
                // Video rewards raise sVideoADPlayStatus; "gift" rewards are only logged and grant
                // nothing here.
                if (ad.type.equals("video")) {
                    Log.d("showVideoAd", " onRewarded:");
                    sVideoADPlayStatus = 1;
                } else if (ad.type.equals("gift")) {
                    Log.e("showInterstitialAd", " onRewarded:1");
                }
            }

            @Override
            public void onAdError(AdBase ad, String errMsg, Exception err) {
            }

            @Override
            public void onAdNoFound(AdBase ad) {

            }

            @Override
            public void onAdClicked(AdBase ad) {

            }

            @Override
            public void onAdClosed(AdBase ad) {
            }

            @Override
            public void onAdLoadSucceeded(AdBase ad) {

            }
        });

        SDKAgent.setGDPRListener(new GDPRListener() {
            @Override
            public void agree() {

            }

            @Override
            public void disagree() {

            }
        });

        // The listeners are registered before the SDK is created and told to load ads, so load and
        // reward callbacks find them in place.
        SDKAgent.onCreate(this);
        SDKAgent.onLoadAds(this);

        // Facebook is initialized only on API 15 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }

        // Home interstitials stay off until a banner is shown; GoogleShowStartBanner and
        // GoogleShowBanner turn them on, and GoogleRemoveBanner turns them off again.
        SDKAgent.setHomeShowInterstitial(false);

        // Runs last, after mInstance is set, because InitBillData reads the license key through
        // mInstance.
        InitBillData();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

        // Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    /**
     * Both sizes are in physical pixels from the current display metrics.
     */
    public static int GetScreenWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int GetScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns the density scale factor, where 1.0 means 160 dpi; for example, 2.0 means one dp is
     * two pixels.
     */
    public static float GetScreenDessity() {
        return mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Stores the flag with commit, so it is written before the method returns; the static
     * mIsAutoLogin field is not updated.
     */
    public static void AutoLogin(Boolean isAutoLogin) {
        SharedPreferences GoogleAutoLogin = mInstance.getSharedPreferences("GoogleAutoLogin", MODE_PRIVATE);
        SharedPreferences.Editor editor = GoogleAutoLogin.edit();
        editor.putBoolean("GoogleAutoLoginFlag", isAutoLogin);
        editor.commit();
    }

    public static Boolean GetIsAutoLogin() {
        SharedPreferences GoogleAutoLogin = mInstance.getSharedPreferences("GoogleAutoLogin", MODE_PRIVATE);
        // Returns false when the flag has never been stored.
        return GoogleAutoLogin.getBoolean("GoogleAutoLoginFlag", false);
    }

    public static int GoogleLoginStatus() {
        return mGoogleLoginStatus;
    }

    public static void GoogleLogin() {
    }

    public static void GoogleLogout() {
    }


    public static void GoogleLB() {
    }

    /**
     * Clears both status fields, then sets the status to 1 only if the "main" video placement is
     * ready; otherwise it returns 0.
     */
    public static int GetVideoADStatus() {
        sVideoADStatus = 0;
        sVideoType = 0;
        if (SDKAgent.hasVideo("main")) {
            sVideoADStatus = 1;
        }
        return sVideoADStatus;
    }

    public static int GetVideoADPlayStatus() {
        return sVideoADPlayStatus;
    }

    /**
     * type is not used; after this call sVideoADStatus is always 0.
     */
    public static void PlayVideoAD(int type) {
        sVideoType = 0;

        if (SDKAgent.hasVideo("main")) {
            sVideoADStatus = 0;
            // The play status is reset before showing, so a later 1 can only come from this
            // video's reward.
            sVideoADPlayStatus = 0;
            SDKAgent.showVideo("main");
        } else {
            sVideoADStatus = 0;
        }
    }

    public static void GoogleToFaceBook() {
        // Any failure to open the page, such as having no browser, is logged and not passed on.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.facebook.com/ExampleStudio/"));
            mInstance.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "callFaceBookexception" + e.getMessage());
        }
    }

    public static int GetIsOffer() {
        return 0;

    }

    public static void GoogleShare() {
        // Shares a store link to this app with the app name in the subject; see share.
        share(mContext, mInstance.getString(R.string.app_name));
    }

    public static void GoogleLike() {
        // Opens this app's store page in whatever app handles market links.
        viewInMarket(mContext, mInstance.getPackageName(), null);
    }

    public static void GoogleExitGame() {
        // onExit releases billing before the SDK exits the activity; onNo does nothing, so the
        // game carries on.
        SDKAgent.showExit(mInstance, new ExitListener() {
            @Override
            public void onExit() {
                Iap.inst.onDestroy();
                SDKAgent.exit(mInstance);
            }

            @Override
            public void onNo() {

            }
        });
    }

    public static void GoogleShowIcon(int iPos, int x, int y, int iType) {
    }


    public static void GoogleShowNative(int iType, int iSize, int iPos, int iScale) {

    }

    public static int GoogleHasNative() {
        return 1;
    }

    public static void GoogleHideNative() {

    }

    public static int GoogleHasIcon() {
        return 0;
    }

    public static void GoogleHideIcon() {

    }

    public static void loadBanner(){

    }

    /**
     * position is not used. The "home" interstitial is requested before the bottom banner, and home
     * interstitials are allowed from then on.
     */
    public static void GoogleShowStartBanner(int position) {
        SDKAgent.showInterstitial("home", 0);
        SDKAgent.showBanner(mInstance, Gravity.BOTTOM);
        SDKAgent.setHomeShowInterstitial(true);
    }

    /**
     * Shows the banner at the SDK's default position in both branches and allows home
     * interstitials again.
     */
    public static void GoogleShowBanner(int iType) {
        if (iType == 0) {
            SDKAgent.showBanner(mInstance);
        } else {
            SDKAgent.showBanner(mInstance);
        }
        SDKAgent.setHomeShowInterstitial(true);
    }

    /**
     * Undoes GoogleShowBanner: hides the banner and blocks home interstitials.
     */
    public static void GoogleRemoveBanner() {
        SDKAgent.hideBanner(mInstance);
        SDKAgent.setHomeShowInterstitial(false);
    }

    public static void PlayGiftAD() {
        GoogleShowInterstitial(0, 0);
    }

    /**
     * iPos and iType are not used; the "main" placement is always requested.
     */
    public static void GoogleShowInterstitial(int iPos, int iType) {
        SDKAgent.showInterstitial("main", 0);
    }

    /**
     * Shows the ad only when iRand is exactly 2 and a "main" interstitial is ready; for any other
     * input it does nothing.
     */
    public static void GoogleShowInterstitial2(int iPos, int iRand, int iType) {
        if (iRand == 2 && SDKAgent.hasInterstitial("main")) {
            SDKAgent.showInterstitial("main", 0);
        }
    }

    public static void GoogleShowOffer() {
    }

    public static String GetInterstitialPage(int iPos) {
        return null;
    }

    public static void ShowOfferAD(){
    }

    /**
     * An icon click is handled as a "main" interstitial request.
     */
    public static void GoogleClickIcon(){
        GoogleShowInterstitial(2, 0);
    }

    public static void GoogleShowMoreGame() {
    }

    public void InitGooglePlus() {
    }

    public static void GoogleUploadLB(int ranking, int type) {
    }

    public static void GoogleSetLevel(int level) {
    }

    public static int GetGiftADStatus() {
        return 1;
    }

    /**
     * iType 0 to 10 picks the map key, and the value is the level as a string; for example, iType
     * 1 with level 12 sends {"levelCross":"12"}. Any other iType sends an empty map. The event
     * value is always 0.
     */
    public static void UmengLevelCount(int iLevel, int iType) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (iType == 0) {
            map.put("levelNum", "" + iLevel);
        }
        else if(iType == 1){
            map.put("levelCross", "" + iLevel);
        }
        else if(iType == 2){
            map.put("levelFail", "" + iLevel);
        }
        else if(iType == 3){
            map.put("Tool1Used", "" + iLevel);
        }
        else if(iType == 4){
            map.put("Tool2Used", "" + iLevel);
        }
        else if(iType == 5){
            map.put("Tool3Used", "" + iLevel);
        }
        else if(iType == 6){
            map.put("ReliveOver1", "" + iLevel);
        }
        else if(iType == 7){
            map.put("ReliveOver2", "" + iLevel);
        }
        else if(iType == 8){
            map.put("ReliveOver3", "" + iLevel);
        }
        else if(iType == 9){
            map.put("ReliveOver4", "" + iLevel);
        }
        else if(iType == 10){
            map.put("FirstComeIn", "" + iLevel);
        }
        MobclickAgent.onEventValue(mContext, "LevelCount", map, 0);
    }

    /**
     * Same scheme as UmengLevelCount under "BuyCount": iType 0 to 9 picks the key and iBuyCount
     * becomes the value string; other types send an empty map.
     */
    public static void UmengBuyCount(int iType, int iBuyCount) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (iType == 0) {
            map.put("LevelChooseLayer", "" + iBuyCount);
        }
        else if(iType == 1){
            map.put("ReliveOver_Time1", "" + iBuyCount);
        }
        else if(iType == 2){
            map.put("ReliveOver_Time2", "" + iBuyCount);
        }
        else if(iType == 3){
            map.put("ReliveOver_Time3", "" + iBuyCount);
        }
        else if(iType == 4){
            map.put("ReliveOver_Time4", "" + iBuyCount);
        }
        else if(iType == 5){
            map.put("LevelToolUse1", "" + iBuyCount);
        }
        else if(iType == 6){
            map.put("LevelToolUse2", "" + iBuyCount);
        }
        else if(iType == 7){
            map.put("LevelToolUse3", "" + iBuyCount);
        }
        else if(iType == 8){
            map.put("LifeBuyLayer", "" + iBuyCount);
        }
        else if(iType == 9){
            map.put("RemoveADSLayer", "" + iBuyCount);
        }
        MobclickAgent.onEventValue(mContext, "BuyCount", map, 0);
    }

    public static int GoogleGetReward()
    {
        return sReward;
    }

    public static void GoogleResetReward()
    {
        sReward = 0;
    }

    public static void PostMsg(final String msg){
        // Toasts must be shown on the UI thread, so the call is posted there, and msg is final so
        // the Runnable can capture it.
        mInstance.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void connected(){
    }

    /**
     * Repeats only the billing setup step of InitBillData; the product list and callback from that
     * call are kept.
     */
    public static void InitIapData() {
        String s = mInstance.getString(R.string.LICENSE_KEY);
        Iap.inst.InitBillData(mInstance, s);
    }

    /**
     * m_iPayback codes: -1 means a purchase is started or setup succeeded; 0 means a buy result of
     * 1 or 2, or a setup retry; 1 means a successful buy; 3 means setup failed.
     */
    public static int GetBillPayBack() {
        return m_iPayback;
    }

    /**
     * nFunc is 1-based: nFunc 1 buys productIdList[0], "iap_package_1". Values outside 1 to 19
     * make productIdList.get throw.
     */
    public static void BillPayButtonCall(int nFunc) {
        // payback 3 means billing setup failed, so retry the setup instead of buying
        if (m_iPayback == 3) {
            // Set to 0, the same value a failed buy gives, while setup is retried; the button must
            // be pressed again to buy.
            m_iPayback = 0;
            InitIapData();
        } else {
            m_iPayback = -1;
            mBuyIndex = nFunc;
            Iap.inst.DoBilling(productIdList.get(nFunc - 1), "");
        }

        // The click event is sent on both paths, including a setup retry. nFunc 18 and 19 have no
        // key, so they send an empty map.
        HashMap<String, String> map = new HashMap<String, String>();
        if (nFunc == 1) {
            map.put("iap_package_1", "1");
        }
        else if(nFunc == 2){
            map.put("iap_package_2", "1");
        }
        else if(nFunc == 3){
            map.put("iap_package_3", "1");
        }
        else if(nFunc == 4){
            map.put("iap_package_4", "1");
        }
        else if(nFunc == 5){
            map.put("iap_package_5", "1");
        }
        else if(nFunc == 6){
            map.put("iap_package_6", "1");
        }
        else if(nFunc == 7){
            map.put("iap_life_2h", "1");
        }
        else if(nFunc == 8){
            map.put("iap_gold_01", "1");
        }
        else if(nFunc == 9){
            map.put("iap_gold_02", "1");
        }
        else if(nFunc == 10){
            map.put("iap_gold_03", "1");
        }
        else if(nFunc == 11){
            map.put("iap_gold_04", "1");
        }
        else if(nFunc == 12){
            map.put("iap_gold_05", "1");
        }
        else if(nFunc == 13){
            map.put("iap_gold_06", "1");
        }
        else if(nFunc == 14){
            map.put("iap_specialoffer_1", "1");
        }
        else if(nFunc == 15){
            map.put("iap_specialoffer_2", "1");
        }
        else if(nFunc == 16){
            map.put("iap_specialoffer_3", "1");
        }
        else if(nFunc == 17){
            map.put("iap_specialoffer_4", "1");
        }
        MobclickAgent.onEventValue(mInstance, "PayKick", map, 0);
    }

    public void InitBillData() {
        // Clearing first keeps exactly 19 entries when the activity is recreated, since the list
        // is static.
        productIdList.clear();
        productIdList.add("iap_package_1");
        productIdList.add("iap_package_2");
        productIdList.add("iap_package_3");
        productIdList.add("iap_package_4");
        productIdList.add("iap_package_5");
        productIdList.add("iap_package_6");
        productIdList.add("iap_life_2h");
        productIdList.add("iap_gold_01");
        productIdList.add("iap_gold_02");
        productIdList.add("iap_gold_03");
        productIdList.add("iap_gold_04");
        productIdList.add("iap_gold_05");
        productIdList.add("iap_gold_06");
        productIdList.add("iap_specialoffer_1");
        productIdList.add("iap_specialoffer_2");
        productIdList.add("iap_specialoffer_3");
        productIdList.add("iap_specialoffer_4");
        productIdList.add("iap_superdeal_1");
        productIdList.add("iap_removeads");
        // The product ids and the callback are registered before InitBillData, so the "init"
        // result already reaches the callback.
        Iap.inst.setPids(productIdList);
        Iap.inst.setCallback(new Iap.Callback() {
            @Override
            public void onCall(String act, int r, String v) {
                // Buy results are handled only when v is non-null. r of 1 or 2 maps to payback 0,
                // and r of 0 maps to payback 1 plus a PayTotal event.
                if (act == "buy" && v != null) {
                    if (r == 2 || r == 1) {
                        m_iPayback = 0;
                    } else if (r == 0) {
                        m_iPayback = 1;
                        // Limits reporting to nFunc 1 to 19, which matches the product list.
                        if(mBuyIndex > 0 && mBuyIndex < 20){
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("PaySuccess", ""+mBuyIndex);
                            // event value reported for the bought product
                            int count = 1;
                            // Example: mBuyIndex 5 ("iap_package_5") reports the value 55. Indices
                            // 18 and 19 keep the default of 1.
                            if(mBuyIndex == 1 || mBuyIndex == 15){
                                count = 2;
                            }
                            else if(mBuyIndex == 2){
                                count = 7;
                            }
                            else if(mBuyIndex == 3){
                                count = 13;
                            }
                            else if(mBuyIndex == 4){
                                count = 25;
                            }
                            else if(mBuyIndex == 5){
                                count = 55;
                            }
                            else if(mBuyIndex == 6){
                                count = 100;
                            }
                            else if(mBuyIndex == 7){
                                count = 2;
                            }
                            else if(mBuyIndex == 8 || mBuyIndex == 14){
                                count = 1;
                            }
                            else if(mBuyIndex == 9 || mBuyIndex == 16){
                                count = 5;
                            }
                            else if(mBuyIndex == 10 || mBuyIndex == 17){
                                count = 10;
                            }
                            else if(mBuyIndex == 11){
                                count = 20;
                            }
                            else if(mBuyIndex == 12){
                                count = 50;
                            }
                            else if(mBuyIndex == 13){
                                count = 80;
                            }
                            MobclickAgent.onEventValue(mInstance, "PayTotal", map, count);
                        }
                    }
                } else if (act == "init") {
                    // A setup failure stores 3, which makes the next BillPayButtonCall retry setup
                    // instead of buying.
                    if (r == 1) {
                        m_iPayback = 3;
                    } else if (r == 0) {
                        m_iPayback = -1;
                    }
                }
            }
        });
        // Reads the key through mInstance, which onCreate has already set to this activity.
        String s = mInstance.getString(R.string.LICENSE_KEY);
        Iap.inst.InitBillData(this, s);
    }

    public void getKeyHashes(){
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Umeng and the ad SDK are resumed here and paused in onPause, which keeps their session
        // tracking in pairs.
        MobclickAgent.onResume(this);
        SDKAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        SDKAgent.onPause(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    protected void onDestroy()
    {
        // The ad SDK and billing are released while the activity is still valid, before super
        // tears it down.
        SDKAgent.onDestroy(this);
        // Also called from the exit dialog's onExit, so billing can be released twice when the
        // game exits that way.
        Iap.inst.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6001 calls connected first; Iap still receives every result, including this
        // one.
        if (6001 == requestCode)
        {
            connected();
        }

        super.onActivityResult(requestCode, resultCode, data);
        Iap.inst.onActivityResult(requestCode, resultCode, data);
    }

    public static void viewInMarket(Context context, String packageName, String packageToOpenIn) {
        String url = GOOGLE_MARKET_PREFIX + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // With a null packageToOpenIn, Android picks any app that handles market links.
        if (packageToOpenIn != null) {
            intent.setPackage(packageToOpenIn);
        }
        try {
            // If no app handles market links, nothing happens and no error is reported.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }

    public static void share(Context context, String appName) {
        String appId = context.getPackageName();
        // For example, appName "Fruit" gives the subject "Fruit - Play Free!".
        String subject = "%s - Play Free!".replace("%s", appName);
        String body = "Tap %u to start.";
        body = body.replace("%u", GOOGLE_MARKET_PREFIX + appId);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, subject);
        share.putExtra(Intent.EXTRA_TEXT, body);

        try {
            context.startActivity(share);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Prints the event, key, value and count to standard output, then sends a one-entry map with
     * count as the Umeng event value.
     */
    public static void umengOnEventValue(String event, String key, String value, int count) {
        Map<String,String> map = new HashMap<String,String>();
        map.put(key, value);
        System.out.println("===========================");
        System.out.println(event);
        System.out.println(key);
        System.out.println(value);
        System.out.println(count);
        System.out.println("===========================");
        MobclickAgent.onEventValue(mInstance,event,map, count);
    }
}
