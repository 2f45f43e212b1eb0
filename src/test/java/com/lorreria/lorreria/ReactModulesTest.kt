/*
 * Exercises the app's React Native modules through StandInReactHost, calling them by name as JS
 * would and reading results from PromiseImpl and the context's emitted events. Each test gets a
 * fresh host, a ReactContext started from it and a resumed plain Activity, so modules that need a
 * current activity find one. The call helper idles the main looper after each call so work a
 * module posts there settles before the assertions. Tests cover registration order, the Superwall
 * module's status and events, the TikTok auth redirect, the navigation bar module and the native
 * loaders failing without their libraries.
 */
package com.lorreria.lorreria

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.facebook.react.PackageList
import com.facebook.react.StandInReactHost
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.superwall.sdk.Superwall
import com.superwall.sdk.analytics.superwall.SuperwallEvent
import com.superwall.sdk.analytics.superwall.SuperwallEventInfo
import com.superwall.sdk.delegate.SubscriptionStatus
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import zd.ProtectionView

/** The app's React Native modules, each reached as JS reaches it: through the host built from PackageList. */
@RunWith(AppTestRunner::class)
class ReactModulesTest {
    /**
     * Host, context and activity are rebuilt in start() before every test.
     */
    private lateinit var host: StandInReactHost
    private lateinit var context: ReactContext
    private lateinit var activity: Activity

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        host = StandInReactHost(app, PackageList(app).packages)
        context = host.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Resuming the host with this activity gives modules a current activity;
        // NativeNavigationBar adds its view to this activity's decor.
        context.onHostResume(activity)
        // currentPromise is top-level state that outlives a test, so it is cleared here; the
        // TikTok test later asserts it is null again.
        currentPromise = null
    }

    /**
     * Returns the promise only after idling the main looper, so callers read value or settled
     * without waiting further.
     */
    private fun call(module: String, method: String, vararg args: Any?): PromiseImpl {
        val promise = PromiseImpl()
        host.callFromJs(module, method, args.toList(), promise)
        ShadowLooper.idleMainLooper()
        return promise
    }

    /**
     * Keeps only the payloads of events with the given name, cast to ReadableMap, in emission
     * order.
     */
    private fun events(name: String) = context.emittedEvents.filter { it.first == name }.map { it.second as ReadableMap }

    @Test
    fun packageListRegistersEveryModuleOnceInListOrder() {
        // The list is compared as a whole, so a missing, repeated or reordered module fails the
        // test.
        assertEquals(
            listOf("ReactNative", "RNCNetInfo", "RNGoogleSignin", "RNSkiaModule", "NativeAstcEncoderNativeLoader",
                "NativeNitroMeshoptSimplifierLoader", "NativeMtsdfAtlasNativeLoader", "NativeNavigationBar",
                "NativeProcessMemoryInfoLoader", "RNEdgeToEdge", "RNGetRandomValues", "RNCImageCropPicker",
                "KeyboardController", "StatusBarManager", "NitroModules", "QuickMd5", "RNCSafeAreaContext", "RNSModule",
                "JalmeVelModule", "RNCWebViewModule", "ZalvaDor", "NativeTextureEditorNativeLoader",
                "SuperwallManager", "TikTokManager", "VideoRecorder", "NativeUnimoduleProxy"),
            host.moduleNames,
        )
        // multiply(6.0, 7.0) resolving to 42 shows arguments reach the module and the promise
        // carries its result back.
        assertEquals(42, call("VideoRecorder", "multiply", 6.0, 7.0).value)
    }

    @Test
    fun superwallAnswersUnpaidAndForwardsItsEventsToJs() {
        // configure resolves false, as nothing is paid yet, and emits configured followed by
        // subscription_status_did_change with INACTIVE.
        assertEquals(false, call("SuperwallManager", "configure", "sw", "rc", "amp", true).value)
        assertEquals(listOf("configured", "subscription_status_did_change"), events("superwallEvent").map { it.getString("event") })
        assertEquals("INACTIVE", events("superwallEvent")[1].getMap("params")!!.getString("subscription_status"))

        call("SuperwallManager", "setCurrentUser", "user-1")
        assertEquals("user-1", call("SuperwallManager", "appUserID").value)
        call("SuperwallManager", "setUserAttributes", mapOf("plan" to "free", "age" to 30.0))
        assertEquals(mapOf("plan" to "free", "age" to 30.0), (call("SuperwallManager", "userAttributes").value as ReadableMap).toHashMap())
        call("SuperwallManager", "clearUser")
        // After clearUser the id is only required to differ from user-1.
        assertNotEquals("user-1", call("SuperwallManager", "appUserID").value)

        var features = 0
        // The lambda counts feature callbacks; without an active subscription registerEvent must
        // not run it, yet it still emits an event carrying the params.
        host.callFromJs("SuperwallManager", "registerEvent", listOf("pro", mapOf("from" to "home"))) { features++ }
        ShadowLooper.idleMainLooper()
        assertEquals(0, features)
        assertEquals("home", events("superwallEvent").last().getMap("params")!!.getString("from"))

        // Paid, set on the stand-in by the test alone.
        Superwall.instance.setSubscriptionStatus(SubscriptionStatus.ACTIVE)
        assertEquals(true, call("SuperwallManager", "hasActiveSubscription").value)
        // Once ACTIVE, registerEvent runs the feature callback right away, with no looper idle, so
        // features becomes 1.
        host.callFromJs("SuperwallManager", "registerEvent", listOf("pro", emptyMap<String, Any?>())) { features++ }
        assertEquals(1, features)
    }

    @Test
    fun superwallEventParamsKeepOnlyBridgeTypes() {
        // handleSuperwallEvent is called directly so one event can carry params of many JVM types.
        val manager = host.getNativeModule("SuperwallManager") as SuperwallManager
        val nested = Arguments.createMap().apply { putString("k", "v") }
        manager.handleSuperwallEvent(SuperwallEventInfo(SuperwallEvent("e"),
            mapOf("i" to 1, "d" to 2.5, "s" to "t", "b" to true, "n" to null, "m" to nested, "l" to 3L, "f" to 1.5f, "h" to hashMapOf("x" to 1))))
        val params = events("superwallEvent").last().getMap("params")!!
        // The expected map shows the filtering: Int 1 becomes 1.0, null is kept and the
        // WritableMap nests as a map, while the Long, the Float and the plain HashMap are dropped.
        assertEquals(mapOf("i" to 1.0, "d" to 2.5, "s" to "t", "b" to true, "n" to null, "m" to mapOf("k" to "v")), params.toHashMap())
    }

    @Test
    fun tikTokAuthSettlesOnlyTheLatestPromiseOnceWhenTheRedirectComesBack() {
        // A redirect before any auth call has no promise to settle, so code=early never reaches a
        // later promise.
        context.onNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse("lorreria://auth?code=early")))
        call("TikTokManager", "initClientKey", "ck")
        val first = call("TikTokManager", "auth", "user.info.basic", "lorreria://auth/")
        // A second auth call takes over from the first, so only the second promise is settled by
        // the coming redirect.
        val second = call("TikTokManager", "auth", "user.info.basic", "lorreria://auth/")
        assertFalse(second.settled)

        context.onNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse("lorreria://auth?code=abc&state=s")))
        // The redirect resolves the latest promise with the code from the URI, errorCode 0 and a
        // codeVerifier of at least 43 characters.
        val reply = second.value as ReadableMap
        assertEquals("abc", reply.getString("code"))
        assertEquals(0, reply.getInt("errorCode"))
        assertTrue(reply.getString("codeVerifier")!!.length >= 43)
        assertFalse(first.settled)

        // Cleared before resolving, so a repeated redirect finds no promise to settle.
        assertNull(currentPromise)
    }

    @Test
    fun navigationBarPaintsTheBarAndReportsButtonNavigation() {
        // setColor paints a ProtectionView added to the decor; single() also fails if more than
        // one was added.
        call("NativeNavigationBar", "setColor", "#102030")
        val decor = activity.window.decorView as ViewGroup
        val view = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<ProtectionView>().single()
        // #102030 has no alpha part, so the stored color is fully opaque, 0xFF102030.
        assertEquals(0xFF102030.toInt(), view.color)

        // A bottom tappable-element inset of 48 is what the view takes as button navigation;
        // dispatching it flips isButtonNavigation to true and emits exactly one change event.
        val buttons = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.tappableElement(), Insets.of(0, 0, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(view, buttons)
        // This method returns its value straight from callFromJs, with no promise.
        assertEquals(true, host.callFromJs("NativeNavigationBar", "isButtonNavigation", emptyList()))
        assertEquals(listOf("onButtonNavigationChanged" to true), context.emittedEvents.toList())

        // Destroying the host turns the flag back to false and emits the change again.
        context.onHostDestroy()
        assertEquals(false, host.callFromJs("NativeNavigationBar", "isButtonNavigation", emptyList()))
        assertEquals("onButtonNavigationChanged" to false, context.emittedEvents.last())
    }

    @Test
    fun nativeLoadersRethrowTheMissingLibraryAndStayUnloaded() {
        // Each pair is a loader module and its entry method; with no native libraries on the JVM
        // every one must fail.
        for ((module, method) in listOf("QuickMd5" to "install", "NativeAstcEncoderNativeLoader" to "load",
            "NativeMtsdfAtlasNativeLoader" to "load", "NativeNitroMeshoptSimplifierLoader" to "load",
            "NativeProcessMemoryInfoLoader" to "load", "NativeTextureEditorNativeLoader" to "load")) {
            val thrown = runCatching { host.callFromJs(module, method, emptyList()) }.exceptionOrNull()
            // Reflection wraps the module's throw in InvocationTargetException, so the target
            // exception is unwrapped before checking for UnsatisfiedLinkError.
            assertTrue(module, (thrown as InvocationTargetException).targetException is UnsatisfiedLinkError)
        }
        // None of these four loaded flags may be set after the failures, so a failed load leaves
        // each one false.
        assertFalse(com.google.android.gms.internal.auth.h_2.d || com.bumptech.glide.c_2.b ||
            state.ArticleViewModel.loaded || loader.LoaderState.processMemoryInfoLoaded)
    }
}
