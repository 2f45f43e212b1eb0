/*
 * Acts as one adapter object that can fill many roles: a bitmap pool, a hybrid RSA/AES
 * secure-store helper, menu and toolbar callbacks, an app set ID task continuation, a class loader
 * lookup, a gradient curve table and a fingerprint dialog observer. Each constructor fixes type
 * and stores the object the role needs in target. Each method casts target to the type it expects.
 * Calling a method on an instance built for another role therefore throws ClassCastException. Only
 * the menu callbacks read type to pick between the toolbar and presenter paths.
 */
package app.ui2

import android.graphics.Bitmap
import android.util.Base64
import android.view.Choreographer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.gms.tasks.Task
import expo.modules.securestore.SecureStoreOptions
import java.lang.ref.WeakReference
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.math.ceil
import org.json.JSONObject
import actionmenu.MenuPresenter
import animation.AnimatedBackend
import image.range.TabBarState
import arc.Curve
import authcallback.FingerprintAuthCallback
import authhelper.DimmingManager
import billing.BillingListener
import billing.BillingResult
import billing.PurchasesResult
import biometric.FingerprintFragment
import biometric.FingerprintState
import app.auth.SecureStoreGetContinuation
import classids.ClassInfo
import classids.ClassRef
import coroutines.CoroutineScopeHolder
import app.coroutines.CoroutineUtils
import app.crypto.InstanceSupplier
import app.crypto.ProviderOperation
import delegate.ToolbarPresenter
import app.events4.DismissEventHandler
import encryption.AesEncryptor
import encryptors.KeyStoreEncryptor
import errors.AppSetException
import events.EventWrapper
import events.LoggerHolder
import finder.LoadRequest
import flags.FlagsErrorMessage
import keystore.UnsupportedKeyException
import app.billing.BranchingSuspendLambda
import loader.ExecuteRunnable
import loading.ItemLayout
import loading.ItemListener
import loading.ItemView
import logext.LogExtensions
import logging.EventLogger
import logging.LogLevelEnum
import logging.LogSource
import media.HapticRunnable
import media.ItemContainer
import media.ItemGroup
import menu.MenuBase
import menu.MenuCallback
import menu.MenuItemImpl
import metrics.CoroutineHolder
import app.util2.SimpleNode
import pager.StringResourceKt
import pagerstate.ResourceValue
import pagerstate.ValueHolder
import paging.PkceUiState
import paging.ViewportHint
import paging.ViewportHintImpl
import pools.Releasable
import app.updates.recovery.RecoveryHandler
import recovery.RecoveryRunnable
import reflection.LoadResult
import reflectutil.ClassLoading
import results.ResultListener
import services.AppSetService
import snapping.ScrollHelper
import snapping.ViewCallback
import app.survey.model.SurveyStateOwner
import tasks.TaskContinuation
import tasks.TaskSource
import taskutil.TaskUtils
import textutil.StringConcat
import tracks.ItemCell
import viewport.ViewportDispatcher

