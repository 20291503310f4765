package com.valrinix.lib_network.callback;

/**
 * Rewrites a request url before it is sent.
 */
public interface IUrlConverter {

    /**
     * The result is both the url that is sent and the one reported to INetError.
     */
    String convert(String url);
}
