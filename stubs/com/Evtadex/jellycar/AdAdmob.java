/*
 * Stand-in for the ad service: ads are not rebuilt here, so it shows no ad. The banner container
 * stays as the layout left it and no fullscreen ad is ever opened.
 */
package com.Evtadex.jellycar;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdAdmob {
    public AdAdmob(Activity activity) {
    }

    public void BannerAd(RelativeLayout layout, Activity activity) {
    }

    public void FullscreenAd(Activity activity) {
    }
}
