/*
 * Supplies a list of AddressBeanNew.RegionBean entries to the caller.
 */
package com.valrinix.xmd.view.listener;

import com.valrinix.xmd.view.city.AddressBeanNew;

import java.util.List;

public interface OnAddressListener {
    void getAddress(List<AddressBeanNew.RegionBean> address);

}
