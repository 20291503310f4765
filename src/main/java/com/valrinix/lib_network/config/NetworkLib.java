/*
 * Static entry point to the configuration: init stores the context and returns the config for
 * chained with calls, and lookups delegate to the singleton.
 */
package com.valrinix.lib_network.config;

import android.content.Context;

public class NetworkLib {

    public static NetworkConfig init(Context context) {
        NetworkConfig.getInstance()
                .getConfigs()
                .put(NetworkConfigType.APPLICATION_CONTEXT, context);
        return NetworkConfig.getInstance();
    }

    public static <T> T getConfiguration(Object key) {
        return NetworkConfig.getInstance().getConfiguration(key);
    }

    public static Context getApplicationContext() {
        return getConfiguration(NetworkConfigType.APPLICATION_CONTEXT);
    }
}
