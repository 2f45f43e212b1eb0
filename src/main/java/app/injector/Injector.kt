/*
 * The messenger's object graph for one app ID and API key, built once by initialize and read with
 * get. It opens the user and push-token stores, builds the API client (its base URL is the setting
 * "intercom.api.url"; every request carries the app ID and key as Basic credentials) and holds the
 * session's shared state. The startup job registers the user with the server: a user with no
 * identity gets an anonymous id first, a push token not yet submitted travels with the request,
 * and an update identical to the last one sent is skipped; a stored intercom id that the server
 * does not know is dropped and the update sent again without it. The server's user and config go into
 * the data layer and app config, its user id into the user store, and the token is then marked as
 * submitted.
 */
package app.injector

import android.app.Activity
import android.app.Application
import android.util.Log
import app.deduper.IntercomApi
import com.google.gson.Gson
import intercom.datastore.PushTokenRepository
import intercom.datastore.PushTokenRepository.Companion.pushTokenDataStore
import intercom.datastore.UserFields
import intercom.datastore.UserRepository
import intercom.datastore.UserRepository.Companion.userDataStore
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Injector private constructor(application: Application, val appId: String, apiKey: String) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val dataLayer = MutableStateFlow<Map<String, Any?>>(emptyMap())
    val deDuper = MutableStateFlow<Map<String, Any?>>(emptyMap())
    val appConfigProvider = MutableStateFlow<Map<String, Any?>>(emptyMap())
    val overlayPresenter = MutableStateFlow<Activity?>(null)
    val metricTracker = CopyOnWriteArrayList<String>()
    val errorReporter: (String, Throwable?) -> Unit = { message, error -> Log.e("Intercom", message, error) }
    val userIdentity = UserRepository(application.userDataStore, scope, Dispatchers.IO)
    val pushTokenRepository = PushTokenRepository(application.pushTokenDataStore, scope)

    val nexusClientProvider: Lazy<OkHttpClient> = lazy {
        val credentials = Credentials.basic(appId, apiKey)
        OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", credentials).build()) }
            .build()
    }

    val apiProvider: Lazy<IntercomApi> = lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("intercom.api.url") ?: DEFAULT_BASE_URL)
            .client(nexusClientProvider.value)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(IntercomApi::class.java)
    }

    val userUpdaterProvider: () -> Unit = { scope.launch { registerUser() } }
    val resetManager: () -> Unit = {
        userIdentity.saveFields(UserFields())
        dataLayer.value = emptyMap()
    }
    val activityFinisher: (Activity) -> Unit = { it.finish() }

    fun launchStartupJobs() {
        userUpdaterProvider()
    }

    @Synchronized
    private fun registerUser() {
        var fields = userIdentity.getFields()
        if (fields.anonymousId.isEmpty() && fields.userId.isEmpty() && fields.email.isEmpty()) {
            fields = fields.copy(anonymousId = UUID.randomUUID().toString())
            userIdentity.saveFields(fields)
        }
        val user = mapOf(
            "anonymous_id" to fields.anonymousId,
            "intercom_id" to fields.intercomId,
            "user_id" to fields.userId,
            "email" to fields.email,
        ).filterValues { it.isNotEmpty() }
        val token = pushTokenRepository.getPushToken()
        val params = mapOf("app_id" to appId, "user" to user) +
            if (token.isNotEmpty() && !pushTokenRepository.isDeviceTokenSubmitted()) mapOf("device_token" to token) else emptyMap()
        if (params == deDuper.value) return
        try {
            val body = Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
            val response = apiProvider.value.updateUser(body).execute()
            val answer = response.body()
            if (response.code() == 404 && fields.intercomId.isNotEmpty() && user.size > 1 &&
                response.errorBody()?.string().orEmpty().contains("\"not_found\"")
            ) {
                userIdentity.saveFields(fields.copy(intercomId = ""))
                return registerUser()
            }
            if (!response.isSuccessful || answer == null) {
                errorReporter("Failed to register or update user: HTTP ${response.code()}", null)
                return
            }
            deDuper.value = params
            answer.config?.let { appConfigProvider.value = it }
            answer.user?.let { serverUser ->
                dataLayer.value = dataLayer.value + ("user" to serverUser)
                (serverUser["id"] as? String)?.let { userIdentity.saveFields(fields.copy(intercomId = it)) }
            }
            metricTracker.add("time-to-complete-ping")
            if (token.isNotEmpty()) pushTokenRepository.setDeviceTokenSubmitted(true)
        } catch (e: IOException) {
            errorReporter("Failed to register or update user", e)
        }
    }

    companion object {
        private const val DEFAULT_BASE_URL = "https://api.intercom.io/"

        @Volatile
        private var instance: Injector? = null

        fun initialize(context: Application, appId: String, apiKey: String) {
            instance = Injector(context, appId, apiKey)
        }

        fun get(): Injector = instance ?: throw IllegalStateException("Intercom has not been initialized")
    }
}
