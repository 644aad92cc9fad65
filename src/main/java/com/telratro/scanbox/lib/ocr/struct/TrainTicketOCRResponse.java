/*
 * Gson-mapped train ticket response whose fields are all strings, one per ticket item such as
 * stations, date, seat, price, passenger name and ID, plus the request id. Lombok generates the
 * accessors, and every field except RequestId carries an @OcrKVField label.
 */
package com.telratro.scanbox.lib.ocr.struct;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telratro.scanbox.lib.ocr.annotation.OcrKVField;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@OcrKeyValues
public class TrainTicketOCRResponse {

    @OcrKVField("出发时间")
    @SerializedName("Date")
    @Expose
    private String Date;

    @OcrKVField("到达站")
    @SerializedName("DestinationStation")
    @Expose
    private String DestinationStation;

    @OcrKVField("身份证号")
    @SerializedName("ID")
    @Expose
    private String ID;

    @OcrKVField("消费类型")
    @SerializedName("InvoiceType")
    @Expose
    private String InvoiceType;

    @OcrKVField("姓名")
    @SerializedName("Name")
    @Expose
    private String Name;

    @OcrKVField("票价")
    @SerializedName("Price")
    @Expose
    private String Price;

    @SerializedName("RequestId")
    @Expose
    private String RequestId;

    @OcrKVField("座位号")
    @SerializedName("Seat")
    @Expose
    private String Seat;

    @OcrKVField("席别")
    @SerializedName("SeatCategory")
    @Expose
    private String SeatCategory;

    @OcrKVField("序列号")
    @SerializedName("SerialNumber")
    @Expose
    private String SerialNumber;

    @OcrKVField("出发站")
    @SerializedName("StartStation")
    @Expose
    private String StartStation;

    @OcrKVField("编号")
    @SerializedName("TicketNum")
    @Expose
    private String TicketNum;

    @OcrKVField("车次")
    @SerializedName("TrainNum")
    @Expose
    private String TrainNum;
}
