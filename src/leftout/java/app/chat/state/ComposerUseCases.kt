/*
 * Bundles the reply sender and the input-change use case for the composer.
 */
package app.chat.state

import app.cache.ChangeInputUseCase

class ComposerUseCases(
    val sendMessageUseCase: ConversationReplySender,
    val changeInputUseCase: ChangeInputUseCase,
)
