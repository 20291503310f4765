package com.valrinix.xmd.network.url;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注某个方法处理的实体类型
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface GlideType {

    /**
     *
     * @return 处理的实体类型
     */
    Class<?> value();
}
