/*
 * Gathers values into seventeen untyped fields in one of two ways. The ActionDispatcher
 * constructor reads notification parameters under gcm.n. keys: plain strings, localization keys
 * and argument arrays, a sound and a link chosen from fallbacks, and three ints. The Context
 * constructor stores Build strings directly and wraps everything else in LazyInit objects around
 * suppliers, so those values are computed when a getter first reads them. Each getter either
 * returns a stored string or casts a field to Lazy or Lazy2 and returns its value; the field
 * letter, not the getter's name, decides what comes back.
 */
package com.google.firebase.messaging

import android.content.Context
import app.deviceinfo.AndroidSystemSupplier
import app.deviceinfo.AppNameSupplier
import app.deviceinfo.DeviceInfo
import deviceinfo.DeviceTypeSupplier
import app.deviceinfo.LocaleSupplier
import app.deviceinfo.LogMessage
import app.deviceinfo.SystemInfoSupplier
import device.DeviceType
import lazyinit.Lazy2
import lazyinit.LazyInit
import lazyinit.LazyMode
import app.util3.ActionDispatcher
import sdk.ConfigFlags
import sdk.SdkProviders
import java.io.Serializable

// Built either from notification parameters or from the device; the getters read the device values.
class a0_2 : DeviceInfo {

    @JvmField val w: Any?
    @JvmField val x: Any?
    @JvmField val y: Any?
    @JvmField val S: Any?
    @JvmField val T: Any?
    @JvmField val U: Any?
    @JvmField val V: Any?
    @JvmField val d: String?
    @JvmField val e: String?
    @JvmField val i: String?
    @JvmField val v: String?
    @JvmField val W: Any?
    @JvmField val X: Any?
    @JvmField val Y: Any?
    @JvmField val Z: Serializable?
    @JvmField val a0: Serializable?
    @JvmField val b0: Serializable?

    constructor(bundleObj: ActionDispatcher) {
        // The title and the body each come as three values under one key: the text, its
        // localization key and its localization arguments.
        d = bundleObj.getStringParam("gcm.n.title")
        e = bundleObj.getLocKey("gcm.n.title")
        val titleArgsArray: Array<Any?>? = bundleObj.getLocArgs("gcm.n.title")
        val titleArgsStrings: Array<String>?
        if (titleArgsArray == null) {
            titleArgsStrings = null
        } else {
            // Each argument becomes a string via toString(), and a null element becomes the text
            // "null", so [3, null] yields ["3", "null"]; a missing array leaves the field null.
            titleArgsStrings = Array(titleArgsArray.size) { idx ->
                titleArgsArray[idx].toString()
            }
        }
        W = titleArgsStrings

        i = bundleObj.getStringParam("gcm.n.body")
        v = bundleObj.getLocKey("gcm.n.body")
        val bodyArgsArray: Array<Any?>? = bundleObj.getLocArgs("gcm.n.body")
        val bodyArgsStrings: Array<String>?
        if (bodyArgsArray == null) {
            bodyArgsStrings = null
        } else {
            bodyArgsStrings = Array(bodyArgsArray.size) { idx ->
                bodyArgsArray[idx].toString()
            }
        }
        X = bodyArgsStrings

        w = bundleObj.getStringParam("gcm.n.icon")

        val sound2Value: String? = bundleObj.getStringParam("gcm.n.sound2")
        // TextUtils.isEmpty is true for both null and "", so gcm.n.sound is used unless
        // gcm.n.sound2 holds non-empty text.
        val chosenSound: Any? = if (android.text.TextUtils.isEmpty(sound2Value)) {
            bundleObj.getStringParam("gcm.n.sound")
        } else {
            sound2Value
        }
        y = chosenSound

        // The tag is read, but the result is discarded.
        bundleObj.getStringParam("gcm.n.tag")

        S = bundleObj.getStringParam("gcm.n.color")
        T = bundleObj.getStringParam("gcm.n.click_action")
        U = bundleObj.getStringParam("gcm.n.android_channel_id")

        // gcm.n.link_android wins over gcm.n.link; if both are null or empty, Y stays null and
        // holds no parsed Uri.
        var rawLink: String? = bundleObj.getStringParam("gcm.n.link_android")
        if (android.text.TextUtils.isEmpty(rawLink)) {
            rawLink = bundleObj.getStringParam("gcm.n.link")
        }
        val linkUri: Any? = if (android.text.TextUtils.isEmpty(rawLink)) {
            null
        } else {
            android.net.Uri.parse(rawLink)
        }
        Y = linkUri

        val imgValue = bundleObj.getStringParam("gcm.n.image")
        x = imgValue

        val tickerValue = bundleObj.getStringParam("gcm.n.ticker")
        V = tickerValue

        // The three ints are kept as Serializable in Z, a0 and b0.
        Z = bundleObj.getIntParam("gcm.n.notification_priority")
        a0 = bundleObj.getIntParam("gcm.n.visibility")
        b0 = bundleObj.getIntParam("gcm.n.notification_count")

        // Values read but not stored
        bundleObj.getBooleanParam("gcm.n.sticky")
        bundleObj.getBooleanParam("gcm.n.local_only")
        bundleObj.getBooleanParam("gcm.n.default_sound")
        bundleObj.getBooleanParam("gcm.n.default_vibrate_timings")
        bundleObj.getBooleanParam("gcm.n.default_light_settings")
        bundleObj.eventTime
        bundleObj.lightSettings
        bundleObj.vibrateTimings
    }

