// The R8 name under which the tree's paywall backgrounds (paywall.Color2, paywall.LinearGradientData)
// share their base class; its readable name is lost, so this empty base stands for it.
package com.google.android.gms.internal.auth

abstract class n
