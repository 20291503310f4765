/*
 * Keys under which NetworkConfig stores and looks up each setting.
 */
package com.valrinix.lib_network.config;

public enum NetworkConfigType {
    API_HOST,
    APPLICATION_CONTEXT,
    INTERCEPTORS,
    NET_ERROR_HADNLE,
    NET_URL_CONVERTER,
    NET_HOST_VERIFY,
    NET_EVENTLISTENER,

}
