/*
 * Drives a survey screen by holding the loaded surveyData, the current step and the steps already
 * passed. It publishes UI state through a flow that starts at Loading, and offers a shared flow
 * for one-off effects. Companion helpers take the view model as an argument: buildContentState
 * turns a step into a Content state, showStepLoading keeps colors and top bar while a step loads,
 * updateProgress posts a progress id, and trackDismiss reports a dismissal. dismissSurvey decides
 * whether dismissal is allowed and launches trackDismiss on viewModelScope.
 */
package app.survey.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.deduper.SurveyApi
import com.lorreria.lorreria.R
import intercom.datastore.AppConfig
import app.injector.Injector
import app.coroutines.CoroutineDispatcher
import app.coroutines.CoroutineUtils
import flows.StateFlowFactory
import app.bridge3.RequestBodyFactory
import io.intercom.android.sdk.models.Avatar
import io.intercom.android.sdk.survey.model.SurveyData
import json.JsonUtils
import app.common.CommonKt
import media.HeaderImage
import app.bridge5.TaggedHolder
import scheduling.IoScheduler
import theming.ColorMapper

internal class SurveyViewModel(val launchMode: CommonKt) : ViewModel() {

    val dispatcher: CoroutineDispatcher = IoScheduler.instance
    /**
     * updateProgress reads this holder's payload as the SurveyApi.
     */
    val surveyRepository = TaggedHolder(9)
    val appConfig = Injector.get().appConfigProvider.get() as AppConfig

    val metricTracker = Injector.get().metricTracker()
    val intercomDataLayer = Injector.get().dataLayer()

    var surveyData: SurveyData = SurveyData.NULL

    val state = StateFlowFactory.stateFlow(SurveyUiState.Loading)

    val effects = StateFlowFactory.sharedFlow(0, 7, null)
    val pendingSteps = ArrayList<SurveyData.Step>()

    /**
     * Its size counts completed steps for both the progress fraction and the dismissal metric.
     */
    val previousSteps = ArrayList<SurveyData.Step>()

    var currentStep: SurveyData.Step? = null

    fun dismissSurvey(triggerType: SurveyAction) {
        // A non-dismissible survey can still be dismissed from the error state. Otherwise the call
        // returns without tracking anything.
        if (!surveyData.isDismissible && state.value !is SurveyUiStateError) return

        CoroutineUtils.launch(viewModelScope) { trackDismiss(this@SurveyViewModel, triggerType) }
    }

