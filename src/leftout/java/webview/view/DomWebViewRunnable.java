/*
 * Runnable that holds a view and a script until it is run, then makes one of two static DomWebView
 * calls, chosen by mode.
 */
package webview.view;

import expo.modules.webview.DomWebView;

public final class DomWebViewRunnable implements Runnable {
    public final int mode;
    public final DomWebView view;
    public final String script;

    public DomWebViewRunnable(DomWebView domWebView, String script, int mode) {
        this.mode = mode;
        this.view = domWebView;
        this.script = script;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 calls c; every other value calls d.
        switch (mode) {
            case 0:
                DomWebView.c(view, script);
                return;
            default:
                DomWebView.d(view, script);
                return;
        }
    }
}
