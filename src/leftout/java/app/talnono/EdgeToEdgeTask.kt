/*
 * Performs one window action on the given Activity, chosen by kind when run. Kinds 0 and 1 refresh
 * window state through EdgeToEdgeHelper. Kind 2 lays the window out edge to edge and picks the
 * navigation bar color, light appearance, contrast handling and cutout mode by API level. Kinds 3
 * and 4 clear or set the keep-screen-on flag, and any other kind recreates the activity. Below API
 * 28, recreation registers RecreateCallbacks and posts tasks to ActivityRecreator's main handler
 * around a reflective relaunch, falling back to Activity.recreate.
 */
package app.talnono

import android.app.Activity
import android.os.Build
import android.view.WindowManager
import androidx.core.view.NavigationContrastCompat
import articles.ArticleSheet
import com.lorreria.lorreria.R
import com.google.android.gms.internal.measurement.WindowContrastCompat
import cutout.CutoutModeCompat
import recreation.ActivityRecreator
import recreation.RecreateCallbacks
import tasks.RunnableTask

class EdgeToEdgeTask(
    private val activity: Activity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val act = activity
        when (kind) {
            0 -> {
                // Kinds 0 and 1 run identical steps.
                EdgeToEdgeHelper.windowStates
                EdgeToEdgeHelper.insetsController(act.getWindow())
            }
            1 -> {
                EdgeToEdgeHelper.windowStates
                EdgeToEdgeHelper.insetsController(act.getWindow())
            }
            2 -> {
                val window = act.getWindow()
                val before = EdgeToEdgeHelper.windowStates
                // This controller is the one later used to set the light navigation bar
                // appearance.
                val after = EdgeToEdgeHelper.insetsController(window)
                ArticleSheet.setDecorFitsSystemWindows(window, false)
                val api = Build.VERSION.SDK_INT
                if (api < 35) {
                    // Reflective call; failures are ignored.
                    try {
                        // Reading windowMethod.value is inside the try as well, so a lookup
                        // failure is swallowed and the remaining steps still run.
                        val flags = EdgeToEdgeHelper.windowMethod.value
                        flags.invoke(window, 0)
                    } catch (ignored: Throwable) {
                    }
                }
                if (api <= 27) {
                    // Up to API 27 this listener repeats the controller step on every system UI
                    // visibility change.
                    window.getDecorView().setOnSystemUiVisibilityChangeListener(WindowUiListener(window))
                }
                // API levels below 27 always take this branch; from 27 on it depends on
                // hasContrastEnforcement for the enforceNavigationBarContrast attribute.
                if (api < 27 || EdgeToEdgeHelper.hasContrastEnforcement(act, R.attr.enforceNavigationBarContrast)) {
                    // Read before the bar color changes, so it reflects the navigation bar's prior
                    // lightness.
                    val wasLight = EdgeToEdgeHelper.isLightNavigationBar(act)
                    // Example: API 29 or later gives 0, API 26 gives darkBarColor, and API 27 or
                    // 28 gives lightBarColor only when the bar was light.
                    val navColor = if (api >= 29) {
                        0
                    } else {
                        if (api < 27) {
                            ArticleMetadata.darkBarColor
                        } else {
                            if (wasLight) ArticleMetadata.lightBarColor else ArticleMetadata.darkBarColor
                        }
                    }
                    EdgeToEdgeHelper.setNavigationBarColor(window, navColor)
                    val toggleApi = api >= 27
                    // Below 27 the light appearance is always off, matching the dark color chosen
                    // there.
                    val enable = if (toggleApi) wasLight else false
                    after.setAppearanceLightNavigationBars(enable)
                    EdgeToEdgeHelper.updateDecor(window)
                    // API 29 and above enable navigation contrast here, whereas the other branch
                    // sets color 0 and disables it.
                    if (api >= 29) {
                        WindowContrastCompat.applyContrast(window)
                        NavigationContrastCompat.enable(window)
                    }
                } else {
                    EdgeToEdgeHelper.setNavigationBarColor(window, 0)
                    if (api >= 29) {
                        WindowContrastCompat.applyContrast(window)
                        NavigationContrastCompat.disable(window)
                    }
                }
                if (api >= 28) {
                    val attrs = window.getAttributes()
                    // API 30 and above use mode 3; API 28 and 29 use mode 1.
                    val mode = if (api >= 30) 3 else 1
                    CutoutModeCompat.setMode(attrs, mode)
                }
            }
            3 -> {
                val win = act.getWindow()
                val flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                // Kind 3 clears keep-screen-on; kind 4 sets it.
                win.clearFlags(flag)
            }
            4 -> {
                val win = act.getWindow()
                val flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                win.addFlags(flag)
            }
            else -> {
                val act = activity
                // A finishing activity is left untouched.
                if (act.isFinishing()) return
                val handler = ActivityRecreator.mainHandler
                val fallback = ActivityRecreator.relaunchMethod
                val api = Build.VERSION.SDK_INT
                if (api >= 28) {
                    act.recreate()
                } else {
                    // Before API 28, relaunch through reflection when the needed handles are available;
                    // any failure falls back to a plain recreate.
                    val needManual = (api != 26 && api != 27 || fallback != null) &&
                        (ActivityRecreator.fallbackHandle != null || ActivityRecreator.primaryHandle != null)
                    // Example: API 26 with no relaunch method gives false and goes straight to
                    // recreate, while API 25 needs only one of the two handles to be present.
                    if (needManual) {
                        try {
                            val token = ActivityRecreator.activityTokens[act]
                            val client = if (token != null) ActivityRecreator.activityRecords[act] else null
                            // Both the token and the record must be found; otherwise control drops
                            // to the plain recreate at the end.
                            if (token != null && client != null) {
                                val application = act.getApplication()
                                val callbacks = RecreateCallbacks(act)
                                // The callbacks are registered before the relaunch, and an
                                // unregister task is posted to the main handler on both success
                                // and failure.
                                application.registerActivityLifecycleCallbacks(callbacks)
                                val removeTask = RunnableTask(callbacks, 28, token)
                                handler.post(removeTask)
                                val lifecycleV2 = api == 26 || api == 27
                                try {
                                    if (lifecycleV2) {
                                        // On API 26 and 27 needManual was true only if fallback
                                        // was non-null, so fallback is non-null here.
                                        fallback!!.invoke(
                                            client,
                                            token,
                                            null,
                                            null,
                                            0,
                                            false,
                                            null,
                                            null,
                                            false,
                                            false,
                                        )
                                    } else {
                                        act.recreate()
                                    }
                                } catch (ex: Throwable) {
                                    val unregisterTask = RunnableTask(application, 29, callbacks)
                                    handler.post(unregisterTask)
                                    // The rethrown error is caught by the outer handler, which
                                    // then leads to the plain recreate.
                                    throw ex
                                }
                                val unregisterTask = RunnableTask(application, 29, callbacks)
                                handler.post(unregisterTask)
                                // Returning here skips the plain recreate below.
                                return
                            }
                        } catch (ignored: Throwable) {
                        }
                    }
                    // Reached when needManual is false, the token or record is missing, or any
                    // step above threw.
                    act.recreate()
                }
            }
        }
    }
}
