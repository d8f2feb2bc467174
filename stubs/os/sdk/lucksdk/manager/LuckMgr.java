// Stand-in for the lucky-draw SDK's manager: it plays no draw and fetches nothing, it logs what it is asked.
package os.sdk.lucksdk.manager;

import android.content.Context;
import android.util.Log;

import os.sdk.lucksdk.listener.LuckListener;

public class LuckMgr {
    private static final String TAG = "LuckMgr";
    private static final LuckMgr instance = new LuckMgr();

    public static LuckMgr getInstance(Context context) { return instance; }

    public void instanceInithWithDelegate(boolean debug, LuckListener listener) {
        Log.i(TAG, "instanceInithWithDelegate " + debug + " " + listener);
    }

    public void getEventEntryRes() { Log.i(TAG, "getEventEntryRes"); }

    public void showLuckDraw(int tag) { Log.i(TAG, "showLuckDraw " + tag); }

    public void onDestory() { Log.i(TAG, "onDestory"); }
}
