/*
 * Holds one Picture row for Room as a value object with thirteen columns. Only path and createTime
 * are checked for null, so title, ocrResult, ocrInfoType, ocrInfo and remark may be null. equals,
 * hashCode and toString cover every field. userId, docId, path, title and createTime are final,
 * and setters exist only for id, prev, next and the three OCR fields.
 */
package com.telratro.scanbox.layer.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.sql.Date;

import kotlin.jvm.internal.Intrinsics;

@Entity
public final class Picture {
    /**
     * With autoGenerate, an id of 0 is treated as unset, and Room assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "userId")
    private final int userId;

    @ColumnInfo(name = "docId")
    private final int docId;

    @ColumnInfo(name = "path")
    private final String path;

    @ColumnInfo(name = "title")
    private final String title;

    @ColumnInfo(name = "ocrType")
    private int ocrType;

    @ColumnInfo(name = "ocrResult")
    private String ocrResult;

    /**
     * ocrInfoType is a boxed Integer so that a stored NULL stays distinct from 0, unlike the
     * primitive ocrType.
     */
    @ColumnInfo(name = "ocrInfoType")
    private Integer ocrInfoType;

    @ColumnInfo(name = "ocrInfo")
    private String ocrInfo;

    @ColumnInfo(name = "remark")
    private String remark;

    @ColumnInfo(name = "prev")
    private int prev;

    @ColumnInfo(name = "next")
    private int next;

    @ColumnInfo(name = "createTime")
    private final Date createTime;

    public Picture(int id, int userId, int docId, String path, String title, int ocrType, String ocrResult, Integer ocrInfoType, String ocrInfo, String remark, int prev, int next, Date createTime) {
        // Only these two parameters are rejected when null; the nullable ones are stored as given.
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(createTime, "createTime");
        this.id = id;
        this.userId = userId;
        this.docId = docId;
        this.path = path;
        this.title = title;
        this.ocrType = ocrType;
        this.ocrResult = ocrResult;
        this.ocrInfoType = ocrInfoType;
        this.ocrInfo = ocrInfo;
        this.remark = remark;
        this.prev = prev;
        this.next = next;
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof Picture) {
            Picture picture = (Picture)other;
            // All thirteen fields are compared; areEqual makes two null OCR or remark values
            // equal.
            if (this.id == picture.id && this.userId == picture.userId && this.docId == picture.docId && Intrinsics.areEqual(this.path, picture.path) && Intrinsics.areEqual(this.title, picture.title) && this.ocrType == picture.ocrType && Intrinsics.areEqual(this.ocrResult, picture.ocrResult) && Intrinsics.areEqual(this.ocrInfoType, picture.ocrInfoType) && Intrinsics.areEqual(this.ocrInfo, picture.ocrInfo) && Intrinsics.areEqual(this.remark, picture.remark) && this.prev == picture.prev && this.next == picture.next && Intrinsics.areEqual(this.createTime, picture.createTime)) {
                return true;
            }
        }

        return false;
    }

    public final Date getCreateTime() {
        return this.createTime;
    }

    public final int getDocId() {
        return this.docId;
    }

    public final int getId() {
        return this.id;
    }

    public final int getNext() {
        return this.next;
    }

    public final String getOcrInfo() {
        return this.ocrInfo;
    }

    public final Integer getOcrInfoType() {
        return this.ocrInfoType;
    }

    public final String getOcrResult() {
        return this.ocrResult;
    }

    public final int getOcrType() {
        return this.ocrType;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getPrev() {
        return this.prev;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // The fold starts from id, userId and docId; for example, id 1 with userId 0 and docId 0
        // gives ((1*31+0)*31+0)*31 = 29791 before the path hash is added.
        int result = this.id;
        result = ((result * 31 + this.userId) * 31 + this.docId) * 31;
        String text = this.path;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.title;
        // From here the running total moves to hash, and result is reused for each nullable
        // field's hash, with 0 standing for null.
        int hash = (result + (text != null ? text.hashCode() : 0)) * 31 + this.ocrType;
        text = this.ocrResult;
        int createTimeHash = 0;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        hash = (hash * 31 + result) * 31;
        Integer type = this.ocrInfoType;
        if (type != null) {
            result = type.hashCode();
        } else {
            result = 0;
        }

        hash = (hash + result) * 31;
        text = this.ocrInfo;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        hash = (hash + result) * 31;
        text = this.remark;
        if (text != null) {
            result = text.hashCode();
        } else {
            result = 0;
        }

        hash = (hash + result) * 31 + this.prev;
        // prev and then next are folded in, and the final *31 leaves room for the createTime hash.
        hash = (hash * 31 + this.next) * 31;
        Date date = this.createTime;
        if (date != null) {
            createTimeHash = date.hashCode();
        }

        return hash + createTimeHash;
    }

    /**
     * These setters change fields used by equals and hashCode, so a stored Picture must not be
     * mutated while it is a hash key.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final void setNext(int next) {
        this.next = next;
    }

    /**
     * The OCR setters do no null check, since all three fields may hold null.
     */
    public final void setOcrInfo(String ocrInfo) {
        this.ocrInfo = ocrInfo;
    }

    public final void setOcrInfoType(Integer ocrInfoType) {
        this.ocrInfoType = ocrInfoType;
    }

    public final void setOcrResult(String ocrResult) {
        this.ocrResult = ocrResult;
    }

    public final void setPrev(int prev) {
        this.prev = prev;
    }

    @Override
    public String toString() {
        return "Picture(id=" + this.id + ", userId=" + this.userId + ", docId=" + this.docId + ", path=" + this.path + ", title=" + this.title + ", ocrType=" + this.ocrType + ", ocrResult=" + this.ocrResult + ", ocrInfoType=" + this.ocrInfoType + ", ocrInfo=" + this.ocrInfo + ", remark=" + this.remark + ", prev=" + this.prev + ", next=" + this.next + ", createTime=" + this.createTime + ")";
    }
}
