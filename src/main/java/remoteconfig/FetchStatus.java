/*
 * Three fetch outcomes: success, an unhealthy source, or an unavailable blob.
 */
package remoteconfig;

public enum FetchStatus {
    SUCCESS,
    SOURCE_UNHEALTHY,
    BLOB_UNAVAILABLE
}
