/*
 * Defines the Room table row for one signature: a generated int key, an optional owner id, a file
 * path, an int type code, an optional title and a creation date. The constructor rejects a null
 * path or date, while userId and title may be null. equals, hashCode and toString all cover the
 * same six fields. Of the six fields, only id has a setter.
 */
package com.telratro.scanbox.layer.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.sql.Date;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 签章
 */
@Entity
public final class Signature {

    /**
     * With autoGenerate on an int key, Room treats an id of 0 as unset and assigns a new key when
     * the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "userId")
    @Nullable
    private final Integer userId;

    @ColumnInfo(name = "path")
    @NotNull
    private final String path;

    @ColumnInfo(name = "type")
    private final int type;

    @ColumnInfo(name = "title")
    @Nullable
    private String title;

    /**
     * Room cannot store java.sql.Date by itself, so this column depends on a type converter
     * registered on the database.
     */
    @ColumnInfo(name = "createTime")
    @NotNull
    private final Date createTime;

    public Signature(final int id,
                     @Nullable final Integer userId,
                     @NotNull final String path,
                     final int type,
                     @Nullable final String title,
                     @NotNull final Date createTime) {
        // These Kotlin checks throw at once, naming the parameter, if a Java caller passes null
        // for either non-null argument.
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(createTime, "createTime");
        this.id = id;
        this.userId = userId;
        this.path = path;
        this.type = type;
        this.title = title;
        this.createTime = createTime;
    }

    @NotNull
    public final Date getCreateTime() {
        return createTime;
    }

    public final int getId() {
        return id;
    }

    @NotNull
    public final String getPath() {
        return path;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    @Nullable
    public final Integer getUserId() {
        return userId;
    }

    /**
     * This is the only way id changes after construction, for example to hold a key assigned on
     * insert.
     */
    public final void setId(final int id) {
        this.id = id;
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Signature)) return false;
        final Signature signature = (Signature) obj;
        // id takes part in equality, so an object built with id 0 and the same row read back with
        // its generated key compare unequal.
        return this.id == signature.id &&
                Intrinsics.areEqual(this.userId, signature.userId) &&
                Intrinsics.areEqual(this.path, signature.path) &&
                this.type == signature.type &&
                Intrinsics.areEqual(this.title, signature.title) &&
                Intrinsics.areEqual(this.createTime, signature.createTime);
    }

    @Override
    public int hashCode() {
        // The fields are folded in with the same order and factor as equals uses, so equal objects
        // get equal hashes; for example, id 1 and all else equal still differ from id 2 by 31^5 in
        // the hash.
        int result = this.id;
        result = 31 * result + (this.userId != null ? this.userId.hashCode() : 0);
        result = 31 * result + (this.path != null ? this.path.hashCode() : 0);
        result = 31 * result + this.type;
        result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
        result = 31 * result + (this.createTime != null ? this.createTime.hashCode() : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "Signature(" +
                "id=" + id +
                ", userId=" + userId +
                ", path=" + path +
                ", type=" + type +
                ", title=" + title +
                ", createTime=" + createTime +
                ")";
    }
}
