/*
 * Returns, on each call, the value chosen by switch_value: a main-thread check, reflective method
 * lookups, preset objects, a configured Gson instance, a handler on a new background thread, the
 * default time zone, or fields read after forcing another class to load. Nothing is cached, so
 * every invoke builds its value again; for case 17 that means a new thread per call. Negative
 * values and values of 29 or more fall through to the else branch.
 */
package app.notification

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.StaticLayout
import android.view.Window
import com.google.gson.GsonBuilder
import app.paywall.a0_2
import app.density.j_2
import io.intercom.android.sdk.m5.home.data.HomeCards
import io.intercom.android.sdk.models.Ticket
import kotlin.collections.t0_2
import o2.d0_2
import o2.w0_2
import intercom.datastore.a_2
import uk0.e_2
import uk0.p_2
import uk0.r_2
import uk0.u_2
import uk0.v_2
import app.helium.util.d_2
import app.text.input.x_2
import app.injector.w_2
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Supplies one of several lazily created values, selected by [switch_value].
 */
class SwitchedValueSupplier(
    val switch_value: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (switch_value) {
        // True only when called on the main thread; on a thread without a looper myLooper()
        // returns null, so the result is false.
        0 -> Looper.myLooper() == Looper.getMainLooper()
        // The cast throws ClassCastException if the stored value is not an a_2, and nothing here
        // catches it.
        1 -> w_2.a().appStateListener.get() as a_2
        2 -> sn.b_2()
        3 -> try {
                // A missing class and a missing method both raise ReflectiveOperationException
                // subclasses, so either case yields null instead of a Method.
                Class.forName("com.facebook.react.uimanager.HasChildPressedStateDelay")
                    .getMethod("setHasChildPressedStateDelay", java.lang.Boolean::class.java)
            } catch (e: ReflectiveOperationException) {
                null
            }
        // Cases 4, 21 and 22 return Unit, so the caller gets a non-null value, not null.
        4 -> Unit
        // Unlike cases 3 and 23, these lookups are not wrapped in try, so a missing method throws
        // NoSuchMethodException to the caller.
        5 -> Window::class.java.getMethod("setStatusBarColor", Integer.TYPE)
        6 -> Window::class.java.getMethod("getStatusBarColor")
        7 -> v_2.b
        8 -> r_2.b
        9 -> p_2.b
        10 -> u_2.b
        11 -> e_2.b
        12 -> w0_2(d0_2.c(1308617531))
        13 -> {
            // Reading the field makes sure x_2 is initialized.
            x_2.a
            null
        }
        // Cases 14 and 15 each build a new j_2(0L) on every call, so two calls never share an
        // instance.
        14 -> j_2(0L)
        15 -> j_2(0L)
        // Each factory is fed label pairs: every a() call pairs a subclass with its lowercase
        // name, for example HomeSpacesData with "spaces". Locale.ROOT keeps the lowercasing
        // independent of the device language, so a Turkish locale cannot turn "I" into a dotless
        // ı.
        16 -> GsonBuilder()
            .registerTypeAdapterFactory(
                fg0.b_2(HomeCards::class.java).apply {
                    this.a(
                        HomeCards.HomeSpacesData::class.java,
                        "SPACES".lowercase(Locale.ROOT),
                    )
                    this.a(
                        HomeCards.HomeNewConversationData::class.java,
                        "NEW_CONVERSATION".lowercase(Locale.ROOT),
                    )
                    this.a(
                        HomeCards.HomeRecentConversationData::class.java,
                        "RECENT_CONVERSATION".lowercase(Locale.ROOT),
                    )
                    this.a(
                        HomeCards.HomeHelpCenterData::class.java,
                        "HELP_CENTER".lowercase(Locale.ROOT),
                    )
                    this.a(
                        HomeCards.HomeExternalLinkData::class.java,
                        "EXTERNAL_LINKS".lowercase(Locale.ROOT),
                    )
                    this.a(
                        HomeCards.HomeMessengerAppData::class.java,
                        "MESSENGER_APP".lowercase(Locale.ROOT),
                    )
                    this.a(
                        HomeCards.HomeRecentTicketsData::class.java,
                        "RECENT_TICKETS".lowercase(Locale.ROOT),
                    )
                    this.a(
                        HomeCards.HomeTicketLinksData::class.java,
                        "TICKET_LINKS".lowercase(Locale.ROOT),
                    )
                    // Unsupported cards are mapped both ways without going through a().
                    this.w.put("UnSupported", HomeCards.UnSupported::class.java)
                    this.x.put(HomeCards.UnSupported::class.java, "UnSupported")
                },
            )
            .registerTypeAdapterFactory(
                fg0.b_2(Ticket.TicketAttribute::class.java).apply {
                    // The four labels string, integer, float and boolean are all paired with
                    // PrimitiveAttribute, while each remaining label has its own subclass.
                    this.a(
                        Ticket.TicketAttribute.PrimitiveAttribute::class.java,
                        "STRING".lowercase(Locale.ROOT),
                    )
                    this.a(
                        Ticket.TicketAttribute.PrimitiveAttribute::class.java,
                        "INTEGER".lowercase(Locale.ROOT),
                    )
                    this.a(
                        Ticket.TicketAttribute.PrimitiveAttribute::class.java,
                        "FLOAT".lowercase(Locale.ROOT),
                    )
                    this.a(
                        Ticket.TicketAttribute.PrimitiveAttribute::class.java,
                        "BOOLEAN".lowercase(Locale.ROOT),
                    )
                    this.a(
                        Ticket.TicketAttribute.ListAttribute::class.java,
                        "LIST".lowercase(Locale.ROOT),
                    )
                    this.a(
                        Ticket.TicketAttribute.DateTimeAttribute::class.java,
                        "DATETIME".lowercase(Locale.ROOT),
                    )
                    this.a(
                        Ticket.TicketAttribute.FilesAttribute::class.java,
                        "FILES".lowercase(Locale.ROOT),
                    )
                    // As in the HomeCards factory, w maps the mixed-case label to the class and x
                    // maps the class back, without the lowercasing.
                    this.w.put("UnSupported", Ticket.TicketAttribute.UnSupported::class.java)
                    this.x.put(Ticket.TicketAttribute.UnSupported::class.java, "UnSupported")
                },
            )
            .create()
        // start() must run before looper is read, because getLooper() waits for a started thread
        // to prepare its looper but returns null for a thread that was never started.
        17 -> HandlerThread("FrescoAnimationWorker")
            .apply { start() }
            .let { Handler(it.looper) }
        18 -> {
            // Cases 18 and 19 both resolve the default zone; case 19 gets it through a new
            // Calendar, which is built with the default zone and locale.
            TimeZone.getDefault()
        }

        19 -> Calendar.getInstance().timeZone
        20 -> t0_2.d()
        21 -> Unit

        22 -> Unit
        23 -> try {
                StaticLayout.Builder::class.java.getMethod(
                    "setUseBoundsForWidth",
                    java.lang.Boolean.TYPE,
                )
            } catch (e: ReflectiveOperationException) {
                null
            }
        24 -> {
            // Reading the field makes sure a0_2 is initialized before d_2 is used.
            a0_2.j
            // Cases 24 and 26 return the fields d and e, while 25, 27 and 28 return the results of
            // a(), b() and d(); field d and method d() are different members.
            d_2.w().d
        }

        25 -> {
            a0_2.j
            d_2.w().a()
        }

        26 -> {
            a0_2.j
            d_2.w().e
        }

        27 -> {
            a0_2.j
            d_2.w().b()
        }

        28 -> {
            a0_2.j
            d_2.w().d()
        }

        else -> {
            // Yields null when field a is null; otherwise getString is asked for the anonymous id
            // key with null as its fallback.
            a0_2.j
            d_2.w()
                .a
                ?.getString("heliumThirdPartyAnalyticsAnonymousId", null)
        }
    }
}
