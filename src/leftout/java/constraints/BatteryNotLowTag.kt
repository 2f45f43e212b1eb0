/*
 * Holds a file-private TAG built by o.f from the battery-not-low tracker name.
 */
package constraints

import ab.o

private val TAG = o.f("BatteryNotLowTracker")
