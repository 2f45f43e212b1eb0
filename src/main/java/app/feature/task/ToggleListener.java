/*
 * Single callback that receives a label together with its new enabled state.
 */
package app.feature.task;

public interface ToggleListener {

    void onToggle(String label, boolean enabled);
}
