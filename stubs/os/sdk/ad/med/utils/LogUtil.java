// Stand-in for the ad SDK's logger: it writes to android.util.Log.
package os.sdk.ad.med.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
