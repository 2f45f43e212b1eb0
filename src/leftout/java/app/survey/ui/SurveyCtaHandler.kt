/*
 * Handles two survey callbacks that SurveyScreenBody keeps and passes to SurveyComponent.
 * SurveyCtaHandler recomputes progress from the current SurveyUiState and writes back a copy in
 * which only the top bar has changed. SurveyCtaHandler1 turns a secondary call-to-action click
 * into a dismissal and a link open. Both look up the view model and its state through the activity
 * each time they are called, so they see the latest values.
 */
package app.survey.ui

import app.bridge.DeepLinks
import app.coroutines.BackgroundScope
import app.coroutines.CoroutineUtils
import app.survey.core.ConversationLoaded
import app.survey.core.SecondaryCta
import app.survey.core.SecondaryCtaStateUpdate
import app.survey.core.SurveyAction
import app.survey.core.SurveyUiState
import app.survey.core.TopBarStateFactory
import io.intercom.android.sdk.survey.ui.IntercomSurveyActivity
import kotlin.collections.b0_2
import kotlin.jvm.functions.Function1

/**
 * Recomputes the top bar progress from the visited steps and the answered questions
 * of the current step.
 */
internal class SurveyCtaHandler(
    private val activity: IntercomSurveyActivity,
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        val step = p1 as String
        val viewModel = activity.C()
        // Any other state type, including null, leaves the state untouched.
        val u = viewModel.uiState.value as? SurveyUiState ?: return Unit
        val totalSteps = viewModel.survey.getStepCount().toFloat()
        val completedSteps = viewModel.visitedSteps.size
        var answeredQuestions = 0
        val answers = u.questions
        if (!answers.isEmpty()) {
            for (answer in answers) {
                val conversation = answer.answer
                // Only answers whose answer is a ConversationLoaded count as answered.
                if (conversation !is ConversationLoaded) continue
                answeredQuestions++
                if (answeredQuestions < 0) b0_2.p()
            }
        }
        // Visited steps count as whole steps, and answered questions add a fraction of the current
        // step. For example, with 4 steps, 1 visited and 1 of 2 questions answered, progress is
        // 1/4 + 1/(2*4) = 0.375.
        val stepProgress = completedSteps.toFloat() / totalSteps +
            answeredQuestions.toFloat() / (u.currentStep.questions.size * totalSteps)
        val topBarState = u.topBarState.withKind(TopBarStateFactory.create(u.topBarState.getKind(), stepProgress, 1))
        viewModel.uiState.updateState(
            null,
            SurveyUiState(
                u.currentStep,
                u.stepTitle,
                u.questions,
                u.secondaryCtaActions,
                u.primaryCta,
                u.surveyUiColors,
                topBarState,
            ),
        )
        return Unit
    }
}

/** Handles a click on a secondary call to action by opening its link. */
internal class SurveyCtaHandler1(
    private val activity: IntercomSurveyActivity,
) : Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        val cta = p1 as SecondaryCta
        val viewModel = activity.C()
        val action = if (cta.isExternalLink) SurveyAction.SECONDARY_CTA_EXTERNAL_LINK else SurveyAction.SECONDARY_CTA_DEEP_LINK
        val u = viewModel.uiState.value as? SurveyUiState
        // Only deep links start SecondaryCtaStateUpdate, and only when the state is a
        // SurveyUiState. That state is read before dismissWithTrigger is called.
        if (action == SurveyAction.SECONDARY_CTA_DEEP_LINK && u != null) {
            CoroutineUtils.launch(BackgroundScope.instance, null, null, SecondaryCtaStateUpdate(viewModel, u, null), 3)
        }
        viewModel.dismissWithTrigger(action)
        // For both link kinds, the destination is opened after the dismissal has been reported.
        DeepLinks.open(cta.destination, activity, activity.n0.j.b(), false)
        return Unit
    }
}
