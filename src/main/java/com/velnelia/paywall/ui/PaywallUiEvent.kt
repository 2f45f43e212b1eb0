/*
 * What a paywall screen tells the module about itself. The module's listener takes these and sends
 * nothing on; no screen of this build raises one yet.
 */
package com.velnelia.paywall.ui

sealed class PaywallUiEvent
