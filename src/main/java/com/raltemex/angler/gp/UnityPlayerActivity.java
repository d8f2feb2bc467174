/*
 * Hosts the Unity player view, passing it every lifecycle, memory, focus and input callback, and
 * bridges native SDKs (AlMaxMgr ads, AnalyzeMgr analytics, AppsFlyer attribution, LuckMgr draws)
 * to Unity scripts. Public methods are entry points into these SDKs. Results come back through the
 * listener callbacks, which call UnitySendMessage on the object named by unityObjectName. onCreate
 * must run first: it builds the player, fills the vibrator and clipboard fields and the static app
 * reference, and initialises the SDKs that the other methods use. isWaitingShow holds the
 * loading-window state between the show and hide callbacks.
 */
package com.raltemex.angler.gp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.applovin.sdk.AppLovinSdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import os.sdk.ad.med.ad.AlMaxMgr;
import os.sdk.ad.med.analysis.AnalyzeMgr;
import os.sdk.ad.med.listener.InterstitialAdCallback;
import os.sdk.ad.med.listener.LoadingRewardVideoView;
import os.sdk.ad.med.listener.RewardVideoCallback;
import os.sdk.ad.med.utils.ActivityUtils;
import os.sdk.ad.med.utils.LogUtil;
import os.sdk.lucksdk.listener.LuckListener;
import os.sdk.lucksdk.manager.LuckMgr;
import os.sdk.usersource.usersourcesdk.AppsFlyer.AppsFlyerProxy;
import os.sdk.usersource.usersourcesdk.params.AppsFlayerQueryParam;

public class UnityPlayerActivity extends Activity implements RewardVideoCallback , LoadingRewardVideoView , InterstitialAdCallback , LuckListener {
    private final String TAG = "AppActivity";
    /**
     * Each UnitySendMessage call here targets this name, so the Unity scene needs an object with
     * this name and receiver methods matching the method strings, such as ReturnAppsFlyerStatus.
     */
    private final String unityObjectName = "SDKWrapper";
    protected UnityPlayer mUnityPlayer;
    /**
     * Set true by showLoadingRewardVideoWindow and false by hideLoadingRewardVideoWindow;
     * isShowing reports it to the ad SDK through the LoadingRewardVideoView interface.
     */
    private boolean isWaitingShow = false;

    private ClipboardManager cm = null;
    private Vibrator vibrator;

    /**
     * Hook for subclasses to rewrite the "unity" intent extra before the player is built; the base
     * version returns its input unchanged, null included.
     */
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, or Android throws, so it runs
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        // The possibly rewritten command line is stored back into the intent before the
        // UnityPlayer is constructed on the next line.
        getIntent().putExtra("unity", cmdLine);


        // The lifecycle and input methods below use mUnityPlayer with no null check, so it must be
        // assigned here before they run.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        cm = (ClipboardManager) MyApplication.myApplication.getSystemService(CLIPBOARD_SERVICE);


        // Published statically so AndroidNotification can use it as its Context.
        app = this;

        AnalyzeMgr.getSingleton().init(this);


        ActivityUtils.init(this);

        // The ad manager is initialised before the bottom banner is created on the next line.
        AlMaxMgr.getsInstance(this).init(false);
        AlMaxMgr.getsInstance(this).createBannerAd(this, AlMaxMgr.AdBannerPos.Bottom);

