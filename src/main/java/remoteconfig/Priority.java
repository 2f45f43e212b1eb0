/*
 * Two priority levels, LOW then HIGH, so LOW has the smaller ordinal.
 */
package remoteconfig;

public enum Priority {
    LOW,
    HIGH
}
