/*
 * How a paywall activity enters: the system transition, full screen, or sliding up.
 */
package app.paywall

enum class PresentationStyle { DEFAULT, FULL_SCREEN, SLIDE_UP }
