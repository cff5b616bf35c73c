/*
 * Placeholder list entry whose blank index key puts it in the # section.
 */
package com.pelveria.xtjd.contact.example.models;

import com.pelveria.xtjd.contact.widget.ContactItemInterface;

public class ExampleGroupItem implements ContactItemInterface {

    @Override
    public String getItemForIndex() {
        return " ";
    }
}
