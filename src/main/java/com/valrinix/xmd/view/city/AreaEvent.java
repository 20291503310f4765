/*
 * Carries the children of a tapped item to the picker page whose index equals page. The senders
 * shown fill areaList for page 1 (states) and cityList for page 2 (cities), passing null for the
 * other list, and AreaView reads only the list that matches its own page.
 */
package com.valrinix.xmd.view.city;

import java.util.List;

public class AreaEvent {

    private List<AddressBeanNew.RegionBean.StateBean.CityBean> cityList;

    private List<AddressBeanNew.RegionBean.StateBean> areaList;

    /**
     * page is the target page index, not the sender's; for example, a province tap on page 0 sends
     * 1.
     */
    private int page;

    public AreaEvent(
            List<AddressBeanNew.RegionBean.StateBean> areaList,
            List<AddressBeanNew.RegionBean.StateBean.CityBean> cityList,
            int page) {
        this.areaList = areaList;
        this.cityList = cityList;
        this.page = page;
    }

    public List<AddressBeanNew.RegionBean.StateBean.CityBean> getCityList() {
        return cityList;
    }

    public List<AddressBeanNew.RegionBean.StateBean> getAreaList() {
        return areaList;
    }

    public void setCityList(List<AddressBeanNew.RegionBean.StateBean.CityBean> cityList) {
        this.cityList = cityList;
    }

    public void setAreaList(List<AddressBeanNew.RegionBean.StateBean> areaList) {
        this.areaList = areaList;
    }

    public int getPage() {
        return page;
    }
}
