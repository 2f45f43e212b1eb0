/*
 * Groups a ValueAnimator, its float progress and a listener list that can be iterated while it
 * changes.
 */
package app.paywall.webview;

import android.animation.ValueAnimator;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AnimatorState {

    public ValueAnimator animator;

    public float progress;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
