/*
 * Formats the error text only when invoked, from the status code and the upload response's
 * message; for example, 413 gives "Unexpected status code 413 on upload request: " followed by
 * that message.
 */
package app.network

import ee.UploadResponse

/**
 * Builds the message for an unexpected status code on an upload request.
 */
internal class UnexpectedUploadStatusMessage(
    private val statusCode: Int,
    private val uploadResponse: UploadResponse,
) : () -> Any {
    override fun invoke(): String {
        return "Unexpected status code $statusCode on upload request: ${uploadResponse.message}"
    }
}