    constructor(appContext: Context) {
        // Null Build fields are replaced by "", so in this constructor d, e and v always hold
        // non-null strings.
        val rawDeviceBrand: String = android.os.Build.BRAND ?: ""
        val rawDeviceModel: String = android.os.Build.MODEL ?: ""
        val rawDeviceId: String = android.os.Build.ID ?: ""
        val rawOsVersion: String = android.os.Build.VERSION.RELEASE ?: ""

        val buildSdkVersionProvider: ConfigFlags = SdkProviders.DEFAULT

        w = buildSdkVersionProvider
        val mode = LazyMode.PUBLICATION
        x = LazyInit.create(mode, DeviceTypeSupplier(rawDeviceModel, appContext))
        // Suppliers given this receive it before the constructor finishes, so the fields assigned
        // below are filled only once construction returns.
        y = LazyInit.create(mode, AppNameSupplier(this, 0))
        S = LazyInit.create(mode, LocaleSupplier(appContext, this, 1))
        T = LazyInit.create(mode, LocaleSupplier(appContext, this, 0))
        U = LazyInit.create(mode, SystemInfoSupplier.TIME_ZONE_ID)
        V = LazyInit.create(mode, LogMessage(rawDeviceBrand, 1))
        d = rawDeviceModel
        e = rawDeviceId
        // i is the fixed text "Android", which getNetworkType returns.
        i = "Android"
        v = rawOsVersion
        W = LazyInit.create(mode, AppNameSupplier(this, 1))
        X = LazyInit.create(mode, SystemInfoSupplier.OS_ARCH)
        Y = LazyInit.create(mode, AndroidSystemSupplier(appContext, 1))
        // Z, a0 and b0 use createDefault, not the PUBLICATION mode given to the other lazy fields.
        Z = LazyInit.createDefault(SystemInfoSupplier.PROCESSOR_COUNT)
        a0 = LazyInit.createDefault(AndroidSystemSupplier(appContext, 2))
        b0 = LazyInit.createDefault(AndroidSystemSupplier(appContext, 0))
    }

    // DeviceInfo overrides

    override fun getAppName(): String? = v

    /**
     * Reads a0, the lazy value from AndroidSystemSupplier(appContext, 2).
     */
    override fun getAppVersion(): Int? {
        val lz = a0 as Lazy2<Int>
        return lz.value
    }

    /**
     * Reads x, the lazy value DeviceTypeSupplier builds from the device model and the context.
     */
    override fun getLocale(): DeviceType? {
        val l = x as Lazy<DeviceType>
        return l.value
    }

    override fun getSdkVersion(): Int? {
        val l = Y as Lazy<Int?>
        return l.value
    }

    /**
     * Z wraps the processor-count supplier, and its Number result is narrowed with toInt().
     */
    override fun getOsVersion(): Int {
        val lz = Z as Lazy2<Number>
        val num = lz.value
        return num.toInt()
    }

    /**
     * Reads V, the value LogMessage builds from the device brand.
     */
    override fun getDeviceId(): String {
        val l = V as Lazy<String>
        return l.value
    }

    override fun getFlags(): List<*> {
        val l = S as Lazy<List<*>>
        return l.value
    }

    /**
     * Reads W, the AppNameSupplier(this, 1) value.
     */
    override fun getManufacturer(): String {
        val l = W as Lazy<String>
        return l.value
    }

    override fun getModel(): String {
        val l = X as Lazy<String>
        return l.value
    }

    /**
     * Reads U, the SystemInfoSupplier.TIME_ZONE_ID value.
     */
    override fun getCarrier(): String {
        val l = U as Lazy<String>
        return l.value
    }

    override fun getCountry(): String {
        val l = T as Lazy<String>
        return l.value
    }

    /**
     * Reads y, the AppNameSupplier(this, 0) value.
     */
    override fun getTimezone(): String {
        val l = y as Lazy<String>
        return l.value
    }

    override fun getLanguage(): String? = e

    override fun getNetworkType(): String? = i

    /**
     * Reads b0, the lazy value from AndroidSystemSupplier(appContext, 0).
     */
    override fun isDebuggable(): Boolean? {
        val lz = b0 as Lazy2<Boolean>
        return lz.value
    }

    override fun getBuildId(): String? = d
}
