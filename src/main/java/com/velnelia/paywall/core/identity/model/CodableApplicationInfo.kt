/*
 * Carries application and SDK metadata as a kotlinx-serializable data class, so it can be encoded
 * to and decoded from formats such as JSON.
 */
package com.velnelia.paywall.core.identity.model

import kotlinx.serialization.Serializable

/**
 * Only the three testing flags have defaults, so they alone may be missing when decoding; the
 * other nullable fields must still appear, even if null.
 */
@Serializable
data class CodableApplicationInfo(
    val version: String?,
    val build: String?,
    val completeAppVersion: String?,
    val appDisplayName: String?,
    val heliumPlatform: String,
    val heliumSdk: String,
    val heliumSdkVersion: String?,
    val heliumWrapperSdkVersion: String?,
    val purchaseDelegate: String,
    val latestInstallTimestamp: Long?,
    val testingPurchaseHandlerSet: Boolean? = null,
    val testingRestoreHandlerSet: Boolean? = null,
    val testingIntroOfferEligibilitySet: Boolean? = null
)
