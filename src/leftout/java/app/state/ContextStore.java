/*
 * Reads a request config, an enabled flag and headers; updateFrom refreshes them from a config and
 * an attribute map.
 */
package app.state;

import ch.RequestConfig;

import java.util.Map;

public interface ContextStore {

  RequestConfig getConfig();

  boolean isEnabled();

  void updateFrom(RequestConfig config, Map attrs);

  Map getHeaders();
}
