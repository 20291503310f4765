package com.valrinix.xmd.view.city;

/**
 * One tab of the area picker: the chosen name at that level ("请选择" until chosen) and the
 * level's index.
 */
public class AreaSelectBean {

    private String areaName;
    /**
     * pos is fixed. Only the name changes once a level is chosen.
     */
    private int pos;

    public AreaSelectBean(String areaName, int pos) {
        this.areaName = areaName;
        this.pos = pos;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getPos() {
        return pos;
    }
}
