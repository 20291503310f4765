package com.valrinix.lib_network.callback;

/**
 * Receives the parsed response on the main thread; T is the type the body is parsed into.
 */
public interface ISuccess<T> {

    void success(T response);
}
