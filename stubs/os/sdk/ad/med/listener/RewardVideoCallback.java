// Stand-in for the ad SDK's rewarded-video listener.
package os.sdk.ad.med.listener;

public interface RewardVideoCallback {
    void rewardVideoClose();

    void rewardVideoReward();
}
