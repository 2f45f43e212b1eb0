/*
 * Exposes a battery level and a status text, and the text can also be set.
 */
package app.deviceinfo;

public interface BatteryStatusSource {

    int getLevel();
    String getStatusText();
    void setStatus(String status);
}
