package com.pelveria.xtjd.contact.widget;

import com.pelveria.xtjd.util.PinyinUtils;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {

	@Override
	public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {

		String lhsKey = lhs.getItemForIndex();
		String rhsKey = rhs.getItemForIndex();

		// An all-Chinese key compares by its pinyin initials, so it sorts among Latin names.
		if(PinyinUtils.isAllChinese(lhsKey)){
		    lhsKey = PinyinUtils.getPinyinInitials(lhsKey);
        }
		if(PinyinUtils.isAllChinese(rhsKey)){
            rhsKey = PinyinUtils.getPinyinInitials(rhsKey);
        }

		// A null key on either side returns -1.
		int comp = -1;
		if (lhsKey != null && rhsKey != null) {
			comp = lhsKey.toUpperCase().compareTo(rhsKey.toUpperCase());
		}
		return comp;
	}

}
