/*
 * Script message carrying the id of the conversation to navigate to.
 */
package app.content

data class NavigateToConversation(val conversationId: String) : ScriptMessage()
