/*
 * How a paywall page's load ended, as the blank-screen probe and the JS error hook report it;
 * value is the name the analytics receive.
 */
package app.paywall.analytics

enum class LoadOutcome(val value: String) {
    BENIGN("benign"),
    ABANDONED("abandoned"),
    FATAL_BLANK_SCREEN("fatalBlankScreen"),
    PROBE_INCONCLUSIVE("probeInconclusive"),
}
