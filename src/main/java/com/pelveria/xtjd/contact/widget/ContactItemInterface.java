/*
 * Supplies the string that list sorting and section indexing key on.
 */
package com.pelveria.xtjd.contact.widget;

public interface ContactItemInterface {
	String getItemForIndex();
}
