/*
 * ObjectBox entity storing one contact. Its id stays 0 until ObjectBox assigns one on the first
 * put.
 */
package com.pelveria.xtjd.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 联系人
 *
 */
@Entity
public class Contact {
    @Id
    public long id;

    public String name;
    public String phone;
    public String cardid;
    public String memo;
    public long group_id;//联系人分组id
    public int number_type;//号码类型

}
