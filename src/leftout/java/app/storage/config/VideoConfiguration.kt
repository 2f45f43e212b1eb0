/*
 * Holds the video options for a job and gives them value semantics. Quality is compared by
 * reference identity, and the name list by list equality. Options that are not stored here appear
 * as fixed constants in both hashCode and toString.
 */
package app.storage.config

import compression.VideoQuality
import hashing.HashUtils
import app.core.FormatHelpers

class VideoConfiguration {
    @JvmField
    var quality: VideoQuality? = null

    @JvmField
    var isMinBitrateCheckEnabled: Boolean = false

    @JvmField
    var videoNames: List<*>? = null

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is VideoConfiguration) {
                if (quality === other.quality && isMinBitrateCheckEnabled == other.isMinBitrateCheckEnabled && videoNames == other.videoNames) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // the options that are always null or false only contribute constants
        val h = HashUtils.combine(HashUtils.combine(HashUtils.combine((quality?.hashCode() ?: 0) * 31, 961, isMinBitrateCheckEnabled), 31, false), 29791, false)
        // A null quality or videoNames contributes 0, so a configuration holding its default
        // nulls can be hashed, as equals accepts it.
        return (videoNames?.hashCode() ?: 0) + h
    }

    override fun toString(): String {
        // appendClosing appends the list and the closing parenthesis, so the output ends with
        // "videoNames=[...])".
        return FormatHelpers.appendClosing(
            StringBuilder("Configuration(quality=").append(quality).append(", isMinBitrateCheckEnabled=")
                .append(isMinBitrateCheckEnabled)
                .append(", videoBitrateInMbps=null, disableAudio=false, keepOriginalResolution=false, videoHeight=null, videoWidth=null, videoNames="),
            videoNames, ')'
        )
    }
}
