/*
 * Wraps a list of untyped path elements as a ReactHostDelegate.
 */
package app.filesystem.support

class PathBatch(val paths: List<*>) : ReactHostDelegate()
