/*
 * Exposes CharSequenceMatcher's text comparison as one shared two-argument function. It casts both
 * arguments and reports whether the matcher's text holds the same characters as the given
 * sequence.
 */
package app.flow

import app.text.edit.CharSequenceMatcher

class ContentEqualsRef(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : kotlin.jvm.internal.o(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val matcher = p1 as CharSequenceMatcher
        val sequence = p2 as CharSequence
        // contentEquals compares characters in order, so two different CharSequence types with the
        // same content are equal.
        return matcher.text.contentEquals(sequence)
    }

    companion object {
        @JvmField
        val INSTANCE = ContentEqualsRef(2, CharSequenceMatcher::class.java, "contentEquals", "contentEquals(Ljava/lang/CharSequence;)Z", 0)
    }
}
