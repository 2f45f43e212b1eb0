// Stand-in for React Native (not served): hears the activity's results and new intents.
// Java, as React Native's is, so that implementations may declare its parameters nullable or not.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
