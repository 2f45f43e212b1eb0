/*
 * Three constants; Event includes the chosen one in its equality and hash.
 */
package events;

/** Event priorities. */
public enum Priority {
	DEFAULT,
	VERY_LOW,
	HIGHEST,
}
