/*
 * Drives UnityPlayerActivity under Robolectric and checks what it forwards to the Unity player,
 * the ad, lucky-draw, analytics and attribution SDKs, the vibrator and the notification manager.
 * The SDK and player stubs log each call, so every test reads Robolectric's captured log by tag
 * and compares the message text. Each test first runs controller.setup(), which creates, starts
 * and resumes the activity, and only then calls its methods. The tests share static state:
 * ShadowLog.stream, MyApplication.CampaignName and UnityPlayerActivity.app.
 */
package com.raltemex.angler.gp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * JUnit builds a new test object for each test, so every test gets its own controller and
     * activity.
     */
    private final ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Matches the stub's "object method message" text with SDKWrapper as the object, so an empty
     * message still leaves a trailing space, as in "SDKWrapper CloseLuckDraw ".
     */
    private static boolean unityGot(String method, String message) {
        return logs("Unity").contains("SDKWrapper " + method + " " + message);
    }

    /**
     * Uses a prefix match because some calls carry an argument, such as "configurationChanged "
     * followed by the configuration's text.
     */
    private static List<String> playerCalls(String call) {
        return logs("UnityPlayer").stream().filter(m -> m.startsWith(call)).collect(Collectors.toList());
    }

    /**
     * The call is the assertion message, so a failure names the call, and a count other than one
     * means it was missed or forwarded twice.
     */
    private static void assertPlayerGotOnce(String... calls) {
        for (String call : calls) assertEquals(call, 1, playerCalls(call).size());
    }

    /**
     * Nonzero only while the keep-screen-on flag is set on the window.
     */
    private static int keepScreenOn(UnityPlayerActivity a) {
        return a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    /**
     * Only launch turns printing on, and this stops later tests from writing their logs to stdout.
     */
    @After public void stopPrintingLog() {
        ShadowLog.stream = null;
    }

    /** The start command: launches the activity as the system does and prints the log. */
    @Test public void launch() {
        ShadowLog.stream = System.out;
        UnityPlayerActivity a = controller.setup().get();
        ViewGroup content = a.findViewById(android.R.id.content);
        // Setup must place the player view as the first child of the content view.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.myApplication);
        assertSame(a, UnityPlayerActivity.app);
        // The ad manager is initialised with debug off, and a bottom banner is created during
        // setup.
        assertTrue(logs("AlMaxMgr").containsAll(List.of("init false", "createBannerAd Bottom")));
        assertTrue(logs("LuckMgr").contains("getEventEntryRes"));
    }

    @Test public void lifecycleReachesPlayerAndAds() {
        UnityPlayerActivity a = controller.setup().get();
        assertPlayerGotOnce("start", "resume");
        // Resuming alone already asks for an interstitial, logged with position 2.
        assertTrue(logs("AlMaxMgr").contains("showMaxInterstitialAd 2"));
        assertNotEquals(0, keepScreenOn(a));
        controller.pause();
        // The screen is kept on only while the activity is resumed.
        assertEquals(0, keepScreenOn(a));
        assertPlayerGotOnce("pause");
        // RUNNING_LOW is not forwarded, while RUNNING_CRITICAL and onLowMemory each are, giving
        // the count of 2.
        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(0, playerCalls("lowMemory").size());
        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        a.onLowMemory();
        assertEquals(2, playerCalls("lowMemory").size());
        Intent intent = new Intent("again");
        controller.newIntent(intent);
        // The activity must replace its intent with the new one, so later getIntent calls see it.
        assertSame(intent, a.getIntent());
        a.onConfigurationChanged(new Configuration());
        controller.windowFocusChanged(false);
        controller.stop().destroy();
        // configurationChanged, windowFocusChanged, stop and destroy must each be forwarded once.
        assertPlayerGotOnce("configurationChanged", "windowFocusChanged false", "stop", "destroy");
        // The spelling "onDestory" follows the SDK methods' names.
        assertTrue(logs("LuckMgr").contains("onDestory") && logs("AlMaxMgr").contains("onDestory"));
    }

    @Test public void inputReachesPlayer() {
        UnityPlayerActivity a = controller.setup().get();
        // A key event with repeat count 2, then down, up, a touch and a hover: all five must be
        // reported handled.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2)));
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertTrue(a.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
        List<String> injected = playerCalls("injectEvent");
        assertEquals(5, injected.size());
        // 3 keys, 1 touch and 1 generic motion give 5 injections, and their order is kept.
        assertTrue(injected.get(0).contains("ACTION_MULTIPLE") && injected.get(1).contains("ACTION_DOWN"));
    }

    @Test public void attributionStatusAndReturn() {
        UnityPlayerActivity a = controller.setup().get();
        a.RequestAppsFlyerStatus();
        // The stub proxy answers false for all three fields, so each field reads false.
        assertTrue(unityGot("ReturnAppsFlyerStatus", "isAppsFlyerReturn:false,isOrganic:false,isSafeChannel:false"));
        a.onAppsFlyerReturnStatus(3);
        assertTrue(unityGot("OnAppsFlyerReturnStatus", "3"));
    }

    @Test public void rewardedVideo() {
        UnityPlayerActivity a = controller.setup().get();
        a.showRewardBasedVideo(4);
        assertTrue(logs("AlMaxMgr").contains("showMaxRewardedAd 4"));
        a.rewardVideoReward();
        a.rewardVideoClose();
        // The reward followed by the close makes one WatchRewardVideoComplete with an empty
        // message.
        assertTrue(unityGot("WatchRewardVideoComplete", ""));
    }

    @Test public void loadingWindow() {
        UnityPlayerActivity a = controller.setup().get();
        assertFalse(a.isShowing());
        a.showLoadingRewardVideoWindow();
        assertTrue(a.isShowing() && unityGot("ShowLoadingRewardVideoWindow", ""));
        a.hideLoadingRewardVideoWindow();
        assertFalse(a.isShowing());
        assertTrue(unityGot("HideLoadingRewardVideoWindow", ""));
    }

    @Test public void interstitialAndBanner() {
        UnityPlayerActivity a = controller.setup().get();
        // Here an argument of 0 is expected to log as position 1.
        a.showInterstitial(0);
        a.showMaxBannerAd(true);
        a.refreshBanner();
        a.hideMaxBanner();
        a.stopBannerAndInterstitial(true, 3);
        assertTrue(logs("AlMaxMgr").containsAll(List.of("showMaxInterstitialAd 1", "showMaxBannerAd true",
                "refreshBanner", "hideMaxBannerAd", "stopBannerAndInterstitial true 3")));
    }

    @Test public void appFacts() {
        UnityPlayerActivity a = controller.setup().get();
        // The test build's version code is 1.
        assertEquals(1, a.getVersionCode());
        // The campaign is a static field, so it is reset to empty afterwards and no other test
        // sees "spring".
        MyApplication.CampaignName = "spring";
        assertEquals("spring", a.getCampaignName());
        MyApplication.CampaignName = "";
    }

    @Test public void analytics() {
        UnityPlayerActivity a = controller.setup().get();
        a.trackEvent("win", "big");
        // The value is wrapped as a JSON object under the key "content".
        assertTrue(logs("AnalyzeMgr").contains("LogEvent win {\"content\":\"big\"}"));
        a.trackLuckBalance(2, 1.5f);
        assertTrue(logs("AppsFlyerProxy").contains("trackLuckBalance 2 1.5"));
    }

    @Test public void vibrationReplacesPattern() {
        UnityPlayerActivity a = controller.setup().get();
        // The second call must cancel the first, repeating pattern, so the vibrator ends with the
        // second pattern, -1 for no repeat, and a cancel recorded.
        a.vibration(new long[] {0, 500}, 0);
        a.vibration(new long[] {0, 100, 50}, -1);
        Vibrator vibrator = a.getSystemService(Vibrator.class);
        assertArrayEquals(new long[] {0, 100, 50}, shadowOf(vibrator).getPattern());
        assertEquals(-1, shadowOf(vibrator).getRepeat());
        assertTrue(shadowOf(vibrator).isCancelled());
    }

    @Test public void notification() {
        UnityPlayerActivity a = controller.setup().get();
        // The text is "id|title|text", so 7 is the notification id.
        a.AndroidNotification("7|Bonus|Come back");
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("Bonus", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", n.extras.getString(Notification.EXTRA_TEXT));
        // Posting must also create the channel the notification names.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals(R.mipmap.app_icon, n.getSmallIcon().getResId());
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(UnityPlayerActivity.class.getName(), opens.getComponent().getClassName());
        // Posting with the same id replaces notification 7, and its new content intent carries the
        // new title as "notification_tag".
        a.AndroidNotification("7|Gift|Open it");
        Intent reopens = shadowOf(shadowOf(nm).getNotification(7).contentIntent).getSavedIntent();
        assertEquals("Gift", reopens.getStringExtra("notification_tag"));
        // Two fields give an index error, and a non-numeric id fails to parse.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> a.AndroidNotification("7|Bonus"));
        assertThrows(NumberFormatException.class, () -> a.AndroidNotification("x|Bonus|Come back"));
    }

    @Test public void luckyDraw() {
        UnityPlayerActivity a = controller.setup().get();
        a.showLuckDraw(5);
        assertTrue(logs("LuckMgr").contains("showLuckDraw 5"));
        a.closeLuckDraw();
        a.luckDrawGetReward("coin", 50);
        a.getResourceUrlSuccess("u1");
        a.getResourceUrlFailure("u2");
        // A reward is sent to Unity as "name,amount", so "coin" and 50 become "coin,50".
        assertTrue(unityGot("CloseLuckDraw", "") && unityGot("LuckDrawGetReward", "coin,50"));
        assertTrue(unityGot("GetResourceUrlSuccess", "u1") && unityGot("GetResourceUrlFailure", "u2"));
    }
}
