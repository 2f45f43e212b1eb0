/*
 * Holds the pending TikTok auth promise between auth and onNewIntent.
 */
@file:JvmName("TikTokManagerKt")

package com.lorreria.lorreria

import com.facebook.react.bridge.Promise

var currentPromise: Promise? = null
