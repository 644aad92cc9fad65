/*
 * Holds one Pdf row for Room as a value object with nine columns. The constructor throws if title,
 * pageType, thumbnail, path, updateTime or createTime is null, and the setters for those fields
 * keep the same rule. equals, hashCode and toString cover all nine fields. userId and createTime
 * are final, and the other fields can change through setters.
 */
package com.telratro.scanbox.layer.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.sql.Date;

import kotlin.jvm.internal.Intrinsics;

@Entity
public final class Pdf {
    /**
     * With autoGenerate, an id of 0 means unset, so Room assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "userId")
    private final int userId;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "pageType")
    private String pageType;

    @ColumnInfo(name = "thumbnail")
    private String thumbnail;

    @ColumnInfo(name = "path")
    private String path;

    @ColumnInfo(name = "locked")
    private int locked;

    @ColumnInfo(name = "updateTime")
    private Date updateTime;

    @ColumnInfo(name = "createTime")
    private final Date createTime;

    /**
     * Only id, userId and locked are primitives; every object parameter must be non-null or
     * construction throws.
     */
    public Pdf(int id, int userId, String title, String pageType, String thumbnail, String path, int locked, Date updateTime, Date createTime) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(updateTime, "updateTime");
        Intrinsics.checkNotNullParameter(createTime, "createTime");
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.pageType = pageType;
        this.thumbnail = thumbnail;
        this.path = path;
        this.locked = locked;
        this.updateTime = updateTime;
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof Pdf) {
            Pdf pdf = (Pdf)other;
            // All nine fields are compared, the object ones through Intrinsics.areEqual, which
            // accepts nulls on either side.
            if (this.id == pdf.id && this.userId == pdf.userId && Intrinsics.areEqual(this.title, pdf.title) && Intrinsics.areEqual(this.pageType, pdf.pageType) && Intrinsics.areEqual(this.thumbnail, pdf.thumbnail) && Intrinsics.areEqual(this.path, pdf.path) && this.locked == pdf.locked && Intrinsics.areEqual(this.updateTime, pdf.updateTime) && Intrinsics.areEqual(this.createTime, pdf.createTime)) {
                return true;
            }
        }

        return false;
    }

    public final Date getCreateTime() {
        return this.createTime;
    }

    /**
     * Each getXAlt returns exactly the same field as its plain getX; this pairing holds for
     * createTime, id, locked, pageType, path, thumbnail and title.
     */
    public final Date getCreateTimeAlt() {
        return this.createTime;
    }

    public final int getId() {
        return this.id;
    }

    public final int getIdAlt() {
        return this.id;
    }

    public final int getLocked() {
        return this.locked;
    }

    public final int getLockedAlt() {
        return this.locked;
    }

    public final String getPageType() {
        return this.pageType;
    }

    public final String getPageTypeAlt() {
        return this.pageType;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getPathAlt() {
        return this.path;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getThumbnailAlt() {
        return this.thumbnail;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTitleAlt() {
        return this.title;
    }

    public final Date getUpdateTime() {
        return this.updateTime;
    }

    public final int getUserId() {
        return this.userId;
    }

    @Override
    public int hashCode() {
        // The hash starts from id and userId; for example, id 2 and userId 5 give (2*31+5)*31 =
        // 2077 before the title hash is added.
        int hash = this.id;
        hash = (hash * 31 + this.userId) * 31;
        String text = this.title;
        int createTimeHash = 0;
        int fieldHash;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        hash = (hash + fieldHash) * 31;
        text = this.pageType;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        hash = (hash + fieldHash) * 31;
        text = this.thumbnail;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        hash = (hash + fieldHash) * 31;
        text = this.path;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        // path and then locked are folded in, followed by updateTime and createTime, matching the
        // declaration order.
        hash = ((hash + fieldHash) * 31 + this.locked) * 31;
        Date date = this.updateTime;
        if (date != null) {
            fieldHash = date.hashCode();
        } else {
            fieldHash = 0;
        }

        hash = (hash + fieldHash) * 31;
        date = this.createTime;
        if (date != null) {
            createTimeHash = date.hashCode();
        }

        return hash + createTimeHash;
    }

    /**
     * These setters change hashed fields, so a Pdf held in a hash-based collection must not be
     * mutated while it is stored.
     */
    public final void setId(int id) {
        this.id = id;
    }

    public final void setLocked(int locked) {
        this.locked = locked;
    }

    public final void setPageType(String pageType) {
        Intrinsics.checkNotNullParameter(pageType, "<set-?>");
        this.pageType = pageType;
    }

    public final void setPath(String path) {
        Intrinsics.checkNotNullParameter(path, "<set-?>");
        this.path = path;
    }

    public final void setThumbnail(String thumbnail) {
        Intrinsics.checkNotNullParameter(thumbnail, "<set-?>");
        this.thumbnail = thumbnail;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setUpdateTime(Date updateTime) {
        // updateTime is the one date that can change, and it still must not be null.
        Intrinsics.checkNotNullParameter(updateTime, "<set-?>");
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "Pdf(id=" + this.id + ", userId=" + this.userId + ", title=" + this.title + ", pageType=" + this.pageType + ", thumbnail=" + this.thumbnail + ", path=" + this.path + ", locked=" + this.locked + ", updateTime=" + this.updateTime + ", createTime=" + this.createTime + ")";
    }
}
