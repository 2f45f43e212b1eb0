/*
 * Read-only view of device and app facts. Several getters return boxed Integer or Boolean, so
 * their values can be null, unlike the int from getAppVersion.
 */
package app.deviceinfo;

import java.util.List;

import app.device.DeviceLocale;

public interface DeviceInfo {

    String getOsVersion();
    int getAppVersion();
    Integer getSdkVersion();
    List getFlags2();
    String getAppName();
    String getDeviceId();
    DeviceLocale getLocale();
    String getTimezone();
    String getModel();
    String getManufacturer();
    Boolean isDebuggable();
    String getNetworkType();
    String getLanguage();
    Integer getBuildId();
    String getCountry();
    String getCarrier();
}
