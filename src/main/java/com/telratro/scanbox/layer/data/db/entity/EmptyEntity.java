package com.telratro.scanbox.layer.data.db.entity;

import androidx.room.Entity;

/**
 * Room entity with no declared fields.
 */
@Entity
public final class EmptyEntity {
}
