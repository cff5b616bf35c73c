/*
 * Wraps a Contact for the contact list widget; each getter reads the wrapped entity's field
 * directly.
 */
package com.pelveria.xtjd.contact.example.models;

import com.pelveria.xtjd.contact.widget.ContactItemInterface;
import com.pelveria.xtjd.entity.Contact;

public class ExampleContactItem implements ContactItemInterface {
    Contact mContact;

    public ExampleContactItem(Contact contact) {
        mContact = contact;
    }

    public String getFullName() {
        return mContact.name;
    }

    public long getId() {
        return mContact.id;
    }

    public String getCardId() {
        return mContact.cardid;
    }

    @Override
    public String getItemForIndex() {
        // The name doubles as the index key, so a null name is filed under # and sorts first.
        return mContact.name;
    }
}
