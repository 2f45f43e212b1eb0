/*
 * Holds a file-private TAG built by o.f from the battery-charging tracker name.
 */
package constraints

import ab.o

private val TAG = o.f("BatteryChrgTracker")
