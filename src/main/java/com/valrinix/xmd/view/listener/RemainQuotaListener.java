/*
 * Reports a remaining-quota result tagged only by an int type.
 */
package com.valrinix.xmd.view.listener;

public interface RemainQuotaListener {
    void onRemainQuota(int type);
}
