/*
 * Holds a file-private TAG built by o.f from the storage-not-low tracker name.
 */
package constraints

import ab.o

private val TAG = o.f("StorageNotLowTracker")
