/*
 * The control panel's fallback status loader: it shares the panel's page cache, from which the
 * fallback section's data would be read. The panel builds it beside the page loader and calls
 * none of its members.
 */
package app.core4

import app.pipeline.MultiTaskHelper

class TaggedHolder(val pageCache: MultiTaskHelper)
