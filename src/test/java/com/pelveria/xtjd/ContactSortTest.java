/*
 * Plain JUnit tests, with no Android runtime, of PinyinUtils and of the comparator and section
 * indexer that the contact lists use. Each item is a lambda returning a name, so only
 * getItemForIndex matters. The tests pin that Chinese names sort among Latin ones by their pinyin
 * initials and that a blank name sorts first under #. They also pin how sections map to positions
 * and back when some letters have no items.
 */
package com.pelveria.xtjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelveria.xtjd.contact.widget.ContactItemComparator;
import com.pelveria.xtjd.contact.widget.ContactItemInterface;
import com.pelveria.xtjd.contact.widget.ContactsSectionIndexer;
import com.pelveria.xtjd.util.PinyinUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Plain JUnit: the pinyin rules the contact lists sort and section by. */
public class ContactSortTest {

    @Test
    public void pinyinInitials() {
        assertTrue(PinyinUtils.isAllChinese("张三"));
        assertFalse(PinyinUtils.isAllChinese("张a"));
        assertFalse(PinyinUtils.isAllChinese(""));
        assertFalse(PinyinUtils.isAllChinese(null));
        assertEquals("ZS", PinyinUtils.getPinyinInitials("张三"));
        assertEquals("LS", PinyinUtils.getPinyinInitials("李四"));
        // A character without pinyin is kept and upper-cased, so b gives B, followed by Z for 张.
        assertEquals("BZ", PinyinUtils.getPinyinInitials("b张"));
        assertNull(PinyinUtils.getPinyinInitials(null));
    }

    @Test
    public void chineseAndLatinSortedAndSectionedTogether() {
        List<ContactItemInterface> items = new ArrayList<>();
        // The single space stands for the blank name of the group row.
        for (String name : new String[]{"张三", "Lucy", "bob", "赵六", " ", "李四", "Alice"}) {
            items.add(() -> name);
        }
        items.sort(new ContactItemComparator());
        StringBuilder order = new StringBuilder();
        for (ContactItemInterface item : items) {
            order.append(item.getItemForIndex()).append(',');
        }
        // The blank group row first; 李四 (LS) before Lucy, 赵六 (ZL) before 张三 (ZS).
        assertEquals(" ,Alice,bob,李四,Lucy,赵六,张三,", order.toString());

        ContactsSectionIndexer indexer = new ContactsSectionIndexer(items);
        assertEquals("#", indexer.getSectionTitle(" "));
        assertEquals("Z", indexer.getSectionTitle("张三"));
        assertEquals("B", indexer.getSectionTitle("bob"));
        // A row starts a section when its letter differs from the row before. Lucy follows 李四
        // under L, and 张三 follows 赵六 under Z, so neither starts one.
        boolean[] first = {true, true, true, true, false, true, false};
        for (int i = 0; i < first.length; i++) {
            assertEquals("row " + i, first[i], indexer.isFirstItemInSection(i));
        }
        // Section numbers count A as 1, so L is 12, Z is 26 and C is 3.
        int l = 12, z = 26, c = 3;
        // L starts at row 3 with 李四, and Z starts at row 5 with 赵六.
        assertEquals(3, indexer.getPositionForSection(l));
        assertEquals(5, indexer.getPositionForSection(z));
        // An empty section takes the start of the one before it (C takes B's).
        assertEquals(2, indexer.getPositionForSection(c));
        assertEquals(z, indexer.getSectionForPosition(6));
        // Row 7 is past the last of the seven rows, which gives -1.
        assertEquals(-1, indexer.getSectionForPosition(7));
    }

    private static String sorted(String... names) {
        List<ContactItemInterface> items = new ArrayList<>();
        for (String name : names) {
            items.add(() -> name);
        }
        items.sort(new ContactItemComparator());
        StringBuilder order = new StringBuilder();
        for (ContactItemInterface item : items) {
            order.append(item.getItemForIndex()).append(',');
        }
        return order.toString();
    }

    @Test
    public void nullNameSortsFirst() {
        // A null name sorts first, and StringBuilder.append prints it as null.
        assertEquals("null,Al,Bob,", sorted("Bob", null, "Al"));
    }

    @Test
    public void chineseNameWithLatinLetterSortsUnderItsPinyinLetter() {
        // 李a sorts by its pinyin initial L, between Amy and Zoe.
        assertEquals("Amy,李a,Zoe,", sorted("Zoe", "李a", "Amy"));
    }

    @Test
    public void positionsOfSectionsFollowedByEmptyOnesKeepTheirSection() {
        List<ContactItemInterface> items = new ArrayList<>();
        items.add(() -> "Alice");
        items.add(() -> "Cat");
        ContactsSectionIndexer indexer = new ContactsSectionIndexer(items);
        assertEquals(1, indexer.getSectionForPosition(0)); // A, not the empty B after it
        assertEquals(3, indexer.getSectionForPosition(1)); // C, not an empty one up to Z
    }
}
