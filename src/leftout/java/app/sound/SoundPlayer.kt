/*
 * Wraps one SoundPool set up for notification-style sonification sounds, and loads and plays
 * resource sounds through it. Loaded ids go in the four id fields, where -1 means no usable sound.
 * load returns -1 for a missing resource, so play can skip it.
 */
package app.sound

import android.content.Context
import android.content.res.Resources
import android.media.AudioAttributes
import android.media.SoundPool
import log.AppLog
import logging.ErrorLogger

class SoundPlayer {

    @JvmField
    val pool: SoundPool = SoundPool.Builder()
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
        ).build()

    @JvmField
    var firstSoundId = -1
    @JvmField
    var secondSoundId = -1
    @JvmField
    var thirdSoundId = -1
    @JvmField
    var fourthSoundId = -1

    @JvmField
    var playing = false
    @JvmField
    var enabled = false
    @JvmField
    var loaded = false

    @JvmField
    var released = false

    /**
     * Passes priority 1 to SoundPool.load. A Resources.NotFoundException is logged and turned into
     * -1 instead of propagating.
     */
    fun load(context: Context, soundId: Int): Int {
        return try {
            pool.load(context, soundId, 1)
        } catch (e: Resources.NotFoundException) {
            logger.log(6, e, "Could not play sound", arrayOf<Any>())
            -1
        }
    }

    /**
     * Plays once at full left and right volume, with priority 1, no loop and normal rate. Does
     * nothing when enabled is false or the id is -1.
     */
    fun play(soundId: Int, enabled: Boolean) {
        if (enabled && soundId != -1) {
            pool.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }

    companion object {
        @JvmField
        val logger: ErrorLogger = AppLog.logger
    }

}
