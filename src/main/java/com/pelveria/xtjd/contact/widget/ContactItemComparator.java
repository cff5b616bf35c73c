package com.pelveria.xtjd.contact.widget;

import com.pelveria.xtjd.util.PinyinUtils;

import java.util.Comparator;

public class ContactItemComparator implements Comparator<ContactItemInterface> {

	@Override
	public int compare(ContactItemInterface lhs, ContactItemInterface rhs) {

		String lhsKey = lhs.getItemForIndex();
		String rhsKey = rhs.getItemForIndex();

		// A key that starts with a Chinese character compares by its pinyin initials, so it sorts
		// among Latin names under the letter the section indexer files it by.
		if(lhsKey != null && !lhsKey.isEmpty() && PinyinUtils.isAllChinese(lhsKey.substring(0, 1))){
		    lhsKey = PinyinUtils.getPinyinInitials(lhsKey);
        }
		if(rhsKey != null && !rhsKey.isEmpty() && PinyinUtils.isAllChinese(rhsKey.substring(0, 1))){
            rhsKey = PinyinUtils.getPinyinInitials(rhsKey);
        }

		// A null key sorts first, as the indexer files it under #.
		int comp = Boolean.compare(lhsKey != null, rhsKey != null);
		if (lhsKey != null && rhsKey != null) {
			comp = lhsKey.toUpperCase().compareTo(rhsKey.toUpperCase());
		}
		return comp;
	}

}
