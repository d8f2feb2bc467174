// Stand-in for the lucky-draw SDK's listener.
package os.sdk.lucksdk.listener;

public interface LuckListener {
    void closeLuckDraw();

    void luckDrawGetReward(String rewardName, int amount);

    void getResourceUrlSuccess(String url);

    void getResourceUrlFailure(String url);
}
