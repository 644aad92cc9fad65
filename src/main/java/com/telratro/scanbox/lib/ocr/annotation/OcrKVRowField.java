/*
 * Runtime-retained field marker that reflection can read; it has no elements to set.
 */
package com.telratro.scanbox.lib.ocr.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OcrKVRowField {}
