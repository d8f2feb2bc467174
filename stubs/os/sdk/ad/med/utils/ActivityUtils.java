// Stand-in for the ad SDK's activity helper: it logs that it was set up.
package os.sdk.ad.med.utils;

import android.app.Activity;
import android.util.Log;

public class ActivityUtils {
    public static void init(Activity activity) { Log.i("ActivityUtils", "init"); }
}
