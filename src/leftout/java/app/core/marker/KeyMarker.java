/*
 * Marker interface that adds nothing to InlineStyle beyond a distinct type.
 */
package app.core.marker;

import app.config.remote.InlineStyle;

public interface KeyMarker extends InlineStyle {
}
