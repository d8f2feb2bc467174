// Stand-in for the attribution SDK's proxy: no attribution comes back, and it logs what it is asked.
package os.sdk.usersource.usersourcesdk.AppsFlyer;

import android.util.Log;

import os.sdk.usersource.usersourcesdk.params.AppsFlayerQueryParam;

public class AppsFlyerProxy {
    private static final String TAG = "AppsFlyerProxy";
    private static final AppsFlyerProxy instance = new AppsFlyerProxy();

    public static AppsFlyerProxy getsInstance() { return instance; }

    public AppsFlayerQueryParam appsFlayerIsOrganicIsSafeChannel() {
        Log.i(TAG, "appsFlayerIsOrganicIsSafeChannel");
        return new AppsFlayerQueryParam(false, false, false);
    }

    public void trackLuckBalance(int tag, float balance) { Log.i(TAG, "trackLuckBalance " + tag + " " + balance); }
}
