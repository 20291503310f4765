package com.valrinix.lib_network.callback;

/**
 * Handles a request that failed on the network or while parsing; called on the main thread.
 */
public interface INetError {

    /**
     * url is the request url after IUrlConverter has run. throwable is whatever ended the Rx
     * stream.
     */
    void onError(String url, Throwable throwable);
}
