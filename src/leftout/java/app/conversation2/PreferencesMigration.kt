/*
 * Runs one of two two-argument suspend bodies, chosen by kind. invoke builds a fresh instance
 * holding both arguments and runs invokeSuspend on it at once, so the result comes back directly.
 * Kind 0 tests whether a layout state is a configuration whose id the client state lacks. Every
 * other kind copies entries from a preference store into a metadata holder, skipping keys the
 * holder already has, and returns the result as an immutable holder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.conversation2

import app.executor.ArticleMetadataHolder
import conversation.state.ConversationClientState
import kotlin.collections.C0
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class PreferencesMigration(
    arity: Int,
    completion: Continuation<Any?>?,
    val kind: Int
) : SuspendLambda(arity, completion), Function3<Any?, Any?, Any?, Any?> {
    var first: Any? = null
    var second: Any? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Arity 3 counts the two arguments plus the continuation, which arrives as p3.
        val lambda = PreferencesMigration(3, p3 as Continuation<Any?>, kind)
        lambda.first = p1
        lambda.second = p2
        return lambda.invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? = when (kind) {
        0 -> {
            result.getOrThrow()
            val state = first as LayoutNodeState
            val client = second as ConversationClientState
            // For example, a ConfigurationState with id 5 and client ids [1, 2] gives true; any
            // state that is not a ConfigurationState gives false.
            state is ConfigurationState && !client.ids().contains(state.id)
        }
        else -> {
            result.getOrThrow()
            val store = first as PreferenceStore
            val current = second as ArticleMetadataHolder
            // Existing keys are compared by name only, not by value type.
            val existingNames = current.asMap().keys.map { it.name }
            val all = store.preferences.all
            // Only keys of the store's key set are taken; no key set means all keys.
            val selected = all.filter { (key, _) -> store.keys?.contains(key) ?: true }
            val copied = selected.mapValues { (_, value) ->
                if (value is Set<*>) value.C0() else value
            }
            // Keys the holder already has keep their current value; for example, with store keys a
            // and b and existing key b, only a is written.
            val migrated = copied.filter { (key, _) -> !existingNames.contains(key) }
            val mutable = current.toMutable()
            for ((key, value) in migrated) {
                // Values of any other type, such as Double, are skipped without error.
                when (value) {
                    is Boolean -> mutable.set(ConfigKeys.booleanKey(key), value)
                    is Float -> mutable.set(CacheKey(key), value)
                    is Int -> mutable.set(ConfigKeys.intKey(key), value)
                    is Long -> mutable.set(ConfigKeys.longKey(key), value)
                    is String -> mutable.set(ConfigKeys.stringKey(key), value)
                    is Set<*> -> mutable.set(ConfigKeys.stringSetKey(key), value)
                }
            }
            mutable.toImmutable()
        }
    }
}
