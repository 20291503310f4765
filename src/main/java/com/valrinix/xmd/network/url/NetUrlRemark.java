/*
 * Source-only field annotation whose single required element is a remark string.
 */
package com.valrinix.xmd.network.url;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface NetUrlRemark {
    String remark();
}
