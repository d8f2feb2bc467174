// Stand-in for the ad SDK's interstitial listener.
package os.sdk.ad.med.listener;

public interface InterstitialAdCallback {
    void onInterstitialAdStarted();

    void onInterstitialAdClosed();
}
