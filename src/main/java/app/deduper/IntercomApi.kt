/*
 * Declares the Retrofit endpoints of the messaging backend. The paths have no leading slash, so
 * each one is appended to the base URL's path. Every JSON endpoint takes a prebuilt RequestBody,
 * such as the one from NetworkCallback.buildRequestBody, so serialization happens before the call.
 * Suspend methods return a NetworkResponse wrapper, and the others return an app.bridge3.Call.
 * Many fetches use POST so that the common parameters travel in the body, and several responses
 * are Builder types that the caller turns into models.
 */
package app.deduper

import app.network2.NetworkResponse
import io.intercom.android.sdk.m5.home.data.HomeV2Response
import io.intercom.android.sdk.models.AblyAuthResponse
import io.intercom.android.sdk.models.AblyConnectResponse
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.ConversationResponse
import io.intercom.android.sdk.models.ConversationsResponse
import io.intercom.android.sdk.models.GifResponse
import io.intercom.android.sdk.models.LogEventResponse
import io.intercom.android.sdk.models.OpenMessengerResponse
import io.intercom.android.sdk.models.Part
import io.intercom.android.sdk.models.Sheet
import io.intercom.android.sdk.models.TranscribedText
import io.intercom.android.sdk.models.UpdateUserResponse
import io.intercom.android.sdk.models.Upload
import io.intercom.android.sdk.models.UsersResponse
import io.intercom.android.sdk.models.carousel.CarouselResponse
import io.intercom.android.sdk.survey.model.FetchSurveyRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path

interface IntercomApi {

    /**
     * The response body is parsed directly into HomeV2Response by the configured converter.
     */
    @POST("home")
    suspend fun fetchHome(@Body options: RequestBody): NetworkResponse<HomeV2Response>

    /**
     * Returns a Builder rather than a finished model, so the caller must build it before use.
     */
    @POST("users")
    fun updateUser(@Body options: RequestBody): Call<UpdateUserResponse.Builder>

    /**
     * POST and PUT share the same device_tokens path; the HTTP method alone separates creating a
     * token from updating it.
     */
    @POST("device_tokens")
    fun createDeviceToken(@Body options: RequestBody): Call<Void>

    @PUT("device_tokens")
    fun updateDeviceToken(@Body options: RequestBody): Call<Void>

    @POST("gifs")
    suspend fun fetchGifs(@Body options: RequestBody): NetworkResponse<GifResponse>

    /**
     * The conversation contents travel entirely in the body; no ID is in the path because the
     * server has not assigned one yet.
     */
    @POST("conversations")
    suspend fun createConversation(@Body options: RequestBody): NetworkResponse<ConversationResponse.Builder>

    @POST("conversations/inbox")
    suspend fun fetchConversations(@Body options: RequestBody): NetworkResponse<ConversationsResponse.Builder>

    /**
     * Retrofit substitutes {conversationId} and URL-encodes it, so an ID of "a/b" becomes "a%2Fb"
     * and stays a single path segment.
     */
    @POST("conversations/{conversationId}")
    suspend fun fetchConversation(
        @Path("conversationId") conversationId: String,
        @Body options: RequestBody,
    ): NetworkResponse<Conversation>

    /**
     * This endpoint matches markConversationRead; this form is for coroutines, and the other
     * returns a Call for callback use.
     */
    @POST("conversations/{conversationId}/read")
    suspend fun markConversationReadSuspended(
        @Path("conversationId") conversationId: String,
        @Body options: RequestBody,
    ): NetworkResponse<Void>

    @POST("conversations/{conversationId}/read")
    fun markConversationRead(
        @Path("conversationId") conversationId: String,
        @Body options: RequestBody,
    ): Call<Void>

    /**
     * rate, remark and react share the same pattern: the conversation ID goes in the path, the
     * details go in the body, and the Void result means the response body is discarded.
     */
    @POST("conversations/{conversationId}/rate")
    fun rateConversation(
        @Path("conversationId") conversationId: String,
        @Body options: RequestBody,
    ): Call<Void>

    @POST("conversations/{conversationId}/remark")
    fun remarkConversation(
        @Path("conversationId") conversationId: String,
        @Body options: RequestBody,
    ): Call<Void>

    @POST("conversations/{conversationId}/react")
    fun reactToConversation(
        @Path("conversationId") conversationId: String,
        @Body options: RequestBody,
    ): Call<Void>

    /**
     * reply and quick_reply both return Part.Builder, which the caller builds into the part the
     * server created.
     */
    @POST("conversations/{conversationId}/reply")
    suspend fun replyToConversation(
        @Path("conversationId") conversationId: String,
        @Body options: RequestBody,
    ): NetworkResponse<Part.Builder>

    @POST("conversations/{conversationId}/quick_reply")
    suspend fun quickReply(
        @Path("conversationId") conversationId: String,
        @Body options: RequestBody,
    ): NetworkResponse<Part.Builder>

