/*
 * Drives MainActivity through Robolectric and checks three things: a full launch reaches RESUMED
 * with MainComponentDelegate and a React host whose packages match PackageList by class; the
 * splash screen stays until content draws and is then removed; and applyAppearanceFlags copies the
 * legacy light-bar bits of systemUiVisibility into the insets controller's appearance. Each test
 * builds its own activity, so only the application and SplashScreenHelper carry anything between
 * tests.
 */
package com.lorreria.lorreria

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.lifecycle.Lifecycle
import app.activity.MainComponentDelegate
import com.facebook.react.PackageList
import com.facebook.react.StandInReactHost
import metadata.ArticleMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import results.SplashScreenHelper

@RunWith(AppTestRunner::class)
class MainActivityTest {
    /**
     * Searches the whole decor tree, so the splash icon is found wherever it is attached; null
     * means it has been removed.
     */
    private fun splashView(activity: MainActivity): View? =
        (activity.window.decorView as ViewGroup).findViewById(R.id.splashscreen_icon_view)

    @Test
    fun launchReachesResumedWithReactHostAndMainDelegate() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        val delegate = activity.reactActivityDelegate
        assertTrue(delegate is MainComponentDelegate)
        assertEquals("main", delegate.getMainComponentName())
        assertEquals("main", delegate.rootView!!.tag)
        val host = app.reactHost as StandInReactHost
        // Packages are compared by class, not by identity, so a newly built PackageList can match
        // the host's list in order.
        assertEquals(PackageList(app).packages.map { it.javaClass }, host.packages.map { it.javaClass })
    }

    @Test
    fun splashStaysUntilContentAppearsThenFadesOut() {
        // Only create() runs here, so the splash state and the gate are checked before the
        // activity starts or resumes.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        val activity = controller.get()
        val impl = SplashScreenHelper.splashScreen!!.impl
        assertTrue(impl.keepOnScreenListener!!.shouldKeepOnScreen())
        assertNotNull(splashView(activity))
        val gate = ArticleMetadata(5, activity.findViewById<View>(android.R.id.content))
        assertFalse(gate.onPreDraw())
        controller.start().resume().visible()
        // Idling the main looper lets the work posted after resume run, and that work releases the
        // keep-on-screen condition.
        ShadowLooper.idleMainLooper()
        assertFalse(impl.keepOnScreenListener!!.shouldKeepOnScreen())
        assertTrue(gate.onPreDraw())
        // Advancing the looper one second gives the fade-out time to finish, after which the icon
        // view is gone from the decor.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertNull(splashView(activity))
    }

    @Test
    fun applyAppearanceFlagsCarriesLegacyLightBarFlags() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility = 0x2000 or 0x10
        MainActivity.applyAppearanceFlags(activity)
        assertEquals(light, activity.window.insetsController!!.systemBarsAppearance and light)
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility = 0
        MainActivity.applyAppearanceFlags(activity)
        assertEquals(0, activity.window.insetsController!!.systemBarsAppearance and light)
    }
}
