/*
 * Groups scan types into ten categories, each with an int code from 1 to 10 and a Chinese display
 * label.
 */
package com.telratro.scanbox.lib.ocr;

public enum EScanPictureCategory {
    text(1, "通用文字"),
    table(2, "通用表格"),
    card(3, "个人证件"),
    business_card(4, "名片"),
    bank_card(5, "银行卡"),
    invoice(6, "发票"),
    book(7, "书籍"),
    property_license(8, "重要文件"),
    enterprice_license(9, "企业证照"),
    card_license(10, "驾驶证件");

    private final String description;

    public final String getDescription() {
        return this.description;
    }

    /**
     * Unlike description, value is not final, but nothing in this enum assigns it after
     * construction.
     */
    private int value;

    public final int getValue() {
        return value;
    }

    private EScanPictureCategory(final int value, final String description) {
        this.value = value;
        this.description = description;
    }
}
