/*
 * Rejects every request by replying with an error and logging that message.
 */
package requests

import logging.Logger

abstract class UnsupportedRequestHandler : RequestHandler {

    override fun handleRequest(
        request: Any?,
        responder: Responder
    ) {
        val message = "Request is not supported"
        responder.respondError(message)
        // The log tag is RequestProcessor's simple name.
        Logger.log(RequestProcessor::class.java.simpleName, message)
    }
}
