/*
 * Wraps a single EventLogger so it can be passed as one dependency.
 */
package app.chat.state

import app.datalayer.EventLogger

class DataLayerHolder(
    val intercomDataLayer: EventLogger
)
