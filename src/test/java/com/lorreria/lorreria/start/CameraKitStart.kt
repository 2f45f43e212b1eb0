/*
 * Opens camerakit activities under Robolectric from a spec string and prints each screen's views,
 * the actions taken and the results broadcast. run registers one receiver for the done actions and
 * the export result, then passes each ';'-separated call to open. open builds the intent with its
 * extras and launches it, then for each action clicks a view, presses back or answers a document
 * request, following any known screen the activity starts. launch sets up the activity and prints
 * its content through describe, and startedForResult picks the newest request for a result so that
 * ok and cancel can answer it.
 */
package com.lorreria.lorreria.start

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Opens Camera Kit's screens from the start command, as the SDK's legal and diagnostics processors
 * would, and prints what each shows and the result it broadcasts. The system property "camerakit"
 * holds screens separated by ';', each as screen|actions|extra=value|..., e.g.
 * -Dcamerakit='legal|accept|prompt_id=terms|prompt_message=Read the <b>terms</b>|prompt_title=Terms'.
 * Screens: legal, prePrompt, diagnostics. Actions, separated by ',': a button (the end of its id,
 * e.g. accept, close, neutral), back, or for diagnostics ok / cancel (the document picker's answer).
 * An integer value is put as an Int extra.
 */
object CameraKitStart {

    /**
     * Short screen names used in the spec are mapped to activity class names, and open also uses
     * the values to decide which started activities to follow.
     */
    private val screens = mapOf(
        "legal" to "com.belrorix.camerakit.LegalPromptActivity",
        "prePrompt" to "com.belrorix.camerakit.LegalPrePromptVariantGActivity",
        "diagnostics" to "com.belrorix.camerakit.diagnostics.DiagnosticsExportActivity"
    )

    fun run(spec: String?) {
        // A null or empty spec gives no calls, so nothing is registered.
        val calls = spec.orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        if (calls.isEmpty()) return
        val app = RuntimeEnvironment.getApplication()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Sorting the keys keeps the printed extras in a stable order.
                val extras = intent.extras?.let { b -> b.keySet().sorted().associateWith { b.get(it) } }.orEmpty()
                println("  broadcast ${intent.action} $extras${intent.data?.let { " data=$it type=${intent.type}" } ?: ""}")
            }
        }
        val filter = IntentFilter().apply {
            addAction("com.belrorix.camerakit.legal.prompt.DONE")
            addAction("com.belrorix.camerakit.legal.coppa.pre.prompt.DONE")
        }
        // With RECEIVER_NOT_EXPORTED, only broadcasts sent from inside the app reach the receiver.
        app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        // The export's result carries the document's uri and type.
        val export = "com.belrorix.camerakit.diagnostics.export.uri.RECEIVE"
        // The typed filter matches a result carrying a content uri and a type, and the scheme-only
        // filter matches one carrying a content uri with no type.
        app.registerReceiver(receiver, IntentFilter(export, "*/*"), Context.RECEIVER_NOT_EXPORTED)
        app.registerReceiver(receiver, IntentFilter(export).apply { addDataScheme("content") }, Context.RECEIVER_NOT_EXPORTED)
        // The calls run one after another against the same receiver, which is unregistered only
        // after all of them.
        calls.forEach { open(app, it) }
        app.unregisterReceiver(receiver)
    }

    private fun open(app: Context, call: String) {
        println("camerakit> $call")
        val parts = call.split('|')
        // An unknown screen name prints the valid keys and skips the call.
        val screen = screens[parts[0]] ?: return println("  no screen ${parts[0]}: one of ${screens.keys}")
        val intent = Intent().setClassName(app, screen)
        // Parts after the screen and the actions are key=value extras, and a missing '=' gives an
        // empty string. For example, "prompt_id=terms" puts the String "terms" and "count=3" puts
        // the Int 3.
        parts.drop(2).forEach { extra ->
            val (key, value) = extra.split('=', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            value.toIntOrNull()?.let { intent.putExtra(key, it) } ?: intent.putExtra(key, value)
        }
        // A screen that throws during setup ends the call once launch has printed the error.
        var controller = launch(intent) ?: return
        // The request is read now so that an ok or cancel action can answer a request made during
        // setup.
        var request = startedForResult(controller.get())
        for (action in parts.getOrElse(1) { "" }.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val activity = controller.get()
            println("  $action")
            when (action) {
                "back" -> activity.onBackPressed()
                "ok", "cancel" -> {
                    // This inner val shadows the var so it is non-null below.
                    val request = request ?: return println("  no activity was started for a result")
                    // The document name comes from the request's EXTRA_TITLE, falling back to
                    // "document". For example, a title "log.zip" gives a uri ending in
                    // "primary%3Alog.zip".
                    val name = request.intent.getStringExtra(Intent.EXTRA_TITLE) ?: "document"
                    val data = Intent().setDataAndType(Uri.parse("content://com.android.externalstorage.documents/document/primary%3A$name"), request.intent.type)
                    // The result keeps the requested type, so the export broadcast can match the
                    // typed filter.
                    shadowOf(activity).receiveResult(request.intent, if (action == "ok") Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
                }
                else -> {
                    // A view is matched by the end of its resource entry name, so "accept" finds
                    // an id ending in "_accept".
                    val view = findById(activity.window.decorView, action)
                        ?: return println("  no view whose id ends with $action")
                    view.performClick()
                }
            }
            // Work queued by the click or the result is drained before the code checks what was
            // started.
            ShadowLooper.idleMainLooper()
            val next = shadowOf(activity).nextStartedActivity
            // Only the known screens are followed, and the remaining actions then act on the new
            // screen.
            if (next != null && next.component?.className in screens.values) {
                println("  started ${next.component?.shortClassName} ${extrasOf(next)}")
                controller = launch(next) ?: return
                request = startedForResult(controller.get())
            }
        }
        // Reports whether the last screen is finishing once all actions have run.
        println("  ${controller.get().javaClass.simpleName} ${if (controller.get().isFinishing) "finished" else "still open"}")
    }

    private fun launch(intent: Intent): ActivityController<Activity>? {
        // The component is always set here, because the intents come either from setClassName or
        // from the screens check.
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = try {
            Robolectric.buildActivity(activityClass, intent).setup()
        } catch (e: Exception) {
            println("  ${activityClass.simpleName} threw: $e")
            return null
        }
        // setup creates, starts and resumes the activity, and idling runs what it posted so the
        // printed views are current.
        ShadowLooper.idleMainLooper()
        val activity = controller.get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // An empty content view is reported as " no layout".
        println("  ${activityClass.simpleName} shows:${if (content.childCount == 0) " no layout" else ""}")
        describe(content, "    ")
        return controller
    }

    /** The newest activity [activity] started for a result, printed; older entries are dropped. */
    private fun startedForResult(activity: Activity): org.robolectric.shadows.ShadowActivity.IntentForResult? {
        var newest: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        while (true) {
            // The whole queue is drained, and entries with a negative request code, which plain
            // startActivity records, are skipped.
            val next = shadowOf(activity).nextStartedActivityForResult ?: break
            if (next.requestCode >= 0) newest = next
        }
        return newest?.also {
            println("  started for a result: ${it.intent.action} type=${it.intent.type} ${extrasOf(it.intent)}")
        }
    }

    private fun describe(view: View, indent: String) {
        // Views without an id and the content root are not printed, but their children still are.
        if (view.id != View.NO_ID && view.id != android.R.id.content) {
            val name = view.resources.getResourceEntryName(view.id)
            val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
            // Any visibility other than VISIBLE, INVISIBLE included, is labelled " (gone)".
            println("$indent$name${if (view.visibility == View.VISIBLE) "" else " (gone)"}$text")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { describe(view.getChildAt(it), indent) }
    }

    private fun findById(root: View, suffix: String): View? {
        // The match requires "_" before the suffix, so "close" does not match an id such as
        // "enclose".
        if (root.id != View.NO_ID && root.resources.getResourceEntryName(root.id).endsWith("_$suffix")) return root
        // The search is depth-first, and the first match in child order wins.
        if (root is ViewGroup) (0 until root.childCount).forEach { i -> findById(root.getChildAt(i), suffix)?.let { return it } }
        return null
    }

    private fun extrasOf(intent: Intent): Map<String, Any?> =
        intent.extras?.let { b -> b.keySet().sorted().associateWith { b.get(it) } }.orEmpty()
}
