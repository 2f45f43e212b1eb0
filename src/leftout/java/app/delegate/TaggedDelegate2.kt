/*
 * A single class plays one of many roles chosen by the integer `type`, and `delegate` holds the
 * object that role works on. Constructors fix the type code and the delegate, and each interface
 * method casts `delegate` to the one type it expects, so calling a method that does not match the
 * role fails with a ClassCastException. The roles include recording analytics events as crash
 * breadcrumbs, sending a blockstore request over a binder, returning a billing offer result,
 * finding a Custom Tabs browser, building a MediaStore write request and turning Intercom push
 * bundles into notifications. `delegate` is the only shared state, and `i` replaces it, so `n`
 * records breadcrumbs only after `i` has run.
 */
package app.delegate

import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.provider.MediaStore
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.billingclient.api.ProxyBillingActivityV2
import com.lorreria.lorreria.R
import i3.z0_2
import io.intercom.android.sdk.models.HostAppState
import java.io.Serializable
import java.lang.reflect.Type
import javax.inject.Provider
import kotlin.collections.l0_2
import kotlin.jvm.internal.g0_2
import kotlinx.serialization.KSerializer
import app.ui2.n9_2
import app.delegate.a0_2
import app.delegate.i_2
import org.json.JSONException
import org.json.JSONObject
import vd.x1_2
import zy.g3_2
import zy.h1_2

/**
 * `type` is read only by `onChanged` and `initialDelegate`; the other methods depend on what
 * `delegate` holds, not on the code. `delegate` is a var because `i` swaps in a handler after
 * construction.
 */