class MultiAdapter : ViewCallback, ItemListener, MenuCallback, ScrollHelper, BillingListener,
    InstanceSupplier, TaskContinuation, ResultListener, Releasable, Observer<Any?>,
    KeyStoreEncryptor {
    // Selects which role this instance plays and how [target] is interpreted.
    @JvmField
    val type: Int

    /**
     * Its runtime class depends on the constructor used, and every method casts it without
     * checking.
     */
    @JvmField
    var target: Any?

    constructor(i: Int, b: Any?) {
        this.type = i
        this.target = b
    }

    constructor(clazz: Class<*>) {
        this.type = 21
        this.target = clazz
    }

    constructor(backend: AnimatedBackend) {
        this.type = 24
        this.target = backend
    }

    /**
     * Only 15 and 19 build a target. Choreographer.getInstance returns the calling thread's
     * instance, and the identity-based set tracks bitmaps by reference for get and release.
     */
    constructor(i: Int) {
        this.type = i
        this.target = when (i) {
            15 -> Choreographer.getInstance()
            19 -> Collections.newSetFromMap(
                IdentityHashMap<Bitmap, Boolean>()
            )
            else -> null
        }
    }

    constructor(client: SurveyStateOwner) {
        this.type = 12
        this.target = client
    }

    constructor(classLoader: ClassLoader) {
        this.type = 28
        this.target = classLoader
    }

    constructor(evt: DismissEventHandler) {
        this.type = 6
        this.target = EventWrapper(evt)
    }

    constructor(value: Boolean) {
        this.type = 27
        this.target = AtomicBoolean(value)
    }

    /**
     * Builds one Curve array per segment between neighbouring positions, so colorStops needs at
     * least position.size - 1 entries and colors needs position.size.
     */
    constructor(colorStops: IntArray, position: FloatArray, colors: Array<FloatArray>) {
        this.type = 29

        val size = position.size - 1
        val curves: Array<Array<Curve?>?> = arrayOfNulls(size)
        // lastPrecision is the mode handed to each Curve. precision remembers the last mode 1 or 2
        // so that stop code 3 can flip it. Codes 0, 4 and 5 leave precision alone, and unknown
        // codes keep the previous mode. For example, stops 3, 3, 0, 3 give modes 2, 1, 3, 2.
        var precision = 1
        var lastPrecision = 1

        for (i in 0 until size) {
            when (colorStops[i]) {
                0 -> lastPrecision = 3
                1 -> {
                    precision = 1
                    lastPrecision = precision
                }
                2 -> {
                    precision = 2
                    lastPrecision = precision
                }
                // Alternates between the two directions on each occurrence
                3 -> {
                    precision = if (precision == 1) 2 else 1
                    lastPrecision = precision
                }
                4 -> lastPrecision = 4
                5 -> lastPrecision = 5
            }
            val leftColor = colors[i]
            val rightColor = colors[i+1]
            val leftPosition = position[i]
            val rightPosition = position[i+1]
            // Rounds half the component count up, so each Curve takes one pair of components. With
            // 4 components this gives 2 curves, over components 0-1 and 2-3.
            val rangeSize = leftColor.size / 2 + leftColor.size % 2
            val localCurves: Array<Curve?> = arrayOfNulls(rangeSize)
            for (j in 0 until rangeSize) {
                localCurves[j] = Curve(
                    lastPrecision,
                    leftPosition,
                    rightPosition,
                    leftColor[2 * j],
                    leftColor[2 * j + 1],
                    rightColor[2 * j],
                    rightColor[2 * j + 1]
                )
            }
            curves[i] = localCurves
        }
        this.target = curves
    }

    /**
     * Only the encryptor is kept, and decryptAesKey delegates to it. The context is not stored.
     */
    constructor(context: ReactApplicationContext, encryptor: AesEncryptor) {
        this.type = 22
        this.target = encryptor
        SecureRandom()
    }

    constructor(callback: FingerprintAuthCallback) {
        this.type = 10
        // Holding the callback weakly means this adapter does not keep it reachable.
        this.target = WeakReference(callback)
    }

    constructor(state: PkceUiState) {
        this.type = 18
        this.target = state
    }

    /**
     * Hands the failure to the recovery handler as a runnable that carries the exception, rather
     * than handling it on the caller's stack.
     */
    override fun onError(e: Exception) {
        val adapter = this.target as RecoveryHandler
        adapter.post(HapticRunnable(adapter, 23, e))
    }

    /**
     * RGB_565 uses 2 bytes per pixel, so a 1-pixel-wide bitmap of height ceil(i / 2) holds at
     * least i bytes. For example, i = 5 gives height 3, which is 6 bytes. The bitmap is recorded
     * so that release can find it.
     */
    override fun get(i: Int): Any {
        val bitmap = Bitmap.createBitmap(
            1,
            ceil(i / 2.0).toInt(),
            Bitmap.Config.RGB_565
        )
        (this.target as MutableSet<Bitmap>).add(bitmap)
        return bitmap
    }

    /**
     * Removes the bitmap from the tracked set by identity, then recycles it, so the caller must
     * not touch it afterwards.
     */
    override fun release(resource: Any?) {
        val bitmap = resource as Bitmap
        (this.target as MutableSet<Bitmap>).remove(bitmap)
        bitmap.recycle()
    }

    override fun onSuccess() {
        val adapter = this.target as RecoveryHandler
        adapter.post(RecoveryRunnable(adapter, 1))
    }

    override fun getInstance(): Any {
        return (this.target as ProviderOperation).create(null)
    }

    /**
     * Builds the binary name that a JVM class loader expects, with nested classes joined by '$'.
     * For example, package a.b with relative name Outer.Inner becomes a.b.Outer$Inner, and a root
     * package adds no prefix. Returns null when the class is not found.
     */
    fun loadClass(request: LoadRequest): LoadResult? {
        val classRef: ClassRef = request.classId
        val packageInfo: ClassInfo = classRef.packageName

        var className: String = classRef.relativeName.name.value.replace('.', '$')

        if (!packageInfo.name.isRoot()) {
            className = packageInfo.name.value + "." + className
        }

        val loadedClass = ClassLoading.tryLoadClass(this.target as ClassLoader, className)

        return if (loadedClass != null) LoadResult(loadedClass) else null
    }

    /**
     * Gives authenticated and unauthenticated entries different aliases, so the two never share a
     * key. For example, keychainService svc with authentication gives
     * RSA/None/PKCS1Padding:svc:keystoreAuthenticated.
     */
    override fun getKeystoreAlias(options: SecureStoreOptions, isAuthenticationRequired: Boolean): String {
        val tag = if (isAuthenticationRequired) "keystoreAuthenticated" else "keystoreUnauthenticated"
        return StringConcat.concat(keyAlias(options), ":", tag)
    }

    /**
     * The hint is passed as the first argument only when it is a ViewportHintImpl, and as null
     * otherwise. The lambda always receives the original hint.
     */
    fun setViewportHint(viewportHint: ViewportHint) {
        val snapshot = this.target as PkceUiState
        val hintHandler: EventWrapper = snapshot.hintHandler
        (hintHandler.state as ViewportDispatcher).modify(
            if (viewportHint is ViewportHintImpl) viewportHint else null,
            IndexedLambda(15, viewportHint)
        )
    }

    /**
     * Hybrid decryption. The "esk" field holds a Base64 AES key that was encrypted with RSA. It is
     * decrypted with the master private key, wrapped as an AES key entry, and then passed to the
     * AES encryptor to decrypt the item itself. A missing field throws JSONException, and a
     * mismatched key fails inside the cipher.
     */
    fun decryptAesKey(
        itemId: String,
        value: JSONObject,
        masterKey: KeyStore.PrivateKeyEntry,
        options: SecureStoreOptions,
        authenticationHelper: DimmingManager,
        callback: SecureStoreGetContinuation
    ): Any? {
        val decodedAesKey = Base64.decode(value.getString("esk"), Base64.DEFAULT)
        val cipher = Cipher.getInstance("RSA/None/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, masterKey.privateKey)

        val aesSecret = cipher.doFinal(decodedAesKey)
        val secretKey = SecretKeySpec(aesSecret, "AES")
        val aesKeyEntry = KeyStore.SecretKeyEntry(secretKey)

        return (this.target as AesEncryptor).decryptItem(itemId, value, aesKeyEntry, options, authenticationHelper, callback)
    }

    /**
     * The offset is always zero, whatever the sizes are.
     */
    override fun getMinOffset(height: Float, width: Float): Float {
        return 0.0f
    }

    /**
     * Always throws, so this encryptor never creates key store entries itself.
     */
    override fun getKeyStoreEntry(keyStore: KeyStore, options: SecureStoreOptions): KeyStore.Entry {
        throw UnsupportedKeyException(
            "Tried to initialize HybridAESEncryptor key store entry on Android SDK >= 23. This shouldn't happen. If you see this message report an issue at https://github.com/expo/expo.",
            29
        )
    }

    fun logMaintainerWarning() {
        val logger = (this.target as LoggerHolder).logger as EventLogger
        LogExtensions.log(logger, LogLevelEnum.WARN, LogSource.MAINTAINER, FlagsErrorMessage.MESSAGE, null, false, null, 56)
    }

    /**
     * Prefixing the transformation string and the keychain service keeps aliases distinct for each
     * service.
     */
    override fun keyAlias(options: SecureStoreOptions): String {
        return "RSA/None/PKCS1Padding:${options.keychainService}"
    }

    override fun scale(factor: Float): Float {
        return (this.target as SimpleNode).scale(factor)
    }

    /**
     * Successful and cancelled tasks pass through unchanged. A failure whose exception is an
     * AppSetException is mapped by status code: 43000 and 15 become new failed tasks carrying the
     * messages below. 17 and 43001 to 43003 are retried on the service executor, and the caller
     * gets a task that the runnable completes later. Any other failure is returned as it is.
     */
    override fun resolveAppSetId(result: Task<*>): Any {
        val sdkWrapper = this.target as TabBarState
        var task = result
        if (!task.isSuccessful() && !task.isCanceled()) {
            val exception = task.getException()
            if (exception is AppSetException) {
                val errorCode = exception.status.statusCode
                if (errorCode == 43000) {
                    return TaskUtils.forException(
                        Exception(
                            "Failed to get app set ID due to an internal error. Please try again later."
                        )
                    )
                } else if (errorCode == 15) {
                    return TaskUtils.forException(
                        Exception(
                            "The operation to get app set ID timed out. Please try again later."
                        )
                    )
                } else if (errorCode == 17 || errorCode == 43001 ||
                    errorCode == 43002 || errorCode == 43003
                ) {
                    val googleServiceWrapper = sdkWrapper.client as AppSetService
                    val source = TaskSource()
                    (googleServiceWrapper.executor as ExecutorService)
                        .execute(ExecuteRunnable(googleServiceWrapper, 23, source))
                    return source.task
                }
            }
        }
        return task
    }

    /**
     * Reads the frame count from the backend's animation info.
     */
    fun getCount(): Int {
        return (this.target as AnimatedBackend).animationInfo.getFrameCount()
    }

    /**
     * Reads the loop count, not a buffer capacity.
     */
    fun getCapacity(): Int {
        return (this.target as AnimatedBackend).animationInfo.getLoopCount()
    }

    /**
     * Only itemIndex and itemCount reach the snap calculation. The sizes and paddings are ignored.
     */
    override fun measure(
        layoutSize: Int,
        itemSize: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        itemIndex: Int,
        itemCount: Int
    ): Int {
        val stringHolder = this.target as ValueHolder
        return StringResourceKt.snapPosition(stringHolder.layoutInfo.value as ResourceValue, itemIndex, itemCount)
    }

    /**
     * Every finished load decrements the pending count, and only the call that brings it to zero
     * or below builds the layout. A first pass sizes the array and a second copies the cells in
     * group order. For example, groups of 2 and 3 cells give 5 slots, filled g0[0], g0[1], g1[0],
     * g1[1], g1[2]. ensurePrepared runs before each read of a group's layout.
     */
    fun onLoadComplete() {
        val uiScaleManager = this.target as ItemContainer
        uiScaleManager.pendingCount--

        if (uiScaleManager.pendingCount > 0) return

        val repeats = uiScaleManager.groups
        var totalCount = 0
        for (item in repeats) {
            item.ensurePrepared()
            val repeat = item.layout
            totalCount += repeat.length
        }

        val items: Array<ItemCell?> = arrayOfNulls(totalCount)
        var idx = 0
        for (item in uiScaleManager.groups) {
            item.ensurePrepared()
            val repeat = item.layout
            val length = repeat.length
            for (i in 0 until length) {
                item.ensurePrepared()
                val selectedPosition = item.layout
                items[idx++] = selectedPosition.get(i)
            }
        }
        uiScaleManager.trackLayout = ItemLayout(*items)
        uiScaleManager.listener.onPrepared(uiScaleManager)
    }

    /**
     * Both arguments must be non-null, because !! throws otherwise.
     */
    override fun dispatch(billingResult: BillingResult?, list: List<*>?) {
        (this.target as CoroutineScopeHolder).complete(PurchasesResult(billingResult!!, list!!))
    }

    /**
     * Launching the flush and stamping lastFlushTime both happen under the holder's lock, so other
     * code that locks the holder sees them together.
     */
    fun flush() {
        val coroutineHolder = this.target as CoroutineHolder
        synchronized(coroutineHolder) {
            synchronized(coroutineHolder) {
                CoroutineUtils.launch(coroutineHolder.scope, null, null, BranchingSuspendLambda(coroutineHolder, null, 25), 3)
                coroutineHolder.lastFlushTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * The listener receives the container, not the bound view.
     */
    override fun onBind(holder: ItemView) {
        val group = holder as ItemGroup
        val container = this.target as ItemContainer
        container.listener.onBind(container)
    }

    /**
     * Type 3 lets the toolbar decide whether to close its action menu. Other types first close the
     * whole menu tree when a submenu item changes, then forward the change to the presenter's
     * callback, if any.
     */
    override fun notifyMenuChanged(a: MenuBase, z: Boolean) {
        when (this.type) {
            3 -> (this.target as ToolbarPresenter).checkCloseActionMenu(a)
            else -> {
                if (a is MenuItemImpl) {
                    a.parentMenu.rootMenu().close(false)
                }
                (this.target as MenuPresenter).callback?.notifyMenuChanged(a, z)
            }
        }
    }

    /**
     * Type 3 reports the opening to the window callback and always claims it. Other types act only
     * on submenus: opening the presenter's own menu returns false. Any other menu is assumed to be
     * a MenuItemImpl, and its item id is recorded as openSubMenuId before the callback is asked.
     */
    override fun onMenuOpened(a: MenuBase): Boolean {
        val presenter: MenuPresenter
        when (this.type) {
            3 -> {
                val callback = (this.target as ToolbarPresenter).window.callback
                callback?.onMenuOpened(108, a)
                return true
            }
            else -> {
                presenter = (this.target as MenuPresenter)
                if (a !== presenter.menu) {
                    presenter.openSubMenuId = (a as MenuItemImpl).item.itemId
                    val callback = presenter.callback
                    return callback?.onMenuOpened(a) ?: false
                }
                return false
            }
        }
    }

    /**
     * Only true acts: it reports error 1, dismisses the dialog, creates negativeButtonPending on
     * first use and sets it to false. A null value fails the Boolean cast.
     */
    override fun onChanged(value: Any?) {
        val response = value as Boolean
        val fingerprintFragment = this.target as FingerprintFragment
        if (response) {
            fingerprintFragment.notifyError(1)
            fingerprintFragment.dismiss()
            val fingerprintState = fingerprintFragment.viewModel
            if (fingerprintState.negativeButtonPending == null) {
                fingerprintState.negativeButtonPending = MutableLiveData()
            }
            FingerprintState.updateValue(fingerprintState.negativeButtonPending, false)
        }
    }
}
