package com.lorreria.lorreria.start

import android.content.Intent
import android.net.Uri
import com.facebook.react.ReactActivity
import com.lorreria.lorreria.currentPromise
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * The React Native modules' start-side hooks. [StandInActivity] is launched when the build has no
 * launcher activity yet. With -Dintent=URI, after the JS calls an ACTION_VIEW intent for URI is
 * delivered to the activity through onNewIntent, as a sign-in redirect would come back, and the
 * pending TikTok auth promise is printed.
 */
object RnModulesStart {
    class StandInActivity : ReactActivity()

    fun deliverIntent(controller: ActivityController<*>) {
        val uri = System.getProperty("intent")?.takeIf { it.isNotEmpty() } ?: return
        val pending = currentPromise
        println("intent> $uri")
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        ShadowLooper.idleMainLooper()
        if (pending != null) println("  TikTokManager.auth promise: $pending")
    }
}
