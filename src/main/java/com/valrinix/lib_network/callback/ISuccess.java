package com.valrinix.lib_network.callback;

/**
 * Receives the parsed response on the main thread; T is the type the body is parsed into. A network
 * or parse failure calls failure instead, also on the main thread.
 */
public interface ISuccess<T> {

    /**
     * response may be null when the body is empty or the JSON literal null.
     */
    void success(T response);

    /**
     * Empty by default, so callers that ignore failures need not override it.
     */
    default void failure(Throwable throwable) {
    }
}
