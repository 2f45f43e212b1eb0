// Stand-in for the Superwall SDK (not served): the app's own purchase handling, which the SDK is
// handed at configure time. No paywall is shown here, so the SDK never asks it to buy or restore.
package com.superwall.sdk.delegate.subscription

interface PurchaseController
