/*
 * Pairs an Integer type code with message text and gets Lombok @Data accessors. The nested enum
 * named type is a separate type from the Integer field of the same name.
 */
package com.valrinix.xmd.bens.enteny;

import lombok.Data;

@Data
public class eventMessage {
    public enum type {AGREE_USER_AGREEMENT}

    private Integer type;
    private String message;

    public eventMessage(Integer type, String message) {
        this.type = type;
        this.message = message;
    }
}
