// Stand-in for the Facebook banner ad extension: a plain text view that shows the last load
// request; no ad network is reached.
package com.google.appinventor.components.runtime;

import android.widget.TextView;
import com.google.appinventor.components.common.FacebookBannerSize;

public class FacebookBannerAd extends AndroidViewComponent {
    public FacebookBannerAd(ComponentContainer container) {
        super(container, new TextView(container.$form()));
    }

    public void LoadBannerAd(String placementId, FacebookBannerSize size) {
        ((TextView) getView()).setText("LoadBannerAd(" + placementId + ", " + size + ")");
    }
}
