/*
 * Builds a per-user lifetime record from SharedPreferences: a first-seen timestamp and a random
 * seed in 1..100, plus a first-session flag that the caller supplies. Each value is read from
 * storage, or created and written back on first use. create combines both loaders, and getEmpty
 * returns one shared all-null instance.
 */
package com.velnelia.paywall.core

import android.content.SharedPreferences
import android.util.Log
import kotlin.ranges.random

/**
 * User lifetime tracking data.
 */
data class HeliumConfigurationUserState(val isFirstHeliumSession: Boolean?,
                                        val heliumFirstSeenDate: Long?,
                                        val userSeed: Int?) {
    companion object {
        private val empty = HeliumConfigurationUserState(null, null, null)

        fun create(
            isFirstHeliumSession: Boolean,
            sharedPreferences: SharedPreferences
        ): HeliumConfigurationUserState {
            return HeliumConfigurationUserState(
                isFirstHeliumSession,
                loadOrCreateFirstSeenDate(sharedPreferences),
                loadOrCreateUserSeed(sharedPreferences)
            )
        }

        fun getEmpty(): HeliumConfigurationUserState = empty

        fun loadOrCreateFirstSeenDate(preferences: SharedPreferences): Long? {
            val existingFirstSeenDate = preferences.getLong(
                "heliumFirstSeenTime",
                0
            )
            // getLong returns 0 when the key is missing, so a stored 0 counts as absent and gets
            // replaced. The new time is written with apply(), which saves asynchronously, and is
            // returned at once.
            return if (existingFirstSeenDate != 0L) {
                existingFirstSeenDate
            } else {
                try {
                    val currentTime = System.currentTimeMillis()
                    with(preferences.edit()) {
                        putLong("heliumFirstSeenTime", currentTime)
                        apply()
                    }
                    currentTime
                } catch (exception: Exception) {
                    Log.e("Helium", "First seen could not be saved")
                    null
                }
            }
        }

        fun loadOrCreateUserSeed(preferences: SharedPreferences): Int? {
            val existingUserSeed = preferences.getInt(
                "heliumUserSeed",
                0
            )
            // Here 0 also means absent. The range 1..100 never produces 0, so a seed written once
            // is recognized on every later run.
            return if (existingUserSeed != 0) {
                existingUserSeed
            } else {
                try {
                    // For example, a draw of 42 is stored, and every later call returns 42 until
                    // the preferences are cleared.
                    val newSeed = (1..100).random()
                    with(preferences.edit()) {
                        putInt("heliumUserSeed", newSeed)
                        apply()
                    }
                    newSeed
                } catch (exception: Exception) {
                    Log.e("Helium", "User seed could not be saved")
                    null
                }
            }
        }
    }
}
