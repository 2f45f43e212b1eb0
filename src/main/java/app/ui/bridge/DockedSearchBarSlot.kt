package app.ui.bridge

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Empty content for the docked search bar.
val DockedSearchBarSlot: @Composable ColumnScope.() -> Unit = {
}
