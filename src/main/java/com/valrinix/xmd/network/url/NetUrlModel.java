/*
 * Source-only type annotation that takes a model name, a network environment and a base URL, all
 * required.
 */
package com.valrinix.xmd.network.url;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface NetUrlModel {
    String modelName();
    String netEnv();
    String baseUrl();
}
