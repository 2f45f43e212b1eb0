// Stand-in for the Intercom Android SDK's home response model (the SDK is not served), named by
// app/deduper/IntercomApi; no job reads it yet.
package io.intercom.android.sdk.m5.home.data

class HomeV2Response
