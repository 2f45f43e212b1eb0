package app.deviceinfo;

import android.content.Context;

public interface SystemInfoProvider {

    void start(Context context);
    SystemInfo getSystemInfo();
}
