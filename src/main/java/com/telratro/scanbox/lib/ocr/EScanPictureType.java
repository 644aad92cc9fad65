/*
 * Describes each concrete kind of picture that can be scanned: a unique int code, the category it
 * belongs to, the OCR action name to call, a display label and, for card sides, extra request
 * parameters. Several constants share one action and differ only by parameters (FRONT or BACK of
 * CardSide) or only by label and code (the three book sizes and both business licence constants).
 * fromValue turns a stored code back into a constant and falls back to GeneralBasicOCR for an
 * unknown code. The codes are not in declaration order, for example 1000 for tables sits between
 * 102 and 150.
 */
package com.telratro.scanbox.lib.ocr;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum EScanPictureType {
    /* 通用文字 */
    GeneralBasicOCR(100, EScanPictureCategory.text, "GeneralBasicOCR","印刷体"),
    /**
     * The codes here are checked against stored ints by fromValue, so changing one makes earlier
     * saved values resolve to a different type or to the fallback.
     */
    GeneralHandwritingOCR(101, EScanPictureCategory.text, "GeneralHandwritingOCR","手写体"),
    EnglishOCR(102, EScanPictureCategory.text, "EnglishOCR","英文"),
    /* 通用表格 */
    RecognizeTableOCR(1000, EScanPictureCategory.table, "RecognizeTableOCR","表格识别"),
    /* 个人证件 */
    IDCardOCRFront(150, EScanPictureCategory.card, "IDCardOCR","身份证人像面", "CardSide", "FRONT"),
    /**
     * Front and back share the action IDCardOCR and are told apart only by the CardSide parameter.
     */
    IDCardOCRBack(151, EScanPictureCategory.card, "IDCardOCR","身份证国徽面", "CardSide", "BACK"),
    ResidenceBookletOCR(152, EScanPictureCategory.card, "ResidenceBookletOCR","户口本"),
    PermitOCR(153, EScanPictureCategory.card, "PermitOCR","港澳通行证"),
    PassportOCR(154, EScanPictureCategory.card, "PassportOCR","中国护照"),
    /* 名片 */
    BusinessCardOCR(160, EScanPictureCategory.business_card, "BusinessCardOCR","名片"),
    /* 企业证照 */
    BizLicenseOCR1(170, EScanPictureCategory.enterprice_license, "BizLicenseOCR","营业执照正本"),
    /**
     * Both licence pages map to the same action with no parameters, so only the code and label
     * differ.
     */
    BizLicenseOCR2(171, EScanPictureCategory.enterprice_license, "BizLicenseOCR","营业执照副本"),
    OrgCodeCertOCR(172, EScanPictureCategory.enterprice_license, "OrgCodeCertOCR","组织机构代码证"),
    SealOCR(180, EScanPictureCategory.enterprice_license, "SealOCR","印章识别"),
    /* 银行卡 */
    BankCardOCR(190, EScanPictureCategory.bank_card, "BankCardOCR","银行卡"),
    /* 重要证件 */
    PropOwnerCertOCR(200, EScanPictureCategory.property_license, "PropOwnerCertOCR","房产证"),
    EstateCertOCR(201, EScanPictureCategory.property_license, "EstateCertOCR","不动产权"),
    CarInvoiceOCR(202, EScanPictureCategory.property_license, "CarInvoiceOCR","购车发票"),
    VehicleRegCertOCR(203, EScanPictureCategory.property_license, "VehicleRegCertOCR","机动车登记证"),
    /* 驾驶证件 */
    VehicleLicenseOCRFront(221, EScanPictureCategory.card_license, "VehicleLicenseOCR","行驶证正面", "CardSide", "FRONT"),
    VehicleLicenseOCRBack(222, EScanPictureCategory.card_license, "VehicleLicenseOCR","行驶证反面", "CardSide", "BACK"),
    DriverLicenseOCRFront(223, EScanPictureCategory.card_license, "DriverLicenseOCR","驾驶证正面", "CardSide", "FRONT"),
    DriverLicenseOCRBack(224, EScanPictureCategory.card_license, "DriverLicenseOCR","驾驶证反面", "CardSide", "BACK"),
    /* 书籍 */
    BookBig16(300, EScanPictureCategory.book, "GeneralBasicOCR","大16开"),
    /**
     * All three book sizes send the plain GeneralBasicOCR action; the size exists only in the code
     * and label.
     */
    BookSmall16(301, EScanPictureCategory.book, "GeneralBasicOCR","小16开"),
    Book32(302, EScanPictureCategory.book, "GeneralBasicOCR","32开"),
    /* 发票 */
    VatInvoiceOCR(401, EScanPictureCategory.invoice, "VatInvoiceOCR","增值税发票"),
    QuotaInvoiceOCR(402, EScanPictureCategory.invoice, "QuotaInvoiceOCR","定额发票"),
    TrainTicketOCR(403, EScanPictureCategory.invoice, "TrainTicketOCR","火车票"),
    TaxiInvoiceOCR(404, EScanPictureCategory.invoice, "TaxiInvoiceOCR","出租车发票"),
    TollInvoiceOCR(405, EScanPictureCategory.invoice, "TollInvoiceOCR","过路过桥发票"),
    ShipInvoiceOCR(406, EScanPictureCategory.invoice, "ShipInvoiceOCR","轮船票"),
    InvoiceGeneralOCR(407, EScanPictureCategory.invoice, "InvoiceGeneralOCR","通用机打发票");

    private final String description;

    @NotNull
    public final String getOcrAction() {
        return this.ocrAction;
    }

    /**
     * The action string is what gets sent for recognition, so it may repeat across constants,
     * while value does not.
     */
    private final String ocrAction;

    public final int getValue() {
        return value;
    }

    private final int value;

    private final EScanPictureCategory category;

    @NotNull
    public final EScanPictureCategory getCategory() {
        return this.category;
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    /**
     * params is null for constants built without extra strings, so callers must check it before
     * reading a key.
     */
    private final Map<String, String> params;

    @Nullable
    public final Map<String, String> getParams() {
        return this.params;
    }

    /**
     * Constants with exactly four arguments bind here rather than to the varargs form, because
     * Java prefers a fixed-arity match, so their params stay null.
     */
    private EScanPictureType(final int value, final EScanPictureCategory category, final String ocrAction, final String description) {
        this.category = category;
        this.ocrAction = ocrAction;
        this.description = description;
        this.value = value;
        this.params = null;
    }

    /**
     * The extra strings are read as key, value pairs: "CardSide", "FRONT" yields the map
     * {CardSide=FRONT}.
     */
    private EScanPictureType(final int value,
                             final EScanPictureCategory category,
                             final String ocrAction,
                             final String description,
                             final String ...params) {
        this.category = category;
        this.ocrAction = ocrAction;
        this.description = description;
        this.value = value;
        final HashMap<String, String> paramMap = new HashMap<>();
        // Only length / 2 pairs are read, so an odd trailing string is dropped, and a repeated key
        // keeps its last value.
        for (int i = 0; i < params.length / 2; ++i) {
            paramMap.put(params[i * 2], params[i * 2 + 1]);
        }
        this.params = paramMap;
    }

    @NotNull
    public static final EScanPictureType fromValue(final int v) {
        // Because every code is distinct, the first match is the only match: fromValue(151) gives
        // IDCardOCRBack, while fromValue(999) finds nothing and falls through to GeneralBasicOCR.
        final EScanPictureType[] values = EScanPictureType.values();
        int i = 0;
        for (int size = values.length; i < size; ++i) {
            EScanPictureType e = values[i];
            if (e.value == v) {
                return e;
            }
        }
        return EScanPictureType.GeneralBasicOCR;
    }
}
