/*
 * Groups two dependency providers; each default builds a new DependencyProvider per holder.
 */
package app.composer

import di.DependencyProvider

data class ConfigHolder(
    val config: DependencyProvider = DependencyProvider(2),
    val userIdentity: DependencyProvider = DependencyProvider(3),
)
