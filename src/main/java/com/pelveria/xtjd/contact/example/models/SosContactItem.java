/*
 * Wraps a SosContact for the contact list widget, as ExampleContactItem does for Contact, and also
 * exposes the wrapped entity through getContact.
 */
package com.pelveria.xtjd.contact.example.models;

import com.pelveria.xtjd.contact.widget.ContactItemInterface;
import com.pelveria.xtjd.entity.SosContact;

public class SosContactItem implements ContactItemInterface {
    SosContact mContact;

    public SosContact getContact() {
        return mContact;
    }

    public SosContactItem(SosContact contact) {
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
        // The name is the sort and section key; a null name lands under #.
        return mContact.name;
    }
}