    /**
     * This endpoint matches fetchUnreadConversations and has the same response type; only the
     * calling style differs.
     */
    @POST("conversations/unread")
    suspend fun fetchUnreadUsers(@Body options: RequestBody): NetworkResponse<UsersResponse.Builder>

    @POST("conversations/unread")
    fun fetchUnreadConversations(@Body options: RequestBody): Call<UsersResponse.Builder>

    /**
     * Returns the whole Conversation, so the caller gets the state after submission in one round
     * trip.
     */
    @POST("conversations/{conversationId}/form")
    suspend fun submitForm(
        @Path("conversationId") conversationId: String,
        @Body options: RequestBody,
    ): NetworkResponse<Conversation>

    @POST("content/fetch_survey")
    fun fetchSurvey(@Body options: RequestBody): Call<FetchSurveyRequest>

    @POST("content/fetch_carousel")
    fun fetchCarousel(@Body options: RequestBody): Call<CarouselResponse.Builder>

    /**
     * Unlike fetchCarousel, the carousel is chosen by the ID in the path instead of by the body.
     */
    @POST("carousels/{carouselId}/fetch")
    fun fetchCarouselById(
        @Path("carouselId") carouselId: String,
        @Body options: RequestBody,
    ): Call<CarouselResponse.Builder>

    /**
     * There is no ID in the path, so the body must identify which conversation to dismiss.
     */
    @POST("conversations/dismiss")
    fun dismissConversation(@Body options: RequestBody): Call<Void>

    @POST("conversations/{conversationId}/record_interactions")
    fun recordInteractions(
        @Path("conversationId") conversationId: String,
        @Body options: RequestBody,
    ): Call<Void>

    /**
     * The stats_system endpoints only report events; a Call<Void> leaves no response data to
     * handle beyond success or failure.
     */
    @POST("stats_system/carousel_screen_viewed")
    fun carouselScreenViewed(@Body options: RequestBody): Call<Void>

    @POST("stats_system/carousel_button_action_tapped")
    fun carouselButtonActionTapped(@Body options: RequestBody): Call<Void>

    @POST("stats_system/carousel_dismissed")
    fun carouselDismissed(@Body options: RequestBody): Call<Void>

    @POST("stats_system/carousel_completed")
    fun carouselCompleted(@Body options: RequestBody): Call<Void>

    @POST("stats_system/carousel_permission_granted")
    fun carouselPermissionGranted(@Body options: RequestBody): Call<Void>

    @POST("stats_system/push_opened")
    fun pushOpened(@Body options: RequestBody): Call<Void>

    /**
     * This endpoint takes the same shape as the conversation react call but is keyed by an article
     * ID.
     */
    @POST("articles/{articleId}/react")
    fun reactToArticle(
        @Path("articleId") articleId: String,
        @Body options: RequestBody,
    ): Call<Void>

    @Multipart
    @POST("conversations/transcribe")
    suspend fun transcribeAudio(
        @retrofit2.http.Part audio: MultipartBody.Part,
        @retrofit2.http.Part userData: MultipartBody.Part,
        @retrofit2.http.Part appId: MultipartBody.Part,
        @retrofit2.http.Part defaultFields: List<MultipartBody.Part>
    ): NetworkResponse<TranscribedText>

    /**
     * open returns a Sheet.Builder to build, while submit returns nothing to read.
     */
    @POST("sheets/open")
    fun openSheet(@Body options: RequestBody): Call<Sheet.Builder>

    @POST("sheets/submit")
    fun submitSheet(@Body options: RequestBody): Call<Void>

    @POST("open")
    suspend fun openMessenger(@Body options: RequestBody): NetworkResponse<OpenMessengerResponse>

    /**
     * The response is a Builder, so the caller builds LogEventResponse before reading it.
     */
    @POST("events")
    fun logEvents(@Body options: RequestBody): Call<LogEventResponse.Builder>

    @POST("metrics")
    fun postMetrics(@Body options: RequestBody): Call<Void>

    /**
     * Returns Upload.Builder; the caller must build it to get the upload details the server sends
     * back.
     */
    @POST("uploads")
    suspend fun createUpload(@Body options: RequestBody): NetworkResponse<Upload.Builder>

    @POST("error_reports")
    fun reportError(@Body options: RequestBody): Call<Void>

    @POST("user_auth_tokens")
    fun createUserAuthToken(@Body options: RequestBody): Call<Void>

    @POST("custom_bots/trigger_inbound_conversation")
    suspend fun triggerInboundConversation(@Body options: RequestBody): NetworkResponse<Conversation>

    /**
     * Both realtime endpoints are suspend calls whose JSON responses are parsed into the Ably
     * response models.
     */
    @POST("realtime/authorize")
    suspend fun authorizeAbly(@Body options: RequestBody): NetworkResponse<AblyAuthResponse>

    @POST("realtime/connect")
    suspend fun connectAbly(@Body options: RequestBody): NetworkResponse<AblyConnectResponse>
}
