/*
 * Which fallback bundle entry served a trigger: the trigger's own, or the default one.
 */
package app.controlpanel

enum class FallbackEntryKind {
    TRIGGER_OWN_ENTRY,
    DEFAULT_ENTRY,
}
