/*
 * Four no-argument hooks, one each for the shown, dismissed, clicked and failed outcomes.
 */
package app.events3;

public interface ActionCallbacks {
    void onShown();
    void onDismissed();
    void onClicked();
    void onFailed();
}
