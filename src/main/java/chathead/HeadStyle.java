/*
 * Two chat head styles: a default one and a custom one.
 */
package chathead;

public enum HeadStyle {

    DEFAULT,

    CUSTOM,
}
