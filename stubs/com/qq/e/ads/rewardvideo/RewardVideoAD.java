// Stand-in for the GDT ads SDK (com.qq.e): a rewarded video that never has an ad; a load reports onError on the main thread.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new AdError(AdError.NO_AD, "no ad")));
    }

    /** No ad was loaded, so none has been shown. */
    public boolean hasShown() {
        return false;
    }

    /** No ad was loaded, so there is nothing to show. */
    public void showAD(Activity activity) {
    }
}
