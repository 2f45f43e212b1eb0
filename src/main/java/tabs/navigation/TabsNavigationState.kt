/*
 * Pairs a selected screen key with a provenance and offers a sentinel default.
 */
package tabs.navigation

data class TabsNavigationState(
    val selectedScreenKey: String,
    val provenance: Int
) {
  fun isDefault(): Boolean {
    // Compares by identity, so an equal copy of DEFAULT returns false.
    return this === DEFAULT
  }

  companion object {
    val DEFAULT = TabsNavigationState("", Int.MIN_VALUE)
  }
}
