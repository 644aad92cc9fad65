/*
 * Holds one Remark row for Room: a text tied to a docId and a pictureId, together with its
 * creation time. The constructor throws if text or createTime is null. equals, hashCode and
 * toString cover all five fields. Only id has a setter.
 */
package com.telratro.scanbox.layer.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.sql.Date;

import kotlin.jvm.internal.Intrinsics;

@Entity
public final class Remark {
    /**
     * With autoGenerate, an id of 0 means unset, so Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "docId")
    private int docId;

    @ColumnInfo(name = "pictureId")
    private int pictureId;

    @ColumnInfo(name = "text")
    private String text;

    @ColumnInfo(name = "createTime")
    private final Date createTime;

    public Remark(int id, int docId, int pictureId, String text, Date createTime) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(createTime, "createTime");
        this.id = id;
        this.docId = docId;
        this.pictureId = pictureId;
        this.text = text;
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof Remark) {
            Remark remark = (Remark)other;
            // The three ints are compared directly, and text and createTime go through
            // Intrinsics.areEqual.
            if (this.id == remark.id && this.docId == remark.docId && this.pictureId == remark.pictureId && Intrinsics.areEqual(this.text, remark.text) && Intrinsics.areEqual(this.createTime, remark.createTime)) {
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

    public final int getPictureId() {
        return this.pictureId;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public int hashCode() {
        // For example, id 1, docId 2 and pictureId 3 give ((1*31+2)*31+3)*31 = 31806; then the
        // text hash is added, the total is multiplied by 31, and the createTime hash is added.
        int result = this.id;
        result = ((result * 31 + this.docId) * 31 + this.pictureId) * 31;
        String value = this.text;
        int createTimeHash = 0;
        int textHash;
        if (value != null) {
            textHash = value.hashCode();
        } else {
            textHash = 0;
        }

        result = (result + textHash) * 31;
        Date date = this.createTime;
        if (date != null) {
            createTimeHash = date.hashCode();
        }

        return result + createTimeHash;
    }

    /**
     * Changing id changes equals and hashCode, so a Remark stored in a hash-based collection must
     * not have its id reset.
     */
    public final void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "Remark(id=" + this.id + ", docId=" + this.docId + ", pictureId=" + this.pictureId + ", text=" + this.text + ", createTime=" + this.createTime + ")";
    }
}
