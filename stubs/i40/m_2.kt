// Stand-in for an obfuscated class of the app's libraries (R8 name, not served under it): a
// supplier, as app/util2/TaskHolder kind 23 reads the set of enabled haptic events from it (the
// page's binding gives it a paywall.SessionValueProvider).
package i40

typealias m_2 = () -> Any?
