// Stand-ins for the Intercom Android SDK's response models (the SDK is not served) that
// app/deduper/IntercomApi names. Only UpdateUserResponse.Builder has members: the user and config
// that the start's user registration reads from the server's answer; the others are named by
// endpoints that no job calls yet.
package io.intercom.android.sdk.models

class UpdateUserResponse {
    class Builder {
        var user: Map<String, Any?>? = null
        var config: Map<String, Any?>? = null
    }
}

class UsersResponse { class Builder }

class ConversationResponse { class Builder }

class ConversationsResponse { class Builder }

class LogEventResponse { class Builder }

class Part { class Builder }

class Sheet { class Builder }

class Upload { class Builder }

class Conversation

class GifResponse

class OpenMessengerResponse

class TranscribedText

class AblyAuthResponse

class AblyConnectResponse
