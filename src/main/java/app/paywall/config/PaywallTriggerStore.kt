/*
 * Stores remote and local paywall trigger lists plus two preview slots, and finds entities by
 * trigger name or uuid. Each lookup rebuilds one ordered list of previews, then remote, then
 * local, and returns the first match, so earlier sources shadow later ones with the same trigger.
 * Setters swap a whole list under the store's lock, while the volatile preview slots are set
 * without it.
 */
package app.paywall.config

class PaywallTriggerStore : PaywallTriggerRepository
{
    private var remoteEntities: List<PaywallTriggerEntity> = listOf()
    private var localEntities: List<PaywallTriggerEntity> = listOf()

    /** The control panel's preview entities (preview trigger, its second try), found before all others. */
    @Volatile var preview: PaywallTriggerEntity? = null
    @Volatile var previewSecondTry: PaywallTriggerEntity? = null

    @Synchronized
    override fun findByTrigger(trigger: String): PaywallTriggerEntity? {
        return getAllEntities().firstOrNull { it.trigger == trigger }
    }

    @Synchronized
    override fun findByUuid(uuid: String): PaywallTriggerEntity? {
        return getAllEntities().firstOrNull { it.uuid == uuid }
    }

    @Synchronized
    override fun findRemoteByTrigger(trigger: String): PaywallTriggerEntity? {
        return remoteEntities.firstOrNull { it.trigger == trigger }
    }

    @Synchronized
    override fun setRemoteEntities(items: List<PaywallTriggerEntity>) {
        remoteEntities = items
    }

    @Synchronized
    override fun setLocalEntities(items: List<PaywallTriggerEntity>) {
        localEntities = items
    }

    override fun findLocalByTrigger(trigger: String): PaywallTriggerEntity? {
        return localEntities.firstOrNull { it.trigger == trigger }
    }

    @Synchronized
    override fun getAllTriggers(): List<String> {
        // Distinct collapses the names shared by same-trigger entities that survive the set.
        return getAllEntities().map { it.trigger }.distinct()
    }

    // Merges remote and local entities, dropping duplicates; remote ones come first.
    private fun getAllEntities(): List<PaywallTriggerEntity> {
        // The set keeps insertion order and drops only entities equal in every field, so
        // same-trigger entries from different sources both remain.
        val entities = listOfNotNull(preview, previewSecondTry).toMutableSet()
        entities.addAll(remoteEntities)
        entities.addAll(localEntities)

        return entities.toList()
    }
}
