/*
 * Host contract: handle event maps, send typed text messages with metadata, close, and expose a
 * HostModel.
 */
package app.account;

import java.util.Map;

import model.HostModel;

public interface ConversationHost {
    void handleEvents(Map events);
    void close();
    void sendMessage(String text, String type, Map meta);
    HostModel getModel();
}
