/*
 * Stores one named string setting per row, keyed by name, with a string value. Equality and
 * hashing use both fields, so two rows with the same name but different values are unequal. Unlike
 * the signature entity, the constructor does no null checks of its own.
 */
package com.telratro.scanbox.layer.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 状态
 */
@Entity
public final class State {

    /**
     * The name is the key and is not generated, so inserting a second State with an existing name
     * clashes with the stored row; the outcome depends on the conflict strategy of the insert that
     * writes it.
     */
    @PrimaryKey
    @NotNull
    private String name;

    @ColumnInfo(name = "value")
    @NotNull
    private String value;

    /**
     * Room fills the fields through this constructor, whose parameters match them by name.
     */
    public State(@NotNull String name, @NotNull String value) {
        // Nothing here enforces the non-null annotations at run time; a null from Java is stored
        // as given.
        this.name = name;
        this.value = value;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(@Nullable final Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof State)) return false;
        final State state = (State) obj;
        // Both fields must match; areEqual also treats two nulls as equal.
        return Intrinsics.areEqual(this.name, state.name) &&
                Intrinsics.areEqual(this.value, state.value);
    }

    @Override
    public int hashCode() {
        int result = this.name != null ? this.name.hashCode() : 0;
        result = 31 * result + (this.value != null ? this.value.hashCode() : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "State(" +
                "name=" + name +
                ", value=" + value +
                ")";
    }
}
