package com.valrinix.xmd.view.city;

/**
 * Posted when an area is picked: its name and the level (page) it was picked on. hasRegion is
 * false when the picked area has no lower level, which ends the picking.
 */
public class ChooseAreaEvent {

    private String name;
    private int position;
    /**
     * Public and true by default. It is set to false for an area with no lower level, which stops
     * the picking.
     */
    public boolean hasRegion = true;

    public ChooseAreaEvent(String name, int position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }
}
