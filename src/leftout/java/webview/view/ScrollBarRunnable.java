/*
 * Runnable that toggles one scrollbar of the DomWebView's inner WebView when run; mode picks the
 * axis and enabled gives the new setting.
 */
package webview.view;

import expo.modules.webview.DomWebView;

public final class ScrollBarRunnable implements Runnable {
    public final int mode;
    public final DomWebView view;
    public final boolean enabled;

    public ScrollBarRunnable(DomWebView domWebView, boolean enabled, int mode) {
        this.mode = mode;
        this.view = domWebView;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 sets the horizontal bar, and any other mode, such as 1, sets the vertical one;
        // getWebView() is read at run time.
        switch (mode) {
            case 0:
                view.getWebView().setHorizontalScrollBarEnabled(enabled);
                return;
            default:
                view.getWebView().setVerticalScrollBarEnabled(enabled);
                return;
        }
    }
}
