package com.velnelia.paywall.core

/**
 * Tracks the download status of paywalls
 */
sealed class DownloadStatus {
    /**
     * Initial state, before any download attempt.
     */
    data object NotYetDownloaded : DownloadStatus()
    data object Downloading : DownloadStatus()
    data object DownloadFailure : DownloadStatus()
    data object DownloadSuccess : DownloadStatus()
}
