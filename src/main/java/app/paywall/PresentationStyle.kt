/*
 * How a paywall activity enters: the system transition, full screen, sliding up, or (a paywall
 * dialog) sliding in from the side.
 */
package app.paywall

enum class PresentationStyle { DEFAULT, FULL_SCREEN, SLIDE_UP, SLIDE_LEFT }
