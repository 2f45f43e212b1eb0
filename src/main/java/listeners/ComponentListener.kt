/*
 * Told of a component's events.
 */
package listeners

interface ComponentListener
