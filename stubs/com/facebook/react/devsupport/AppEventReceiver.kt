// Stand-in for the R8-merged library broadcast receiver com.facebook.react.devsupport.AppEventReceiver
// (its 295-line merge waits in src/leftout/java): DialogPresenter's surround-sound monitor builds the
// kind-3 receiver (audio route changes) without registering it.
package com.facebook.react.devsupport

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AppEventReceiver(val kind: Int, val target: Any) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {}
}
