/*
 * Builds an OpenHelper from a EvbeDorMenuUpdater configuration.
 */
package db.sqlite.framework;

import app.evbedor.EvbeDorMenuUpdater;

public interface OpenHelperFactory {
    OpenHelper create(EvbeDorMenuUpdater configuration);
}
