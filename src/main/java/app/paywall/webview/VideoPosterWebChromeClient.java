/*
 * Supplies a blank 10-by-10 ARGB_8888 bitmap as the default video poster for WebView.
 */
package app.paywall.webview;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;

public final class VideoPosterWebChromeClient extends WebChromeClient {

    @Override
    public final Bitmap getDefaultVideoPoster() {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }
}
