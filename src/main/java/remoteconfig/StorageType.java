/*
 * Enumerates two storage kinds, API and BLOB, with ordinals 0 and 1.
 */
package remoteconfig;

public enum StorageType {
    API,
    BLOB
}
