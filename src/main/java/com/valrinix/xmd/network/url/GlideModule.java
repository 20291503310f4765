/*
 * Marks a type, is kept in class files but not at runtime, and has glideName default to
 * "GlideApp".
 */
package com.valrinix.xmd.network.url;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface GlideModule {

    /**
     * @return 生成的类名
     */
    String glideName() default "GlideApp";
}
