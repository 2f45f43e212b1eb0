/*
 * A tree node: its parent, or null at the root.
 */
package nodes

class Node(@JvmField val parent: Node? = null)
