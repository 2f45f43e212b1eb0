/*
 * Builds the survey view model for the survey activity and reports close clicks to it.
 * SurveyViewModelInit picks a launch mode from the intent and wraps it in a
 * SurveyViewModelFactory. It then asks c0_2 for the instance under a key made from the view model
 * class name. SurveyCloseHandler is the close callback that SurveyScreenBody keeps and hands to
 * SurveyComponent.
 */
package app.survey.ui

import app.reflect.ConstraintUtils
import app.survey.core.SurveyAction
import app.survey.core.SurveyDataLaunchMode
import app.survey.core.SurveyIdLaunchMode
import app.survey.core.SurveyViewModel
import app.survey.core.SurveyViewModelFactory
import app.survey.launch.SurveyLaunchMode
import com.google.firebase.messaging.c0_2
import io.intercom.android.sdk.survey.model.SurveyData
import io.intercom.android.sdk.survey.ui.IntercomSurveyActivity
import kotlin.jvm.functions.Function0

/** Creates the survey view model, launched by survey id when the intent carries one. */
internal class SurveyViewModelInit(
    private val activity: IntercomSurveyActivity,
) : Function0<SurveyViewModel> {

    override fun invoke(): SurveyViewModel {
        // A non-null parcel_survey_id extra always wins. Only when it is missing is the survey
        // data read from the activity.
        val launchMode: SurveyLaunchMode = activity.getIntent().getStringExtra("parcel_survey_id")?.let { surveyId ->
            SurveyIdLaunchMode(surveyId)
        } ?: run {
            // A null or non-SurveyData value here makes the cast throw.
            val surveyDataStub = activity.n0.b().j.d.value as SurveyData
            SurveyDataLaunchMode(surveyDataStub)
        }

        val factory = SurveyViewModelFactory(0, launchMode)
        val provider = c0_2(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
        val modelClass = ConstraintUtils.getKClass(SurveyViewModel::class.java)
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key is the AndroidX default-key prefix followed by the class's qualified name.
        return provider.Y("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass) as SurveyViewModel
    }
}

/** Reports a click on the close button to the survey view model. */
internal class SurveyCloseHandler(
    private val activity: IntercomSurveyActivity,
) : Function0<Unit> {

    override fun invoke() {
        activity.C().dismissWithTrigger(SurveyAction.CLOSE_BUTTON)
    }
}
