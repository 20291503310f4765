/*
 * Single no-argument callback that fires when registration succeeds.
 */
package com.valrinix.xmd.view.listener;

public interface RegisterListener {
    void onRegisterSuccess();
}
