/*
 * Holds the module name that SuperwallManager reports to React Native.
 */
@file:JvmName("SuperwallManagerKt")

package com.lorreria.lorreria

const val SUPERWALL_MANAGER = "SuperwallManager"
