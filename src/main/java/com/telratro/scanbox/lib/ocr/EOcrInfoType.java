/*
 * Lists the kinds of OCR result with fixed int codes 0 to 4. The Companion maps a stored code back
 * to a constant, and any code that matches none becomes UNKNOWN, never null.
 */
package com.telratro.scanbox.lib.ocr;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum EOcrInfoType {
    NOT_SCANNNED(0),  // 未识别
    UNKNOWN(1),    // 未知文件类型
    OCR_TEXT(2),   // 文字信息
    OCR_TABLE(3),  // 表格信息
    OCR_KEY_VALUE(4); // 关键字信息

    /**
     * The Companion is a single static instance, so Java callers write
     * EOcrInfoType.Companion.fromValue(code).
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public final int getValue() {
        return value;
    }

    private final int value;

    private EOcrInfoType(final int value) {
        this.value = value;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(@Nullable final DefaultConstructorMarker it) {
            this();
        }

        @NotNull
        public final EOcrInfoType fromValue(final int v) {
            // The scan is linear over all five constants: fromValue(3) returns OCR_TABLE, while
            // fromValue(7) or fromValue(-1) returns UNKNOWN.
            final EOcrInfoType[] values = EOcrInfoType.values();
            int i = 0;
            for (int size = values.length; i < size; ++i) {
                EOcrInfoType e = values[i];
                if (e.getValue() == v) {
                    return e;
                }
            }
            return EOcrInfoType.UNKNOWN;
        }
    }
}
