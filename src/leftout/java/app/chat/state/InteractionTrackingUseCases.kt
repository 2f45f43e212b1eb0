/*
 * Groups the reply tracker and the interaction-recording holder so they are passed as one
 * dependency.
 */
package app.chat.state

import app.core3.DelegateHolder

internal class InteractionTrackingUseCases(
    val trackLastReceivedPartsUseCase: ReplyTracker,
    val recordOpenedInteractionUseCase: DelegateHolder
)
