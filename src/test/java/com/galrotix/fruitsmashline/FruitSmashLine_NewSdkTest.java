/*
 * Robolectric tests drive the game's activity through launch, its lifecycle and its static bridge
 * calls, and check what reaches the ad, billing, analytics and sign-in stubs by reading the
 * messages those stubs log. Each test starts from launch(), which resets shared static state and
 * brings the activity up to resumed, so each tag's log begins with the startup entries. Many
 * assertions slice a tag's log with subList, and the start index counts the entries written before
 * the slice. Adding or reordering a log call in a stub therefore shifts those indices. Billing
 * outcomes are steered through Iap.inst.answer before the call that triggers them.
 */
package com.galrotix.fruitsmashline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.galrotix.Iap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FruitSmashLine_NewSdkTest {
    private ActivityController<FruitSmashLine_NewSdk> controller;
    private FruitSmashLine_NewSdk activity;

    @Before
    public void launch() {
        // Static fields can keep values from an earlier test, so the payback and the singleton's
        // answers are reset before every launch: setup succeeds and purchases answer 1, which
        // counts as unpaid.
        FruitSmashLine_NewSdk.m_iPayback = 0;
        Iap.inst.answer(0, 1);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galrotix.fruitsmashline");
        // Fails early if the manifest's launcher entry no longer points at this activity.
        assertEquals(FruitSmashLine_NewSdk.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so every startup call into the stubs has
        // been logged before a test body runs.
        controller = Robolectric.buildActivity(FruitSmashLine_NewSdk.class, launcher).setup();
        activity = controller.get();
    }

    /**
     * Returns the messages logged under one tag, oldest first; the subList indices in the tests
     * rely on this order.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startShowsTheGlViewAndSetsUpAdsAndBilling() {
        assertTrue(activity.getApplication() instanceof GameApplication);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals(Arrays.asList("onCreate", "onLoadAds", "setHomeShowInterstitial false", "onResume"),
                log("SDKAgent"));
        assertEquals(Arrays.asList("sdkInitialize"), log("FacebookSdk"));
        assertEquals(19, FruitSmashLine_NewSdk.productIdList.size());
        assertEquals(Arrays.asList("products " + FruitSmashLine_NewSdk.productIdList, "setup"), log("Iap"));
        // Startup setup answers 0, and the test expects the payback to read -1 afterwards, not the
        // 0 set in launch().
        assertEquals(-1, FruitSmashLine_NewSdk.GetBillPayBack());
    }

    @Test
    public void lifecycleReachesAnalyticsAdsAndBilling() {
        controller.pause();
        // Result codes are logged as numbers: RESULT_OK is -1 and RESULT_CANCELED is 0, which
        // gives "6001 -1" and "10001 0" below.
        activity.onActivityResult(6001, Activity.RESULT_OK, null);
        activity.onActivityResult(10001, Activity.RESULT_CANCELED, null);
        controller.stop().destroy();
        assertEquals(Arrays.asList("onResume", "onPause"), log("MobclickAgent"));
        // Index 3 is the onResume from launch. The slice therefore shows that pause and destroy
        // follow it with no other ad call in between.
        assertEquals(Arrays.asList("onResume", "onPause", "onDestroy"), log("SDKAgent").subList(3, 6));
        // Entries 0 and 1 are the product list and setup from launch, so forwarded results and
        // release come next.
        assertEquals(Arrays.asList("onActivityResult 6001 -1", "onActivityResult 10001 0", "onDestroy"),
                log("Iap").subList(2, 5));
    }

    @Test
    public void recreatingRegistersTheProductsOnce() {
        // A recreated activity runs its create path again; the size staying 19 shows the static
        // list is not filled twice.
        controller.recreate();
        assertEquals(19, FruitSmashLine_NewSdk.productIdList.size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizeComesFromTheDisplay() {
        // At xhdpi the density is 2.0, so 360dp gives 720 pixels and 640dp gives 1280.
        assertEquals(720, FruitSmashLine_NewSdk.GetScreenWidth());
        assertEquals(1280, FruitSmashLine_NewSdk.GetScreenHeight());
        assertEquals(2.0f, FruitSmashLine_NewSdk.GetScreenDessity(), 0f);
    }

    @Test
    public void autoLoginFlagIsStored() {
        assertFalse(FruitSmashLine_NewSdk.GetIsAutoLogin());
        FruitSmashLine_NewSdk.AutoLogin(true);
        assertTrue(FruitSmashLine_NewSdk.GetIsAutoLogin());
        FruitSmashLine_NewSdk.AutoLogin(false);
        assertFalse(FruitSmashLine_NewSdk.GetIsAutoLogin());
    }

    @Test
    public void rewardedVideoPlaysAndRewards() {
        // The play status is static, so it is cleared before playing.
        FruitSmashLine_NewSdk.sVideoADPlayStatus = 0;
        assertEquals(1, FruitSmashLine_NewSdk.GetVideoADStatus());
        assertEquals(0, FruitSmashLine_NewSdk.GetVideoADPlayStatus());
        // The ad stub rewards and then closes the ad synchronously, so the status has changed by
        // the next line.
        FruitSmashLine_NewSdk.PlayVideoAD(0);
        assertEquals(1, FruitSmashLine_NewSdk.GetVideoADPlayStatus());
        assertTrue(log("SDKAgent").contains("showVideo main"));
    }

    @Test
    public void noVideoIsReadyOnceTheAdSdkIsReleased() {
        // Destroy makes the ad stub report no video, so PlayVideoAD is expected not to call
        // showVideo.
        controller.pause().stop().destroy();
        assertEquals(0, FruitSmashLine_NewSdk.GetVideoADStatus());
        FruitSmashLine_NewSdk.PlayVideoAD(0);
        assertFalse(log("SDKAgent").contains("showVideo main"));
    }

    @Test
    public void interstitialsShowMain() {
        FruitSmashLine_NewSdk.GoogleShowInterstitial(0, 0);
        FruitSmashLine_NewSdk.PlayGiftAD();
        FruitSmashLine_NewSdk.GoogleClickIcon();
        FruitSmashLine_NewSdk.GoogleShowInterstitial2(0, 1, 0);
        FruitSmashLine_NewSdk.GoogleShowInterstitial2(0, 2, 0);
        // Five calls are made, and exactly four are expected to ask for the "main" interstitial.
        assertEquals(4, log("SDKAgent").stream().filter("showInterstitial main"::equals).count());
    }

    @Test
    public void bannersShowAndHide() {
        FruitSmashLine_NewSdk.GoogleShowStartBanner(0);
        FruitSmashLine_NewSdk.GoogleShowBanner(1);
        FruitSmashLine_NewSdk.GoogleRemoveBanner();
        // Entries 0 to 3 come from launch; gravity 80 is Gravity.BOTTOM.
        assertEquals(Arrays.asList("showInterstitial home", "showBanner gravity 80", "setHomeShowInterstitial true",
                        "showBanner", "setHomeShowInterstitial true", "hideBanner", "setHomeShowInterstitial false"),
                log("SDKAgent").subList(4, 11));
    }

    @Test
    public void purchaseAnswersSetThePayback() {
        // The purchase answers 1 from launch(), so this buy is expected to leave the payback at 0.
        FruitSmashLine_NewSdk.BillPayButtonCall(8);
        assertEquals(0, FruitSmashLine_NewSdk.GetBillPayBack());
        Iap.inst.answer(0, 0);
        FruitSmashLine_NewSdk.BillPayButtonCall(4);
        assertEquals(1, FruitSmashLine_NewSdk.GetBillPayBack());
        assertEquals(Arrays.asList("buy iap_gold_01", "buy iap_package_4"), log("Iap").subList(2, 4));
        // Entry 0 is the onResume from launch; the PayTotal event is expected only after the
        // successful purchase.
        assertEquals(Arrays.asList("PayKick {iap_gold_01=1} 0", "PayTotal {PaySuccess=4} 25", "PayKick {iap_package_4=1} 0"),
                log("MobclickAgent").subList(1, 4));
    }

    @Test
    public void failedSetupIsRetriedInsteadOfBuying() {
        Iap.inst.answer(1, 0);
        // A failing setup answer (1) is expected to turn the payback into 3.
        FruitSmashLine_NewSdk.InitIapData();
        assertEquals(3, FruitSmashLine_NewSdk.GetBillPayBack());
        Iap.inst.answer(0, 0);
        FruitSmashLine_NewSdk.BillPayButtonCall(4);
        assertEquals(-1, FruitSmashLine_NewSdk.GetBillPayBack());
        // Setup is logged at launch, by InitIapData and again by the purchase call, and no "buy"
        // entry follows, so the purchase only retried setup.
        assertEquals(Arrays.asList("setup", "setup", "setup"), log("Iap").subList(1, 4));
    }

    @Test
    public void analyticsEventsAreSent() {
        FruitSmashLine_NewSdk.UmengLevelCount(5, 1);
        FruitSmashLine_NewSdk.UmengLevelCount(5, 11);
        FruitSmashLine_NewSdk.UmengBuyCount(9, 3);
        FruitSmashLine_NewSdk.UmengBuyCount(10, 3);
        FruitSmashLine_NewSdk.umengOnEventValue("Share", "from", "menu", 7);
        // Level 1 and buy type 9 map to named keys, while 11 and 10 give empty maps; the value is
        // 0 except for the share event's 7.
        assertEquals(Arrays.asList("LevelCount {levelCross=5} 0", "LevelCount {} 0", "BuyCount {RemoveADSLayer=3} 0",
                "BuyCount {} 0", "Share {from=menu} 7"), log("MobclickAgent").subList(1, 6));
    }

    @Test
    public void sharingOpensTheShareSheetStoreAndPage() {
        FruitSmashLine_NewSdk.GoogleShare();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Fruit Smash Line - Play Free!", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Tap market://details?id=com.galrotix.fruitsmashline to start.",
                share.getStringExtra(Intent.EXTRA_TEXT));
        FruitSmashLine_NewSdk.GoogleLike();
        assertEquals("market://details?id=com.galrotix.fruitsmashline",
                shadowOf(activity).getNextStartedActivity().getDataString());
        FruitSmashLine_NewSdk.GoogleToFaceBook();
        assertEquals("https://www.facebook.com/ExampleStudio/",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sharingWithNoHandlerDoesNothing() {
        // With activity checking on, starting an intent that nothing resolves throws, so this test
        // passes only if the three calls catch it and start nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        FruitSmashLine_NewSdk.GoogleShare();
        FruitSmashLine_NewSdk.GoogleLike();
        FruitSmashLine_NewSdk.GoogleToFaceBook();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void postMsgShowsAToast() {
        FruitSmashLine_NewSdk.PostMsg("Saved");
        // The toast is shown from posted work, so the main looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The dialog's buttons call the exit listener; idling then runs any work posted by that
     * answer.
     */
    private static void answerExit(int button) {
        FruitSmashLine_NewSdk.GoogleExitGame();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitAnsweredYesReleasesBillingAndEnds() {
        answerExit(AlertDialog.BUTTON_POSITIVE);
        assertTrue(log("Iap").contains("onDestroy"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAnsweredNoKeepsPlaying() {
        answerExit(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(log("Iap").contains("onDestroy"));
        assertFalse(activity.isFinishing());
    }
}
