/*
 * Empty abstract base type with no state, usable only through subclasses.
 */
package app.paywall;

public abstract class BundleDownloadStatus {
}
