package ads;

import android.util.Log;

/**
 * Stand-in for an ad network, which is not reached here: load() takes a placeholder ad at once,
 * and show() only logs that an interstitial ad was shown.
 */
public class InterstitialStandIn {

    static final String TAG = "InterstitialStandIn";

    private boolean loaded;

    public void load() {
        loaded = true;
        Log.d(TAG, "placeholder ad loaded");
    }

    public void show() {
        if (loaded) {
            Log.i(TAG, "interstitial ad shown");
            loaded = false;
        }
    }
}
