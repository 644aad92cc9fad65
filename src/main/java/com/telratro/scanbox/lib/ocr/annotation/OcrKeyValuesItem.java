/*
 * Runtime-retained type marker whose name() and value() give the member names that form a key and
 * its value.
 */
package com.telratro.scanbox.lib.ocr.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * With no arguments, the defaults pick members called Name and Value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OcrKeyValuesItem {
    /**
     * 组成键的数组元素名
     */
    String name() default "Name";

    /**
     * 组成值的数组元素名
     */
    String value() default "Value";
}
