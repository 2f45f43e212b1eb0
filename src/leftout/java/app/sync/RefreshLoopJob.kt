/*
 * After a two-second pause, adds a team presence entry once to whichever of the collections and
 * content states lacks it.
 */
package app.sync

import app.collections.state.CollectionsContent
import app.collections.state.ContentState
import kotlinx.coroutines.delay

suspend fun BouncerDelegate.refreshLoopJob() {
    val state = contentState
    val collections = collectionsState
    // active is set before the canRefresh check, so it stays true even when the refresh is
    // refused.
    active = true
    if (!canRefresh()) return

    // Only states still missing their team presence entry get refreshed
    val collectionsState = collections.value as? CollectionsContent
    // A value of another type leaves its flag false, so that state is skipped.
    val contentState = state.value as? ContentState
    val needsCollectionsRefresh = collectionsState != null && !collectionsState.hasTeamPresenceItem()
    val needsContentRefresh = contentState != null && !contentState.hasTeamPresenceRow()

    if (!needsContentRefresh && !needsCollectionsRefresh) return

    delay(2000)

    // Refresh collections state
    if (needsCollectionsRefresh && collectionsState != null) {
        // Each state calls fetchTeamPresence separately, so refreshing both means two fetches.
        collections.value = collectionsState.withTeamPresenceItem(fetchTeamPresence())
    }

    // Refresh content state
    if (needsContentRefresh && contentState != null) {
        state.value = contentState.withTeamPresenceRow(fetchTeamPresence())
    }
}