class TaggedDelegate2(
    val type: Int,
    var delegate: Any?,
) : q.j_2,
    i.b_2,
    hr.b_2, ii.f_2, qi0.n, r.n, rf.l_2, cs.i_2, fc.b_2, Observer<Any?>,
    rd.a_2,
    wm0.f_2,
    k70.e_2, cv.g_2, z.p_2,
    zv.b_2, aw.a_2 {

    /**
     * Only the request is kept, as type 12; `accept` later writes it into the binder parcel.
     */
    constructor(client: rs.a_2, request: xr.b_2) : this(12, request)

    /**
     * Type 1; `queryBrowserPackages` and `findCustomTabsPackage` cast the delegate back to this
     * context type.
     */
    constructor(appContext: i70.a_2) : this(1, appContext)

    /**
     * Type 11; `e` forwards flag key and value pairs into this scope.
     */
    constructor(featureScope: le.r_2) : this(11, featureScope)

    /**
     * Type 22; `m` reads the application context through this provider.
     */
    constructor(appContextProvider: v70.a_2) : this(22, appContextProvider)

    /**
     * Type 27; `sendEvaluations` looks up a feature on this core.
     */
    constructor(sdkCore: he.a_2) : this(27, sdkCore)

    /**
     * The delegate comes from `initialDelegate`, so type 24 starts with an empty HashSet, 28 with
     * null, and any unlisted code with a fresh Rect.
     */
    constructor(type: Int) : this(type, initialDelegate(type))

    /**
     * Type 9; the delegate is the component object that `createComponents` assembles from these
     * eight arguments.
     */
    constructor(
        storageManager: nj0.k_2,
        moduleDescriptor: wh0.z_2,
        classDataFinder: mc.i0_2,
        annotationAndConstantLoader: x1_2,
        packageFragmentProvider: ki0.d_2,
        notFoundClasses: th0.e0_2,
        kotlinTypeChecker: pj0.k_2,
        typeAttributeTranslators: p8.f_2,
    ) : this(
        9,
        createComponents(
            storageManager,
            moduleDescriptor,
            classDataFinder,
            annotationAndConstantLoader,
            packageFragmentProvider,
            notFoundClasses,
            kotlinTypeChecker,
            typeAttributeTranslators,
        ),
    )

    /**
     * The delegate must be a Provider whose value is a Context. That context, the schema version
     * `mr.j_2.v` and the fixed events name build a new `mr.j_2` on every call.
     */
    override fun get(): Any {
        val context = (delegate as Provider<*>).get() as Context
        val schemaVersion = mr.j_2.v
        return mr.j_2(schemaVersion, context, "com.google.android.datatransport.events")
    }

    /**
     * The index is ignored, so every position returns the same delegate.
     */
    override fun get(index: Int): z.z_2 = delegate as z.z_2

    /**
     * Type 15 treats the value as a result for a fragment. Every other type treats it as text for
     * a dialog.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            15 -> {
                val result = value as u.o?
                val fragment = delegate as u.l_2
                // A null result is ignored. A non-null one is delivered once to the fragment and
                // then cleared from the view model's LiveData.
                if (result != null) {
                    fragment.n0(result)
                    val viewModel = fragment.N0
                    // The LiveData is created lazily so the clearing step below always has a
                    // target.
                    if (viewModel.p == null) {
                        viewModel.p = MutableLiveData()
                    }
                    // Clear the delivered result so it is not handled twice
                    u.s_2.j(viewModel.p, null)
                }
            }
            else -> {
                val text = value as CharSequence?
                val dialog = delegate as fingerprint.FingerprintDialogFragment
                val handler = dialog.handler
                val resetRunnable = dialog.resetErrorTask
                // Removing the pending reset before posting keeps at most one reset queued, so
                // each new text restarts the 2000 ms delay. Text at t=0 and again at t=1500 leads
                // to a single reset at t=3500.
                handler.removeCallbacks(resetRunnable)
                // When `errorView` is null the text is skipped, but the reset is still rescheduled.
                dialog.errorView?.setText(text)
                handler.postDelayed(resetRunnable, 2000L)
            }
        }
    }

    override fun a(context: Context) {
    }

    override fun accept(
        client: Any?,
        source: Any?,
    ) {
        // The parcel is filled in a fixed order: interface token, callback binder, a presence flag
        // of 1, then the request. It is then sent as transaction code 12, so the receiving side
        // must read the fields in the same order.
        val blockstoreClient = client as rs.d_2
        val completionSource = source as gt.g_2
        val callback = rs.f_2(1, completionSource)
        val service = blockstoreClient.m() as rs.e_2
        val request = delegate as xr.b_2
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService")
        parcel.writeStrongBinder(callback)
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        service.b(parcel, 12)
    }

    /**
     * Wraps the delegate's own `c()` result in a new `xu.b_2` on each call.
     */
    override fun c(): Any = xu.b_2((delegate as cv.f_2).c() as xu.f_2)

    /**
     * Each field of the factory is cast to the exact type `wc.o` takes. A field holding another
     * type fails here, not later.
     */
    override fun create(): Any {
        val factory = delegate as hw.d_2
        return wc.o(
            factory.e as zc.d_2,
            factory.i as zc.d_2,
            factory.v as zc.d_2,
            factory.w as zc.d_2,
            factory.x as wc.k_2,
            factory.y as wc.k_2,
            factory.S as jb.s_2,
        )
    }

    /**
     * The result is true only for RESULT_OK. The input and the returned intent are never read.
     */
    override fun d(
        input: Serializable,
        resultCode: Int,
        intent: Intent?,
    ): Any = resultCode == Activity.RESULT_OK

    /**
     * Each key and value pair is wrapped in `eg.a_2` and handed to the feature scope as it
     * arrives.
     */
    override fun e(
        flagKey: String,
        value: String,
    ) {
        (delegate as le.r_2).a(
            eg.a_2(flagKey, value),
        )
    }

    override fun f(drawable: Drawable?) {
    }

    override fun g(drawable: Drawable?) {
    }

    override fun h(
        menu: q.l_2,
        item: MenuItem,
    ): Boolean = false

    /**
     * After this call the delegate is the handler, and `n` starts forwarding events to it. The
     * debug line is written only when the Crashlytics tag is loggable at DEBUG.
     */
    override fun i(handler: bw.v_2) {
        delegate = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Billing result flow: log and tag failures, send the response code to the activity's
     * receiver, then finish the activity.
     */
    override fun j(result: Any?) {
        val activity = delegate as ProxyBillingActivityV2
        val activityResult = result as i.a_2
        val data = activityResult.e
        val resultCode = activityResult.d
        var bundle: Bundle? = data?.extras
        // Any non-OK result code gets a bundle, created when the data had no extras, tagged with
        // error reason 134 and a detail text. On RESULT_OK the bundle stays as received and may be
        // null.
        if (resultCode != Activity.RESULT_OK) {
            if (bundle == null) {
                bundle = Bundle()
            }
            com.google.android.gms.internal.play_billing.t_2.h(
                "ProxyBillingActivityV2",
                "External offer flow finished with resultCode: $resultCode",
            )
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134)
            bundle.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: $resultCode",
            )
        }
        // The billing response code comes from the result intent. It is independent of the
        // activity result code, so both checks can log.
        val responseCode = com.google.android.gms.internal.play_billing.t_2.e("ProxyBillingActivityV2", data).a
        val receiver = activity.m0
        // With no receiver the result is dropped after a log line, but the activity still finishes
        // below.
        if (receiver != null) {
            receiver.send(responseCode, bundle)
        } else {
            com.google.android.gms.internal.play_billing.t_2.h(
                "ProxyBillingActivityV2",
                "External offer flow result receiver is null",
            )
        }
        if (responseCode != 0) {
            com.google.android.gms.internal.play_billing.t_2.h(
                "ProxyBillingActivityV2",
                "External offer flow finished with billing responseCode: $responseCode",
            )
        }
        // Finishing runs on every path, so the proxy activity never stays open after a result.
        activity.finish()
    }

    /**
     * When `it.e.a.o()` holds, the callback is told the action-bar panel closed. Otherwise it is
     * told the panel opened, but only if it accepted the options-panel prepare call first.
     */
    override fun k(menu: q.l_2) {
        (delegate as a0_2).let {
            val callback = it.f
            if (it.e.a.o()) {
                callback.onPanelClosed(
                    FEATURE_SUPPORT_ACTION_BAR,
                    menu,
                )
            } else {
                if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    callback.onMenuOpened(
                        FEATURE_SUPPORT_ACTION_BAR,
                        menu,
                    )
                }
            }
        }
    }

    override fun l(): Type = delegate as Type

    /**
     * Builds an intent-sender request for MediaStore write access to `request.d`, with no fill-in
     * intent and zero flags. A missing context or content resolver throws `l50.m_2(25)` instead of
     * returning.
     */
    override fun m(
        context: i_2,
        input: Serializable,
    ): Intent {
        val request = input as x80.b_2
        val appContext = (delegate as v70.a_2).appContext.b.f()
        if (appContext != null) {
            val contentResolver = appContext.contentResolver
            if (contentResolver != null) {
                val pendingIntent = MediaStore.createWriteRequest(contentResolver, request.d)
                val senderRequest = i.h_2(pendingIntent.intentSender, null, 0, 0)
                return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", senderRequest)
            }
        }
        throw l50.m_2(25)
    }

    /**
     * Until `i` has installed a handler the delegate is not a handler, and events are ignored.
     */
    override fun n(
        name: String,
        parameters: Bundle,
    ) {
        val handler = delegate as bw.v_2?
        if (handler != null) {
            try {
                // The breadcrumb is the "$A$:" marker followed by the event JSON. Its timestamp is
                // relative to `crashlyticsCore.d`, so a current time of 10000 with `d` at 4000
                // gives 6000.
                val breadcrumb = "\$A\$:" + buildEventJson(name, parameters)
                val crashlyticsCore = handler.a
                val timestamp = System.currentTimeMillis() - crashlyticsCore.d
                crashlyticsCore.p.a.b(bw.t_2(crashlyticsCore, timestamp, breadcrumb))
            } catch (exception: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun o(drawable: Drawable?) {
        val target = delegate as tb.i_2
        // A null drawable is passed on as null. Otherwise the drawable is first converted through
        // `target.k`.
        target.l(tb.e_2(if (drawable != null) target.k(drawable) else null))
    }

    /**
     * Only a class id equal to `hi0.w_2.b` sets the flag on the delegate. The method always
     * returns null, so it never supplies a result.
     */
    override fun p(
        classId: xi0.b_2,
        source: yh0.a_2,
    ): qi0.l_2? {
        if (classId == hi0.w_2.b) {
            (delegate as g0_2).d = true
        }
        return null
    }

    /**
     * The continuation is created from the source and registered back on it through `l10.r_2`,
     * then returned to the caller.
     */
    override fun s(source: wm0.t_2): Any {
        val continuation = wm0.h_2(source)
        source.n(l10.r_2(continuation))
        return continuation
    }

    override fun t(
        sdkCore: he.a_2,
        context: Context,
    ) {
    }

    /**
     * Holding the cache lock keeps `loader.d(true)` and the lookup together. The key is the `a`
     * field of `loader.i`, and a miss returns null.
     */
    fun cachedEntry(): vb.e_2? {
        val loader = delegate as com.bumptech.glide.l_2
        val cache = loader.w as vb.d_2
        val entry = synchronized(cache) {
            loader.d(true)
            cache.g((loader.i as vb.a_2).a)
        }
        return if (entry != null) vb.e_2(entry) else null
    }

    /**
     * Lists the packages whose activities handle the view intent for an https address. The
     * LinkedHashSet drops duplicates but keeps first-seen order, so [a, b, a] becomes [a, b]. A
     * missing PackageManager throws `mb0.e_2`.
     */
    @Throws(mb0.e_2::class)
    fun queryBrowserPackages(): ArrayList<String> {
        val customTabsIntent = z0_2().f()
        val intent = customTabsIntent.d as Intent
        intent.data = Uri.parse("https://expo.dev")
        val packageManager = (delegate as i70.a_2).g().packageManager ?: throw mb0.e_2()
        val activities = packageManager.queryIntentActivities(intent, 0)
        val packageNameSet = LinkedHashSet<String>()
        for (resolveInfo in activities) {
            packageNameSet.add(
                resolveInfo.activityInfo.packageName,
            )
        }
        return ArrayList(packageNameSet)
    }

    @Throws(mb0.e_2::class)
    fun findCustomTabsPackage(packages: ArrayList<String>?): String? {
        // A null argument makes the method query the installed browsers itself.
        var candidates: ArrayList<String> = packages ?: queryBrowserPackages()
        val packageManager = (delegate as i70.a_2).g().packageManager
        // The default browser is tried first
        val defaultBrowser = packageManager.resolveActivity(Intent("android.intent.action.VIEW", Uri.parse("http://")), 0)
        // The default browser is put first even if it is already a candidate. Candidates [x, y]
        // with default y become [y, x, y], so y is tested first, and the repeat is harmless
        // because the loop returns on the first match.
        if (defaultBrowser != null) {
            val packageName = defaultBrowser.activityInfo.packageName
            val ordered = ArrayList<String>(candidates.size + 1)
            ordered.add(packageName)
            ordered.addAll(candidates)
            candidates = ordered
        }
        val serviceIntent = Intent("android.support.customtabs.action.CustomTabsService")
        for (packageName in candidates) {
            serviceIntent.setPackage(packageName)
            // The first package that resolves the Custom Tabs service action is returned. Later
            // candidates are not checked.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                return packageName
            }
        }
        // The warning is written only on API 30 and above, where package visibility rules can hide
        // browsers from these queries.
        if (Build.VERSION.SDK_INT >= 30) {
            Log.w(
                "CustomTabsClient",
                "Unable to find any Custom Tabs packages, you may need to add a <queries> element to your manifest. See the docs for CustomTabsClient#getPackageName.",
            )
        }
        return null
    }

    fun handlePushMessage(
        message: Bundle,
        localisedContext: Context,
        userIdentity: sc0.r_2,
        taskStackBuilder: TaskStackBuilder,
    ) {
        // Parses the bundle, builds either push-only data or conversation data, checks user
        // identity, then shows a notification or skips it.
        val logger = delegate as jx.a_2
        val parsed = com.bumptech.glide.f_2.f(message)
        val bodyText = parsed.d
        val contentText = parsed.e
        val authorName = parsed.g
        val pushType = parsed.a
        // Data is built only when the push type is not blank and `parsed.f` equals "intercom_sdk".
        // Any other bundle ends with the early return below.
        val pushData: Any? =
            if (!pushType.isBlank() && "intercom_sdk" == parsed.f) {
                if (pushType == "push_only") {
                    val company = parsed.h
                    var title = parsed.c
                    // A blank title becomes a formatted "name from company" string when both are
                    // present. Otherwise it is the company when the author is blank, which may
                    // itself be blank, or else the author.
                    if (title.isBlank()) {
                        title =
                            if (!authorName.isBlank() && !company.isBlank()) {
                                ta.a_2.J(
                                    R.string.intercom_teammate_from_company,
                                    localisedContext,
                                    mapOf("name" to authorName, "company" to company),
                                )
                            } else if (authorName.isBlank()) {
                                company
                            } else {
                                authorName
                            }
                    }
                    // The body text is preferred, and the content text is used only when the body
                    // is blank.
                    val text = if (bodyText.isBlank()) contentText else bodyText
                    se0.q_2(title, text, parsed.k, parsed.i, parsed.l)
                } else {
                    // Marks a new conversation when `parsed.m` is "message"; this later picks the
                    // notification channel.
                    val isNewConversation = parsed.m == "message"
                    val serializedContent = parsed.n
                    // The content text wins over the serialized content. A malformed payload
                    // throws IllegalArgumentException, which is logged at priority 6 and treated
                    // as no content.
                    var content: se0.o? =
                        if (!contentText.isBlank()) {
                            se0.n(contentText)
                        } else if (!serializedContent.isBlank()) {
                            try {
                                parsed.o.b(
                                    serializedContent,
                                    a.a_2.H(se0.o.Companion.serializer()) as KSerializer<se0.o?>,
                                ) as se0.o?
                            } catch (exception: IllegalArgumentException) {
                                parsed.p.d(6, exception, null)
                                null
                            }
                        } else {
                            null
                        }
                    // When no content was found, the text loses the "author:" prefix and is
                    // trimmed. Author "Ann" with body "Ann: hi" gives "hi".
                    if (content == null) {
                        // Fall back to the plain text without the "author:" prefix
                        val text = (if (bodyText.isBlank()) contentText else bodyText).removePrefix("$authorName:").trim()
                        content = se0.n(text)
                    }
                    se0.p_2(parsed.g, parsed.j, parsed.b, content, isNewConversation)
                }
            } else {
                null
            }
        if (pushData == null) {
            logger.c("This is not an Intercom push message")
            return
        }
        // Without a user identity, `se0.b_2.a.a` runs with the context and nothing is shown.
        if (!userIdentity.b()) {
            logger.c(
                "Can't create push message as we have no user identity. This can be caused by messages being sent to a logged out user.",
            )
            se0.b_2.a.a(localisedContext)
            return
        }
        val pushLogger = se0.b_2.c
        // Push-only messages record receipt under their instance id, then build a notification
        // from the `pushData.d` image with flag value 56.
        if (pushData is se0.q_2) {
            val instanceId = pushData.e
            pushLogger.c("This is a push only message")
            vb0.w_2.a().h().receivedPushOnlyNotification("instance_id:$instanceId", instanceId)
            val api = vb0.w_2.a().x.get() as sc0.a_2
            se0.g_2.b(
                localisedContext,
                api,
                pushData.d,
                null,
                null,
                b2.b_2(localisedContext, pushData, taskStackBuilder, 24),
                se0.a_2(localisedContext, pushData, taskStackBuilder),
                56,
            )
        } else {
            // Any data type other than the two built above throws `pg0.o(0)`.
            if (pushData !is se0.p_2) {
                throw pg0.o(0)
            }
            // Messages arriving while the app is in the foreground are not put in the notification bar
            if (!(vb0.w_2.a().b().n.d.value as HostAppState).isForeground) {
                pushLogger.c("This is a background push message")
                vb0.w_2.a().h().receivedPushNotification(pushData.c)
                // New conversations go to the new-chats channel, and replies go to the
                // chat-replies channel.
                val channel = if (pushData.e) se0.r_2.NEW_CHATS_CHANNEL else se0.r_2.CHAT_REPLIES_CHANNEL
                // An image URL is used only when the content is `se0.l_2`. Otherwise an empty
                // string is passed.
                val imageUrl = (pushData.d as? se0.l_2)?.b ?: ""
                // One timestamp is shared by both builders so the two actions agree on it.
                val currentTimeMillis = System.currentTimeMillis()
                val api = vb0.w_2.a().x.get() as sc0.a_2
                se0.g_2.b(
                    localisedContext,
                    api,
                    imageUrl,
                    pushData.b,
                    pushData.a,
                    n9_2(currentTimeMillis, taskStackBuilder, localisedContext, pushData, channel),
                    ce0.u_2(currentTimeMillis, taskStackBuilder, localisedContext, pushData, channel),
                    32,
                )
            } else {
                pushLogger.c(
                    "Intercom message received but not displayed in notification bar. This happened because the host app was in the foreground.",
                )
            }
        }
    }

    fun reload() {
        val controller = delegate as g3_2
        // First calls `a0.w` with the controller's `h()` value, then schedules `h1_2(2,
        // controller)` on `controller.i` with `zy.m_2.x`.
        controller.a0.w(controller.h(), null)
        controller.i.h(h1_2(2, controller), zy.m_2.x)
    }

    /**
     * An empty list returns without looking up the feature. When "flags-evaluations" is not
     * registered, the events are dropped.
     */
    fun sendEvaluations(events: List<*>) {
        if (events.isNotEmpty()) {
            val feature = (delegate as he.a_2).getFeature("flags-evaluations")
            if (feature != null) {
                ul0.l_2.O(feature, g3.d0_2(1, events))
            }
        }
    }

    companion object {
        /**
         * Feature id passed to the panel callbacks in `k` for the action bar.
         */
        private const val FEATURE_SUPPORT_ACTION_BAR = 108

        /**
         * Returns false when the view has no visible area. Otherwise `rect` is filled with the
         * global bounds and all four edges count as inside, so the point (100, 50) is inside rect
         * (0, 0, 100, 50).
         */
        @JvmStatic
        fun isPointInView(
            view: View,
            x: Float,
            y: Float,
            rect: Rect,
        ): Boolean =
            view.getGlobalVisibleRect(rect) && x >= rect.left && x <= rect.right && y >= rect.top &&
                y <= rect.bottom

        /**
         * Name "login" with one parameter method="email" gives
         * {"name":"login","parameters":{"method":"email"}}. A value JSONObject rejects throws
         * JSONException, which `n` catches.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun buildEventJson(
            name: String,
            parameters: Bundle,
        ): String {
            val json = JSONObject()
            val parametersJson = JSONObject()
            for (key in parameters.keySet()) {
                parametersJson.put(key, parameters.get(key))
            }
            json.put("name", name)
            json.put("parameters", parametersJson)
            return json.toString()
        }

        private fun initialDelegate(type: Int): Any? =
            when (type) {
                5 -> r1.g_2.y(false)
                13 -> ad0.a_2.a
                24 -> HashSet<Any?>()
                28 -> null
                else -> Rect()
            }

        /**
         * Built-ins are used only when `moduleDescriptor.w` is `sh0.j_2`. In that case its `K()`
         * supplies both the class-parts provider and the declaration filter; otherwise the
         * `vh0.a_2` defaults fill both.
         */
        private fun createComponents(
            storageManager: nj0.k_2,
            moduleDescriptor: wh0.z_2,
            classDataFinder: mc.i0_2,
            annotationAndConstantLoader: x1_2,
            packageFragmentProvider: ki0.d_2,
            notFoundClasses: th0.e0_2,
            kotlinTypeChecker: pj0.k_2,
            typeAttributeTranslators: p8.f_2,
        ): kj0.j_2 {
            val builtIns = moduleDescriptor.w as? sh0.j_2
            val errorReporter = yh0.d_2.b
            // The same defaults object is passed to the component constructor and to the `mk.c_2`
            // helper.
            val defaults = l0_2.d
            val classPartsProvider: vh0.b_2 = builtIns?.K() ?: vh0.a_2.b
            val declarationFilter: vh0.d_2 = builtIns?.K() ?: vh0.a_2.d
            return kj0.j_2(
                storageManager,
                moduleDescriptor,
                classDataFinder,
                annotationAndConstantLoader,
                packageFragmentProvider,
                errorReporter,
                qi0.f_2.b,
                defaults,
                notFoundClasses,
                classPartsProvider,
                declarationFilter,
                wi0.h_2.a,
                kotlinTypeChecker,
                mk.c_2(storageManager, defaults),
                typeAttributeTranslators.a,
                kj0.k_2.f,
            )
        }
    }
}
