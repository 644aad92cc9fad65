/*
 * Holds one name and value pair from a business card result, with its ItemCoord position, filled
 * from JSON by Gson through the SerializedName keys. Its OcrKeyValuesItem marker keeps the
 * defaults, so the members called Name and Value are the ones read as key and value.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValuesItem;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 名片数据
 */
@OcrKeyValuesItem
public class BusinessCardInfo {

    /**
     * 坐标信息。
     */
    @SerializedName("ItemCoord")
    @Expose
    private ItemCoord ItemCoord;
    /**
     * 字段名称。
     */
    @SerializedName("Name")
    @Expose
    private String Name;
    /**
     * 字段内容。
     */
    @SerializedName("Value")
    @Expose
    private String Value;

    /**
     * 坐标信息。
     * @return
     *     坐标信息。
     */
    public ItemCoord getItemCoord() {
        return this.ItemCoord;
    }

    /**
     * 字段名称。
     * @return
     *     字段名称。
     */
    public String getName() {
        // Name is the key side under the default name() of OcrKeyValuesItem.
        return this.Name;
    }

    /**
     * 字段内容。
     * @return
     *     字段内容。
     */
    public String getValue() {
        // Value is the value side; Gson leaves it null when the JSON has no Value key.
        return this.Value;
    }

    /**
     * 坐标信息。
     * @param ItemCoord
     *     坐标信息。
     */
    public void setItemCoord(ItemCoord ItemCoord) {
        this.ItemCoord = ItemCoord;
    }

    /**
     * 字段名称。
     * @param Name
     *     字段名称。
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * 字段内容。
     * @param Value
     *     字段内容。
     */
    public void setValue(String Value) {
        this.Value = Value;
    }

}
