/*
 * Holds one eagerly built instance whose init registers a callback for the system's default
 * network. The callback only writes a log line when that network becomes available or is lost;
 * nothing is stored or passed on.
 */
package com.zaldetra.library.ability.networkmonitor;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.zaldetra.library.util.LogUtil;

/**
 * Follows the device's default network and logs when it comes and goes.
 */
public class NetWorkMonitorManager {
    private static final NetWorkMonitorManager INSTANCE = new NetWorkMonitorManager();

    public static NetWorkMonitorManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call registers another callback, so calling init twice logs every change twice.
     */
    public void init(Application application) {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                LogUtil.e("network available");
            }

            @Override
            public void onLost(Network network) {
                LogUtil.e("network lost");
            }
        });
    }
}
