/*
 * Holds one Doc row for Room as a value object with eleven columns. The constructor stores every
 * field and throws if thumbnail, title, docType, meta or createTime is null. equals, hashCode and
 * toString all cover every field. docType and createTime are final, parentDoc and meta have no
 * setter, and the other fields can be changed through setters.
 */
package com.telratro.scanbox.layer.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.sql.Date;

import kotlin.jvm.internal.Intrinsics;

@Entity
public final class Doc {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and assigns a new key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "thumbnail")
    private String thumbnail;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "parentDoc")
    private int parentDoc;

    @ColumnInfo(name = "docType")
    private final String docType;

    @ColumnInfo(name = "meta")
    private String meta;

    @ColumnInfo(name = "count")
    private int count;

    @ColumnInfo(name = "prev")
    private int prev;

    @ColumnInfo(name = "next")
    private int next;

    @ColumnInfo(name = "locked")
    private int locked;

    @ColumnInfo(name = "createTime")
    private final Date createTime;

    public Doc(int id, String thumbnail, String title, int parentDoc, String docType, String meta, int count, int prev, int next, int locked, Date createTime) {
        // The Intrinsics checks throw at construction time, so these five object fields start out
        // non-null.
        Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(docType, "docType");
        Intrinsics.checkNotNullParameter(meta, "meta");
        Intrinsics.checkNotNullParameter(createTime, "createTime");
        this.id = id;
        this.thumbnail = thumbnail;
        this.title = title;
        this.parentDoc = parentDoc;
        this.docType = docType;
        this.meta = meta;
        this.count = count;
        this.prev = prev;
        this.next = next;
        this.locked = locked;
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof Doc) {
            Doc doc = (Doc)other;
            // Every field is compared; Intrinsics.areEqual treats two nulls as equal and a single
            // null as unequal.
            if (this.id == doc.id && Intrinsics.areEqual(this.thumbnail, doc.thumbnail) && Intrinsics.areEqual(this.title, doc.title) && this.parentDoc == doc.parentDoc && Intrinsics.areEqual(this.docType, doc.docType) && Intrinsics.areEqual(this.meta, doc.meta) && this.count == doc.count && this.prev == doc.prev && this.next == doc.next && this.locked == doc.locked && Intrinsics.areEqual(this.createTime, doc.createTime)) {
                return true;
            }
        }

        return false;
    }

    public final int getCount() {
        return this.count;
    }

    public final Date getCreateTime() {
        return this.createTime;
    }

    public final String getDocType() {
        return this.docType;
    }

    public final int getId() {
        return this.id;
    }

    public final int getLocked() {
        return this.locked;
    }

    public final String getMeta() {
        return this.meta;
    }

    public final int getNext() {
        return this.next;
    }

    public final int getParentDoc() {
        return this.parentDoc;
    }

    public final int getPrev() {
        return this.prev;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // The hash folds the fields in declaration order as hash*31 + fieldHash, with a null
        // string adding 0; for example, id 1 followed by a thumbnail hashing to h gives 31 + h
        // before the next multiply.
        int result = this.id;
        int hash = result * 31;
        String text = this.thumbnail;
        int createTimeHash = 0;
        int textHash;
        if (text != null) {
            textHash = text.hashCode();
        } else {
            textHash = 0;
        }

        hash = (hash + textHash) * 31;
        text = this.title;
        if (text != null) {
            textHash = text.hashCode();
        } else {
            textHash = 0;
        }

        // parentDoc is folded in directly after title, in the same order the fields are declared.
        hash = (hash + textHash) * 31 + this.parentDoc;
        text = this.docType;
        if (text != null) {
            textHash = text.hashCode();
        } else {
            textHash = 0;
        }

        hash = hash * 31 + textHash;
        text = this.meta;
        if (text != null) {
            textHash = text.hashCode();
        } else {
            textHash = 0;
        }

        // count, prev, next and locked are folded in one expression, and the trailing *31 leaves
        // room for the createTime hash.
        hash = (((((hash * 31 + textHash) * 31 + this.count) * 31 + this.prev) * 31 + this.next) * 31 + this.locked) * 31;
        Date date = this.createTime;
        if (date != null) {
            createTimeHash = date.hashCode();
        }

        return hash + createTimeHash;
    }

    /**
     * Every setter changes a field that equals and hashCode use, so a Doc must not be mutated
     * while it serves as a HashMap key or HashSet element.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLocked(int locked) {
        this.locked = locked;
    }

    public final void setNext(int next) {
        this.next = next;
    }

    public final void setPrev(int prev) {
        this.prev = prev;
    }

    public final void setThumbnail(String thumbnail) {
        // A null title or thumbnail is rejected here as well, which keeps the constructor's
        // non-null rule after construction.
        Intrinsics.checkNotNullParameter(thumbnail, "<set-?>");
        this.thumbnail = thumbnail;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    @Override
    public String toString() {
        return "Doc(id=" + this.id + ", thumbnail=" + this.thumbnail + ", title=" + this.title + ", parentDoc=" + this.parentDoc + ", docType=" + this.docType + ", meta=" + this.meta + ", count=" + this.count + ", prev=" + this.prev + ", next=" + this.next + ", locked=" + this.locked + ", createTime=" + this.createTime + ")";
    }
}
