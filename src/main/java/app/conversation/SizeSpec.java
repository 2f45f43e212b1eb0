/*
 * Abstract size with a nullable optional size and fixed integer width and height.
 */
package app.conversation;

public abstract class SizeSpec {
    public abstract Integer getOptionalSize();

    public abstract int getWidth();

    public abstract int getHeight();
}
