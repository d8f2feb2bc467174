// Stand-in for the ad mediation SDK's manager: it shows no ad and grants no reward, it logs what it is asked.
package os.sdk.ad.med.ad;

import android.app.Activity;
import android.util.Log;

public class AlMaxMgr {
    private static final String TAG = "AlMaxMgr";
    private static final AlMaxMgr sInstance = new AlMaxMgr();

    public enum AdBannerPos { Bottom }

    public static AlMaxMgr getsInstance(Activity activity) { return sInstance; }

    public void init(boolean debug) { Log.i(TAG, "init " + debug); }

    public void createBannerAd(Activity activity, AdBannerPos pos) { Log.i(TAG, "createBannerAd " + pos); }

    public void onPause(Activity activity) { Log.i(TAG, "onPause"); }

    public void onResume() { Log.i(TAG, "onResume"); }

    public void onDestory() { Log.i(TAG, "onDestory"); }

    public void showMaxInterstitialAd(int position) { Log.i(TAG, "showMaxInterstitialAd " + position); }

    public void showMaxRewardedAd(int type) { Log.i(TAG, "showMaxRewardedAd " + type); }

    public void showMaxBannerAd(boolean isBig) { Log.i(TAG, "showMaxBannerAd " + isBig); }

    public void refreshBanner() { Log.i(TAG, "refreshBanner"); }

    public void hideMaxBannerAd() { Log.i(TAG, "hideMaxBannerAd"); }

    public void stopBannerAndInterstitial(boolean isClosed, int adType) {
        Log.i(TAG, "stopBannerAndInterstitial " + isClosed + " " + adType);
    }
}
