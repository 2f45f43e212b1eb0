/*
 * Declares the survey HTTP calls as a Retrofit interface. Each suspending method posts a
 * caller-built RequestBody to a path under surveys/ with the survey id filled in, and returns the
 * reply wrapped in NetworkResponse. Only fetch and submit decode a body; the others yield Unit.
 */
package app.deduper

import io.intercom.android.sdk.survey.model.FetchSurveyRequest
import io.intercom.android.sdk.survey.model.SubmitSurveyResponse
import app.network2.NetworkResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SurveyApi {
    @POST("surveys/{surveyId}/fetch")
    suspend fun fetchSurvey(@Path("surveyId") surveyId: String, @Body options: RequestBody): NetworkResponse<FetchSurveyRequest>

    @POST("surveys/{surveyId}/dismiss")
    suspend fun dismissSurvey(@Path("surveyId") surveyId: String, @Body options: RequestBody): NetworkResponse<Unit>

    @POST("surveys/{survey_id}/failure")
    suspend fun reportFailure(@Path("survey_id") surveyId: String, @Body options: RequestBody): NetworkResponse<Unit>

    @POST("surveys/{surveyId}/action_button_clicked")
    suspend fun actionButtonClicked(@Path("surveyId") surveyId: String, @Body options: RequestBody): NetworkResponse<Unit>

    @POST("surveys/{surveyId}/submit")
    suspend fun submitSurvey(@Path("surveyId") surveyId: String, @Body options: RequestBody): NetworkResponse<SubmitSurveyResponse>
}
