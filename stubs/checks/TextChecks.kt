// The tree's name for Kotlin's String.isBlank (kotlin.text), called as a static helper by the
// paywall's diagnostic screen.
package checks

object TextChecks {
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
