/*
 * Builds lists of contact-widget items from ObjectBox: each method queries one entity box, wraps
 * every result in an item class, closes the query and returns a new list in the order find returns
 * them. Contacts come in three forms: all contacts after a leading group item, contacts of one
 * group, and all contacts without the group item; SOS contacts get their own list.
 */
package com.pelveria.xtjd.contact.example.models;

import com.pelveria.xtjd.ObjectBox;
import com.pelveria.xtjd.contact.widget.ContactItemInterface;
import com.pelveria.xtjd.entity.Contact;
import com.pelveria.xtjd.entity.Contact_;
import com.pelveria.xtjd.entity.SosContact;

import io.objectbox.Box;
import io.objectbox.query.Query;

import java.util.ArrayList;
import java.util.List;

public class ExampleDataSource {

    public static List<ContactItemInterface> getSampleContactList() {
        List<ContactItemInterface> items = new ArrayList<>();
        // The group item's blank key trims to empty, so the section indexer files it under #,
        // index 0.
        items.add(new ExampleGroupItem());

        Box<Contact> box = ObjectBox.get().boxFor(Contact.class);
        Query<Contact> query = box.query().build();
        List<Contact> list = query.find();
        for (Contact r : list) {
            ExampleContactItem item = new ExampleContactItem(r);
            items.add(item);
        }
        // Closing releases the query's resources; the entities already fetched stay usable.
        query.close();

        return items;
    }

    public static List<ContactItemInterface> getSampleContactList(long group_id) {
        List<ContactItemInterface> items = new ArrayList<>();

        Box<Contact> box = ObjectBox.get().boxFor(Contact.class);
        // Only contacts whose group_id equals the argument; no group item is added here, unlike
        // the no-argument overload.
        Query<Contact> query = box.query().equal(Contact_.group_id, group_id).build();
        List<Contact> list = query.find();
        for (Contact r : list) {
            ExampleContactItem item = new ExampleContactItem(r);
            items.add(item);
        }
        query.close();
        return items;
    }

    /**
     * 获取联系人
     */
    public static List<ContactItemInterface> getPickContactList() {
        List<ContactItemInterface> items = new ArrayList<>();
        Box<Contact> box = ObjectBox.get().boxFor(Contact.class);
        Query<Contact> query = box.query().build();
        List<Contact> list = query.find();
        for (Contact r : list) {
            ExampleContactItem item = new ExampleContactItem(r);
            items.add(item);
        }
        query.close();
        return items;
    }

    public static List<ContactItemInterface> getSosContactList() {
        List<ContactItemInterface> items = new ArrayList<>();

        Box<SosContact> box = ObjectBox.get().boxFor(SosContact.class);
        Query<SosContact> query = box.query().build();
        List<SosContact> list = query.find();
        for (SosContact r : list) {
            SosContactItem item = new SosContactItem(r);
            items.add(item);
        }
        query.close();
        return items;
    }
}
