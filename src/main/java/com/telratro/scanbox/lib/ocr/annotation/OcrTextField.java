/*
 * Runtime-retained field marker; the text response classes here put it on their TextDetections
 * array.
 */
package com.telratro.scanbox.lib.ocr.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OcrTextField {
    /**
     * 字段别名
     */
    String value() default "";
}
