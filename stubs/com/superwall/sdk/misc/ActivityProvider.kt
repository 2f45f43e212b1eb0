// Stand-in for the Superwall SDK (not served): tells the SDK which activity a paywall would show on.
package com.superwall.sdk.misc

import android.app.Activity

interface ActivityProvider {
    fun getCurrentActivity(): Activity?
}
