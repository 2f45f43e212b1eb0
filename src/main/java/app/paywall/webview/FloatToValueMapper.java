/*
 * Converts a float into an arbitrary object value.
 */
package app.paywall.webview;

public interface FloatToValueMapper {
    Object map(float value);
}
