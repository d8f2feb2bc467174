// Stand-in for the analytics SDK: it sends nothing, it logs each event.
package os.sdk.ad.med.analysis;

import android.app.Activity;
import android.util.Log;

public class AnalyzeMgr {
    private static final String TAG = "AnalyzeMgr";
    private static final AnalyzeMgr singleton = new AnalyzeMgr();

    public static AnalyzeMgr getSingleton() { return singleton; }

    public void init(Activity activity) { Log.i(TAG, "init"); }

    public void LogEvent(String name, String json) { Log.i(TAG, "LogEvent " + name + " " + json); }
}
