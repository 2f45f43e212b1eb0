/*
 * Declares an internal class that has no members or constructor parameters.
 */
package app.deduper

internal class ShutdownDataStoreHolder
