/*
 * Holds a file-private TAG built by o.f from the abbreviated broadcast-receiver tracker name.
 */
package constraints

import ab.o

private val TAG = o.f("BrdcstRcvrCnstrntTrckr")
