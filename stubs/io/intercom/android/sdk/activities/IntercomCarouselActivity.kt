// Stand-in for the Intercom SDK's carousel screen (not served): the permission handler that
// app/util2/TaskHolder kind 6 prefers while it is registered.
package io.intercom.android.sdk.activities

import android.app.Activity

open class IntercomCarouselActivity : Activity(), dc0.b_2 {
    override fun i() {}
}
