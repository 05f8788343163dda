// Stand-in for the Niotron ExoPlayer video extension: an Android VideoView that plays its Url.
package com.google.appinventor.components.runtime;

import android.net.Uri;
import android.widget.VideoView;

public class NiotronVideoExoPlayer extends AndroidViewComponent {
    public NiotronVideoExoPlayer(ComponentContainer container) {
        super(container, new VideoView(container.$form()));
    }

    public void Url(String url) {
        ((VideoView) getView()).setVideoURI(Uri.parse(url));
    }

    public void Play() {
        ((VideoView) getView()).start();
    }
}