        AppLovinSdk.getInstance(this).getSettings().setVerboseLogging(false);
        // Registers this activity as the LuckListener before resources are requested, so
        // closeLuckDraw and the other listener methods are delivered here.
        LuckMgr.getInstance(this).instanceInithWithDelegate(false,this);
        LuckMgr.getInstance(this).getEventEntryRes();

    }

    @Override protected void onNewIntent(Intent intent)
    {
        // Only replaces the stored intent, so later getIntent calls return the newest one, such as
        // a tapped notification's intent carrying notification_tag.
        setIntent(intent);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // The player is torn down first; the SDK managers are released after super.onDestroy.
        mUnityPlayer.destroy();
        super.onDestroy();
        LuckMgr.getInstance(this).onDestory();
        AlMaxMgr.getsInstance(this).onDestory();
    }



    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();

        AlMaxMgr.getsInstance(this).onPause(this);
        // The keep-screen-on flag is cleared while paused and added again in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();

        AlMaxMgr.getsInstance(this).onResume();
        // Each resume requests an interstitial with argument 2, the same value showInterstitial
        // sends when Unity passes position 1.
        AlMaxMgr.getsInstance(this).showMaxInterstitialAd(2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.start();
    }


    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.stop();
    }


    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }


    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical trim level reaches the player; milder levels are handled by the
        // superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }


    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }


    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }


    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE key events go straight to the player. Other events take normal dispatch,
        // which reaches onKeyDown and onKeyUp, and these also inject into the player.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }


    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }


    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }


    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }


    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }



    /**
     * Reads the attribution flags synchronously and sends Unity one string such as
     * "isAppsFlyerReturn:true,isOrganic:false,isSafeChannel:true".
     */
    public void RequestAppsFlyerStatus() {
        AppsFlayerQueryParam appsFlayerQueryParam = AppsFlyerProxy.getsInstance().appsFlayerIsOrganicIsSafeChannel();
        LogUtil.d(TAG, "appsFlayerQuery isAppsFlyerReturn :" + appsFlayerQueryParam.isAppsFlyerReturn());
        LogUtil.d(TAG, "appsFlayerQuery isOrganic :" + appsFlayerQueryParam.isOrganic());
        LogUtil.d(TAG, "appsFlayerQuery isSafeChannel :" + appsFlayerQueryParam.isSafeChannel());
        boolean isAppsFlyerReturn = appsFlayerQueryParam.isAppsFlyerReturn();
        boolean isOrganic = appsFlayerQueryParam.isOrganic();
        boolean isSafeChannel = appsFlayerQueryParam.isSafeChannel();
        String ret = String.format("%s,%s,%s", String.format("isAppsFlyerReturn:%s", (isAppsFlyerReturn ? "true" : "false")),
                String.format("isOrganic:%s", (isOrganic ? "true" : "false")),
                String.format("isSafeChannel:%s", (isSafeChannel ? "true" : "false")));
        UnityPlayer.UnitySendMessage(unityObjectName, "ReturnAppsFlyerStatus", ret);
    }

    public void onAppsFlyerReturnStatus(int status){
        LogUtil.e(TAG, " onAppsFlyerReturnStatus i " + status);
        // The status is sent as its decimal text, for example 3 becomes "3".
        UnityPlayer.UnitySendMessage(unityObjectName, "OnAppsFlyerReturnStatus", status + "");
    }

    /**
     * No message on close; Unity learns of completion only through rewardVideoReward.
     */
    @Override
    public void rewardVideoClose() {

    }

    @Override
    public void rewardVideoReward() {
        LogUtil.e(TAG, "WatchRewardVideoComplete");
        UnityPlayer.UnitySendMessage(unityObjectName, "WatchRewardVideoComplete", "");
    }





    @Override
    public boolean isShowing() {
        return isWaitingShow;
    }

    @Override
    public void showLoadingRewardVideoWindow() {
        isWaitingShow = true;
        LogUtil.e(TAG, "ShowLoadingRewardVideoWindow");
        UnityPlayer.UnitySendMessage(unityObjectName, "ShowLoadingRewardVideoWindow", "");
    }


    /**
     * The ad call is posted to the UI thread. The position is shifted by one before being passed,
     * so 0 becomes 1.
     */
    public void showInterstitial(int position) {
        LogUtil.e(TAG, "showInterstitial " + position );
        runOnUiThread(() ->{
            AlMaxMgr.getsInstance(this).showMaxInterstitialAd(position + 1);
        });
    }

    @Override
    public void onInterstitialAdStarted() {
    }

    @Override
    public void onInterstitialAdClosed() {
    }


    /**
     * Posted to the UI thread like showInterstitial, but type is passed through unchanged.
     */
    public void showRewardBasedVideo(int type){
        LogUtil.e(TAG, "showRewardBasedVideo" );
        runOnUiThread(() ->{
            AlMaxMgr.getsInstance(this).showMaxRewardedAd(type);
        });
    }

    public void showMaxBannerAd(boolean isBig) {
        AlMaxMgr.getsInstance(this).showMaxBannerAd(isBig);
    }

    public void refreshBanner() {
        AlMaxMgr.getsInstance(this).refreshBanner();
    }

    public void hideMaxBanner() {
        AlMaxMgr.getsInstance(this).hideMaxBannerAd();
    }

    @Override
    public void hideLoadingRewardVideoWindow() {
        isWaitingShow = false;
        LogUtil.e(TAG, "HideLoadingRewardVideoWindow");
        UnityPlayer.UnitySendMessage(unityObjectName, "HideLoadingRewardVideoWindow", "");
    }



    public String getCampaignName()
    {
        return MyApplication.CampaignName;
    }

    public String getTestFlag(){
        return  "";
    }

    public String getVersionTag(){
        return "native_version";
    }

    /**
     * Returns 0 when the package lookup fails, so callers can't tell that case from a real version
     * code of 0.
     */
    public int getVersionCode() {
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null ? pi.versionCode : 0;
    }



    public void stopBannerAndInterstitial(boolean isClosed, int adType)
    {
        AlMaxMgr.getsInstance(this).stopBannerAndInterstitial(isClosed, adType);
    }

    /**
     * JSONObject.quote escapes the content, so a"b is logged as {"content":"a\"b"} and stays valid
     * JSON.
     */
    public void trackEvent(String eventName , String content){
        //记录用户事件
        LogUtil.e(TAG," trackEvent "+ eventName +" "
                +content);
        //封装
        AnalyzeMgr.getSingleton().LogEvent(eventName,"{\"content\":"+JSONObject.quote(content)+"}");
    }

    public void trackLuckBalance(int tag , float balance){
        LogUtil.e(TAG," trackLuckBalance "+  balance );
        //记录用户事件
        AppsFlyerProxy.getsInstance().trackLuckBalance(tag, balance);
    }



    /**
     * Any running vibration is cancelled first. Per the Android API, repeat is the index in
     * pattern to loop from, and -1 plays the pattern once.
     */
    public void vibration(long[] pattern, int repeat){
        vibrator.cancel();
        vibrator.vibrate(pattern, repeat);
    }

    /**
     * Static reference assigned in onCreate, so it points at the most recently created instance.
     */
    public static UnityPlayerActivity app;

    /**
     * Expects "id|title|content", e.g. "7|Catch ready|Come back" posts notification 7. Fewer than
     * three fields throws ArrayIndexOutOfBoundsException, a non-numeric id throws
     * NumberFormatException, and any fields after the third are dropped.
     */
    public  void AndroidNotification(String notificationInfo)
    {
        String[] s = notificationInfo.split("\\|");
        int notificationId = Integer.parseInt(s[0]);
        String title = s[1];
        String content = s[2];

        NotificationManager notificationManager =(NotificationManager)app.getSystemService(NOTIFICATION_SERVICE);
        // Tapping opens this activity with the title in notification_tag. Request code 0 with
        // FLAG_UPDATE_CURRENT makes every notification share one PendingIntent whose extra holds
        // the latest title.
        Intent notificationIntent = new Intent(app , UnityPlayerActivity.class);
        notificationIntent.putExtra("notification_tag" , title);
        PendingIntent pendingIntent = PendingIntent.getActivity(app, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = null;


        // Channels exist only from API 26. Registering the same channel id again does not create a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26)
        {
            //当手机系统版本号>=26时，才去创建通道以及使用Notification.Builder(Context context, String channelId)这个构造方法

            String channelId = "Idle Fishing Club";
            String channelName = "\"Idle Fishing Club";
            //新建通道
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            //显示通道的指示灯
            notificationChannel.enableLights(true);
            //设置通道指示灯的颜色
            notificationChannel.setLightColor(Color.GREEN);
            //设置通道的简介
            notificationChannel.setDescription("\"Idle Fishing Club");
            //显示通道的震动
            notificationChannel.enableVibration(true);
            //向系统注册该通道
            notificationManager.createNotificationChannel(notificationChannel);

            builder = new Notification.Builder(app, channelId);

        }
        else
        {
            builder = new Notification.Builder(app);

        }


        Notification notification = builder
                .setContentIntent(pendingIntent)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.app_icon)//设置通知小ICON
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .build();
        // Assigning defaults after build leaves sound as the only default. FLAG_NO_CLEAR keeps the
        // notification through clear-all, and reusing an id replaces the earlier notification.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId , notification);
    }



    @Override
    public void closeLuckDraw() {
        LogUtil.d(TAG, "closeLuckDraw: ");
        UnityPlayer.UnitySendMessage(unityObjectName, "CloseLuckDraw", "");
    }

    @Override
    public void luckDrawGetReward(String rewardName, int amount) {
        LogUtil.d(TAG, "luckDrawGetReward: ");
        // The reward is sent as "name,amount", e.g. "coins,50".
        UnityPlayer.UnitySendMessage(unityObjectName, "LuckDrawGetReward", String.format("%s,%d", rewardName, amount));
    }

    @Override
    public void getResourceUrlSuccess(String url) {
        LogUtil.d(TAG, "getResourceUrlSuccess: " + url);
        // Both resource-URL callbacks pass the URL to Unity unchanged, under separate method names
        // for success and failure.
        UnityPlayer.UnitySendMessage(unityObjectName, "GetResourceUrlSuccess", url);
    }

    @Override
    public void getResourceUrlFailure(String url) {
        LogUtil.d(TAG, "getResourceUrlFailure: " + url);
        UnityPlayer.UnitySendMessage(unityObjectName, "GetResourceUrlFailure", url);
    }

    /**
     * The tag is passed unchanged; results arrive through the LuckListener callbacks registered in
     * onCreate.
     */
    public void showLuckDraw(int tag) {
        LuckMgr.getInstance(this).showLuckDraw(tag);
    }
}
