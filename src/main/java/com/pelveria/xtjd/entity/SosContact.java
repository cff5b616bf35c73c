/*
 * A plain record for an SOS contact, stored with id as its key and with number_type kept under
 * that exact column name.
 */
package com.pelveria.xtjd.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.NameInDb;

@Entity
public class SosContact {
    @Id
    public long id;
    public String name;
    public String phone;
    public String cardid;
    public String memo;
    @NameInDb("number_type")
    public int number_type;
    public boolean activated;
}
