/*
 * Draws the survey screen inside the app configuration wrapper. SurveyScreenContent fetches the
 * AppConfig from the Injector and passes SurveyScreenBody as the inner content. SurveyScreenBody
 * reads uiState and sets the status bar appearance from the survey background color. It then
 * passes the current SurveyState and four callbacks to SurveyComponent.render. Each callback is
 * stored through m0 and reused from P() on later calls, so the same handler objects stay in place
 * until their key changes.
 */
package app.survey.ui

import android.os.Build
import androidx.core.view.o2_2
import androidx.core.view.q2_2
import androidx.core.view.r2_2
import app.dispatch3.ComposableLambdas
import app.helium.util.HeliumSupport
import app.injector.Injector
import app.insets.DecorViewController
import app.survey.components.SurveyComponent
import app.survey.core.SurveyState
import com.google.android.gms.internal.auth.n
import intercom.datastore.AppConfig
import io.intercom.android.sdk.survey.ui.IntercomSurveyActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import r1.g_2
import r1.h0_2
import r1.l_2
import r1.m_2

/** Renders [SurveyScreenBody] with the current app configuration. */
internal class SurveyScreenContent(
    private val activity: IntercomSurveyActivity,
) : Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as m_2
        // When the low two bits of p2 equal 2 and E() is true, V() is called and nothing is drawn.
        if ((p2 as Number).toInt() and 0x3 == 0x2 && (composer as h0_2).E()) {
            (composer as h0_2).V()
            return Unit
        }

        val injector = Injector.getInstance()
        // The value must be an AppConfig; anything else makes the cast throw.
        val appConfig = injector.appStateListener.get() as AppConfig
        HeliumSupport.renderAppConfigContent(
            appConfig,
            ComposableLambdas.composableLambda(-2107771943, SurveyScreenBody(activity), composer),
            composer,
            48,
        )
        return Unit
    }
}

/**
 * Collects the survey state, adjusts the status bar to the survey colors and renders
 * the survey screen with its remembered callbacks.
 */
internal class SurveyScreenBody(
    private val activity: IntercomSurveyActivity,
) : Function2<Any?, Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as m_2
        if ((p2 as Number).toInt() and 0x3 == 0x2 && (composer as h0_2).E()) {
            (composer as h0_2).V()
            return Unit
        }

        val state = g_2.m(activity.C().uiState, composer, 0)
        val colors = (state.value as SurveyState).surveyUiColors
        val window = activity.window
        val decorView = activity.window.decorView
        val viewController = DecorViewController(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // The status bar appearance follows the survey background color.
        (
            if (sdkInt >= 35) r2_2(window, viewController)
            else if (sdkInt >= 30) q2_2(window, viewController)
            else o2_2(window, viewController)
            ).Y(!n.j0(n.S(colors.background)))

        val value = state.value as SurveyState
        val viewModel = activity.C()
        val composerImpl = composer as h0_2

        // Each of the four groups below follows one pattern. P() returns the stored value, and a
        // new handler is built and stored with m0 only when h reports its key changed or P()
        // returns l_2.a. Otherwise the stored handler is reused as is.
        composerImpl.b0(1710823161)
        val viewModelChanged = composerImpl.h(viewModel)
        var continueCallback = composerImpl.P()
        val empty = l_2.a
        if (viewModelChanged || continueCallback === empty) {
            // This one is keyed on the view model rather than on the activity.
            continueCallback = viewModel::continueClicked
            composerImpl.m0(continueCallback)
        }
        composerImpl.p(false)
        val onContinueClicked = continueCallback as Function1<CoroutineScope, Unit>

        composerImpl.b0(1710825095)
        val closeChanged = composerImpl.h(activity)
        var closeCallback = composerImpl.P()
        if (closeChanged || closeCallback === empty) {
            closeCallback = SurveyCloseHandler(activity)
            composerImpl.m0(closeCallback)
        }
        val onCloseClicked = closeCallback as Function0<Unit>
        composerImpl.p(false)

        composerImpl.b0(1710836350)
        // The progress and call-to-action handlers are keyed on the activity, because they look up
        // the view model through it on each call.
        val progressChanged = composerImpl.h(activity)
        var progressCallback = composerImpl.P()
        if (progressChanged || progressCallback === empty) {
            progressCallback = SurveyCtaHandler(activity)
            composerImpl.m0(progressCallback)
        }
        val onAnswerChanged = progressCallback as Function1<Any?, Any>
        composerImpl.p(false)

        composerImpl.b0(1710829955)
        val ctaChanged = composerImpl.h(activity)
        var ctaCallback = composerImpl.P()
        if (ctaChanged || ctaCallback === empty) {
            ctaCallback = SurveyCtaHandler1(activity)
            composerImpl.m0(ctaCallback)
        }
        val onSecondaryCtaClicked = ctaCallback as Function1<Any?, Any>
        composerImpl.p(false)

        // onAnswerChanged is the SurveyCtaHandler progress update, and onSecondaryCtaClicked is
        // SurveyCtaHandler1.
        SurveyComponent.render(value, onContinueClicked, onCloseClicked, onAnswerChanged, onSecondaryCtaClicked, composer, 0)
        return Unit
    }
}
