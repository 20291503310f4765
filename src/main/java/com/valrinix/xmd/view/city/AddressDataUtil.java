/*
 * Keeps one shared list of region beans behind a lazily created singleton so screens can pass
 * parsed address data to each other. setAddressList stores the given reference without copying it.
 */
package com.valrinix.xmd.view.city;

import java.util.ArrayList;
import java.util.List;

/**
 * 共享地址数据
 */
public class AddressDataUtil {
    private List<AddressBeanNew.RegionBean> dataList = new ArrayList<>();
    private static AddressDataUtil instance;

    public static AddressDataUtil getInstance() {
        if (instance == null) {
            instance = new AddressDataUtil();
        }
        return instance;
    }

    private AddressDataUtil() {
    }

    public void setAddressList(List<AddressBeanNew.RegionBean> list) {
        dataList = list;
    }

    public List<AddressBeanNew.RegionBean> getAddressList() {
        return dataList;
    }
}
