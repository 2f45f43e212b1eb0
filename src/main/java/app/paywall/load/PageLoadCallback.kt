/*
 * What a paywall page's load reports when it finishes: the load time in milliseconds (null when
 * no start was seen) and whether the main frame loaded without error.
 */
package app.paywall.load

class PageLoadCallback(val callback: ((Long?, Boolean) -> Unit)?)
