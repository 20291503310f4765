package com.valrinix.xmd.bens.enteny;

/**
 * api/env/getPrice data: the unit price of one match.
 */
public class PriceBean {

    /**
     * An Integer, so it is null when the key is missing. Unboxing it then throws.
     */
    private Integer price;

    public Integer getPrice() {
        return price;
    }
}
