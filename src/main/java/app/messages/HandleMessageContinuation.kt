/*
 * The paused state of a message handler, resumed once it may go on.
 */
package app.messages

open class HandleMessageContinuation
