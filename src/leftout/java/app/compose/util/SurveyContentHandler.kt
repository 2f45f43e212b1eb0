/*
 * Handles survey actions on a ConversationViewModel, chosen by caseId. Case 0 dispatches a
 * DispatchLambda for a question id, and case 1 launches a CoroutineTask in viewModelScope for an
 * answer click. Other cases recompute the primary button from a PrimaryButtonState and write
 * uiState exactly once: disabled as soon as one upload has not succeeded, otherwise enabled.
 */
package app.compose.util

import analytics.core.CoroutineTask
import androidx.lifecycle.viewModelScope
import app.coroutines.CoroutineUtils
import app.lambdas2.DispatchLambda
import app.question.answer.AnswerClick
import app.survey.core.SurveyCore
import conversation.state.ConversationViewModel
import conversation.state.PrimaryButtonState
import io.intercom.android.sdk.survey.model.SurveyData
import state.AttachmentHolder
import state.MediaAnswer
import state.SuccessResult

class SurveyContentHandler(val viewModel: ConversationViewModel, val caseId: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (caseId) {
            0 -> {
                val questionId = arg as String
                viewModel.dispatch(DispatchLambda(questionId, 10, viewModel))
            }
            1 -> {
                val click = arg as AnswerClick
                CoroutineUtils.launch(viewModel.viewModelScope, null, null, CoroutineTask(viewModel, click, null, 18), 3)
            }
            else -> {
                val model = arg as PrimaryButtonState
                val questionList = model.questions
                // Only UploadFileQuestionModel questions are gathered, so a survey without uploads
                // always ends with the button enabled.
                val uploadQuestions = ArrayList<Any?>()
                for (element in questionList) {
                    if ((element as SurveyCore).questionModel is SurveyData.Step.Question.UploadFileQuestionModel) {
                        uploadQuestions.add(element)
                    }
                }
                for (question in uploadQuestions) {
                    val surveyQuestion = question as SurveyCore
                    // validate() runs on every upload question before its answer is read,
                    // including answers that turn out not to be a MediaAnswer.
                    surveyQuestion.validate()
                    val answer = surveyQuestion.answer()
                    if (answer !is MediaAnswer) {
                        continue
                    }
                    // An empty media list never blocks. For example, items [success, pending]
                    // disable the button and return, while [success] or [] move on to the next
                    // question.
                    if (!answer.mediaItems.isEmpty()) {
                        // Any upload that has not succeeded keeps the primary button disabled.
                        val hasNonSuccessAttachment = answer.mediaItems.any {
                            (it as AttachmentHolder).status() !is SuccessResult
                        }
                        if (hasNonSuccessAttachment) {
                            viewModel.uiState.value = PrimaryButtonState.copy(model, false, false, 7)
                            // Returning here skips the enabling write below, so uiState gets only
                            // one write per call.
                            return Unit
                        }
                    }
                }
                viewModel.uiState.value = PrimaryButtonState.copy(model, false, true, 7)
            }
        }
        return Unit
    }
}
