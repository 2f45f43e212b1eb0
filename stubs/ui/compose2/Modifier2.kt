// The tree's name for Compose's Modifier.Element (one element of a modifier chain).
package ui.compose2

typealias Modifier2 = androidx.compose.ui.Modifier.Element
