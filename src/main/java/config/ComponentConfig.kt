/*
 * A component's settings.
 */
package config

class ComponentConfig
