/*
 * Wraps a PaywallTriggerEntity as a successful EntityResult, printed as Success(entity=...).
 */
package app.config

import entity.EntityResult

data class EntitySuccess(val entity: PaywallTriggerEntity): EntityResult() {
    override fun toString(): String = "Success(entity=$entity)"
}
