/*
 * Top-bar state with no sender header, holding dismiss visibility, colors and progress. The with
 * methods return modified copies.
 */
package app.survey.core

import app.interop.util.InteropUtils

internal data class NoTopBarState(override val showDismissButton: Boolean, override val surveyUiColors: SurveyUiColors, override val progressBarState: ProgressBarState) : InteropUtils() {
    /**
     * Defaults to showing the dismiss button and a hidden progress bar at 0.
     */
    constructor(surveyUiColors: SurveyUiColors) : this(showDismissButton = true, surveyUiColors = surveyUiColors, progressBarState = ProgressBarState(isVisible = false, progress = 0f))

    override fun withProgressBarState(progressBarState: ProgressBarState): InteropUtils = copy(progressBarState = progressBarState)

    override fun withDismissButton(): InteropUtils = copy(showDismissButton = true)
}
