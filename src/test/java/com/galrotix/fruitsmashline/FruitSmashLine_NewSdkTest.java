package com.galrotix.fruitsmashline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FruitSmashLine_NewSdkTest {
    private ActivityController<FruitSmashLine_NewSdk> controller;
    private FruitSmashLine_NewSdk activity;

    @Before
    public void launch() {
        FruitSmashLine_NewSdk.productIdList.clear();
        FruitSmashLine_NewSdk.m_iPayback = 0;
        Iap.inst.answer(0, 1);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galrotix.fruitsmashline");
        assertEquals(FruitSmashLine_NewSdk.class.getName(), launcher.getComponent().getClassName());
        controller = Robolectric.buildActivity(FruitSmashLine_NewSdk.class, launcher).setup();
        activity = controller.get();
    }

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
        assertEquals(-1, FruitSmashLine_NewSdk.GetBillPayBack());
    }
}