    companion object {
        @JvmStatic
        fun buildContentState(a: SurveyViewModel, data: SurveyData, step: SurveyData.Step): SurveyUiState.Content {
            val colors = ColorMapper.toSurveyUiColors(data.customization)
            // Progress is completed steps over total steps, so 2 previous steps of 5 gives 0.4.
            // With a stepCount of 0, the float division yields NaN or Infinity instead of
            // throwing.
            val progress =
                ProgressBarState(
                    isVisible =
                        data.showProgressBar && (step.type == SurveyData.StepType.CONTENT || step.type == SurveyData.StepType.QUESTION),
                    progress = a.previousSteps.size / data.stepCount.toFloat()
                )

            val sender = data.sender
            val topBar =
                if (sender?.name != null) {
                    SenderTopBarState(
                        Avatar
                            .Builder()
                            .withImageUrl(sender.avatar?.squareImg128)
                            .withInitials(sender.initials)
                            .build(),
                        sender.firstName ?: sender.name,
                        a.appConfig,
                        data.isDismissible,
                        colors,
                        progress
                    )
                }
                else {
                    NoTopBarState(
                        showDismissButton = data.isDismissible,
                        surveyUiColors = colors,
                        progressBarState = progress
                    )
                }

            val content = step.blocks
            val questions =
                step
                    .questions
                    .map {
                        QuestionItem(questionModel = it.questionModel, surveyUiColors = colors)
                    }

            val ctaButtonText = step.customButtonText

            // Non-empty custom text always wins. Otherwise SUBMIT shows the submit label,
            // THANK_YOU the done label, and every other type the next label.
            val ctaButton =
                when (step.type) {
                    SurveyData.StepType.CONTENT -> {
                        if (ctaButtonText.isNullOrEmpty()) DefaultButton(R.string.intercom_surveys_next_button) else CustomButton(ctaButtonText)
                    }

                    SurveyData.StepType.QUESTION -> {
                        if (ctaButtonText.isNullOrEmpty()) DefaultButton(R.string.intercom_surveys_next_button) else CustomButton(ctaButtonText)
                    }

                    SurveyData.StepType.SUBMIT -> {
                        if (ctaButtonText.isNullOrEmpty()) DefaultButton(R.string.intercom_submit) else CustomButton(ctaButtonText)
                    }

                    SurveyData.StepType.THANK_YOU -> {
                        if (ctaButtonText.isNullOrEmpty()) DefaultButton(R.string.intercom_surveys_done_button) else CustomButton(ctaButtonText)
                    }

                    else -> {
                        if (ctaButtonText.isNullOrEmpty()) DefaultButton(R.string.intercom_surveys_next_button) else CustomButton(ctaButtonText)
                    }
                }

            val links =
                step.actions.map { ActionItem(it.actionTitle, it.androidUri ?: it.webUrl ?: "", it.androidUri == null) }

            return SurveyUiState.Content(currentStep = step, content = content, questions = questions, links = links, ctaButton = ctaButton, surveyUiColors = colors, topBar = topBar)
        }

        @JvmStatic
        fun showStepLoading(a: SurveyViewModel) {
            val currentState = a.state.value as SurveyUiState
            // Replacing Content with a holder that reuses colors and top bar keeps that chrome on
            // screen while the next step loads. trackDismiss reads this holder as step_load.
            a.state.updateState(null, SurveyUiStateHolder(currentState.surveyUiColors, currentState.topBarState))
        }

        @JvmStatic
        suspend fun updateProgress(a: SurveyViewModel, baseUrl: String, progressId: String) {
            val surveyApi = a.surveyRepository.payload as SurveyApi
            val requestPayload = mutableMapOf<String, String>().apply { put("survey_progress_id", progressId) }
            val injector = Injector.get()
            val options = injector.paramsProvider.newParams()
            injector.extraParamsProvider.get().addParams(options)
            // These are added last, so survey_progress_id overrides a same-named key from the
            // common params.
            options.putAll(requestPayload)
            val json = JsonUtils.toJsonChecked("toJson(...)", options)
            surveyApi.updateSurveyProgress(baseUrl, RequestBodyFactory.create(json, HeaderImage.parseMediaType("application/json; charset=utf-8")))
        }

        @JvmStatic
        fun trackDismiss(a: SurveyViewModel, triggerType: SurveyAction) {
            val responses = a.previousSteps
            val currentState = a.state.value
            val type = if (currentState is SurveyUiStateHolder) "step_load" else if (currentState is SurveyUiStateError) "step_error" else "survey"
            // The method name depends on SurveyAction's declaration order, and an ordinal past 3
            // throws.
            val method = when (triggerType.ordinal) {
                0 -> "from_close_button"
                1 -> "from_cta"
                2 -> "from_onward_external_link"
                3 -> "from_onward_deep_link"
                else -> throw NoWhenBranchMatchedException()
            }
            val step = a.currentStep
            // No metric is sent without steps or a current step.
            if (a.surveyData.steps.isNotEmpty() && step != null) {
                val event = if (step.type == SurveyData.StepType.THANK_YOU) "closed" else "dismissed"
                // Counts the questions in every passed step plus the current one. Passed steps
                // with 2 and 3 questions and a current step with 1 give 6.
                val currentQuestionIndex = responses.sumOf { it.questions.size } + step.questions.size

                a.metricTracker.surveyDismissed(event, type, method, a.surveyData.id, a.surveyData.formatMetric, responses.size, a.surveyData.stepCount, currentQuestionIndex)
            }
        }
    }
}
