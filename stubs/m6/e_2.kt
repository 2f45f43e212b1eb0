// The tree's R8 name for androidx.core's Insets (served), as viewutils/InsetsExtensions returns it.
package m6

typealias e_2 = androidx.core.graphics.Insets
