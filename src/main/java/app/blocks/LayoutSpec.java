/*
 * Empty base type with no members, which GridColumns extends.
 */
package app.blocks;

public abstract class LayoutSpec {
}
