/*
 * Single-method contract that supplies an Activity on request.
 */
package app.paywall;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
