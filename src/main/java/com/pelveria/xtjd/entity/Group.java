/*
 * ObjectBox entity for a named group. toString returns groupName, which may be null.
 */
package com.pelveria.xtjd.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 群组
 *
 */
@Entity
public class Group {
    @Id
    public long id;

    public String groupName;

    @Override
    public String toString() {
        return groupName;
    }
}
