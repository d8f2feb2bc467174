// Stand-in for the ad SDK's loading-window listener.
package os.sdk.ad.med.listener;

public interface LoadingRewardVideoView {
    boolean isShowing();

    void showLoadingRewardVideoWindow();

    void hideLoadingRewardVideoWindow();
}
