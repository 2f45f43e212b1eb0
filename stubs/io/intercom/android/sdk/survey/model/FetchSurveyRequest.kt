// Stand-in for the Intercom Android SDK's survey fetch model (the SDK is not served), named by
// app/deduper/IntercomApi; no job reads it yet.
package io.intercom.android.sdk.survey.model

class FetchSurveyRequest
