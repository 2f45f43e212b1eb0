/*
 * Plugin that also exposes storage settings and a data source.
 */
package app.events;

import app.batch.FeatureStorageConfiguration;
import app.data.DataSource;

public interface ServicePlugin extends Plugin {

    FeatureStorageConfiguration getSettings();
    DataSource getDataSource();
}
