/*
 * Declares a Retrofit multipart POST that sends a file and its form fields to an absolute URL that
 * the caller supplies, and returns a NetworkResponse with no body.
 */
package app.deduper

import app.network2.NetworkResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface S3UploadApi {
    @Multipart
    @POST
    suspend fun uploadFile(
        @Url url: String?,
        @Part key: MultipartBody.Part,
        @Part acl: MultipartBody.Part,
        @Part contentType: MultipartBody.Part,
        @Part accessKey: MultipartBody.Part,
        @Part policy: MultipartBody.Part,
        @Part signature: MultipartBody.Part,
        @Part successActionStatus: MultipartBody.Part,
        @Part metadata: MultipartBody.Part,
        @Part filePart: MultipartBody.Part
    ): NetworkResponse<Unit>
}
