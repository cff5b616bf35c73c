package com.pelveria.xtjd.contact.widget;

import android.widget.SectionIndexer;

import com.pelveria.xtjd.util.PinyinUtils;

import java.util.Arrays;
import java.util.List;

public class ContactsSectionIndexer implements SectionIndexer {

	private static String OTHER = "#";
    private static String[] mSections = {"#","A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z" };

    //默认为#号
    private static int OTHER_INDEX=0;
	private int mCount;
	private int[] mPositions ;
	
	public ContactsSectionIndexer(List<ContactItemInterface> contacts){
		mCount = contacts.size();
		initPositions(contacts);
	}

	/**
	 * 根据item的title首字母大写的字母获取section的title
	 * @param item
	 * @return
	 */
	public String getSectionTitle(String item){
		int index = getSectionIndex(item);
		return mSections[index];
	}

	/**
	 * 根据item的title首字母获取section的index
	 * @param item
	 * @return
	 */
	public int getSectionIndex(String item){
		//非法的传入,全部跳转到OTHER组
		if(item == null){
			return OTHER_INDEX;
		}
		
		String m = item.trim();
		if(m.length() == 0){
			return OTHER_INDEX;
		}
		
		// Only the first character decides the section; anything outside A-Z goes to #.
		String c = String.valueOf(m.charAt(0)).toUpperCase();//获取首字符
		if(PinyinUtils.isAllChinese(c)){
			c = PinyinUtils.getPinyinInitials(c);
		}
		for(int i=0,l=mSections.length;i<l;i++){
			if(mSections[i].equals(c)){
				return i;
			}
		}
		
		return OTHER_INDEX;
	}
	
	/**
	 * 初始化每一组section的开始位置
	 * @param contacts
	 */
	public void initPositions(List<ContactItemInterface> contacts) {
		int sectionCount = mSections.length;

		mPositions = new int[sectionCount];
		Arrays.fill(mPositions, -1);// 初始化为-1

		int i = 0;
		for (ContactItemInterface b : contacts) {
			String title = b.getItemForIndex();

			// 判断section
			int index = getSectionIndex(title);

			// Keeps the first position per section; this assumes the list is already sorted by
			// section.
			if (mPositions[index] == -1) {
				mPositions[index] = i;
			}
			i++;
		}

		// 没有的分组以上一个有效组的处理结果为准
		int last = -1;
		// An empty section takes the start of the previous one; if A starts at 0 and C at 3, B
		// becomes 0. Leading empty sections stay -1.
		for (int j=0,l=sectionCount;j< l; j++){
			if(mPositions[j] == -1){
				mPositions[j] = last;
			}
			last = mPositions[j];
		}
	}

	@Override
	public int getPositionForSection(int index) {
		if(index < 0 || index>=mSections.length){
			return -1;
		}
		return mPositions[index];
	}

	/**
	 * 给定一组item展示的位置，找到包含该位置的section的index(位置大于等于section开始位置，并且小于下一个section的开始位置)
	 */
	@Override
	public int getSectionForPosition(int position) {
		if(position<0 || position >= mCount){
			return -1;
		}
		// binarySearch needs mPositions non-decreasing; with repeated starts, a hit may return any
		// of the equal sections, so the result steps back below to the first of them.
		int index = Arrays.binarySearch(mPositions, position);
		/*
		 * Consider this example: section positions are 0, 3, 5; the supplied
		 * position is 4. The section corresponding to position 4 starts at
		 * position 3, so the expected return value is 1. Binary search will not
		 * find 4 in the array and thus will return -insertPosition-1, i.e. -3.
		 * To get from that number to the expected value of 1 we need to negate
		 * and subtract 2.
		 */
		index = index >= 0 ? index : -index - 2;
		// Empty sections repeat the start of the one before them; that one holds the position.
		while (index > 0 && mPositions[index - 1] == mPositions[index]) {
			index--;
		}
		return index;
	}

	@Override
	public Object[] getSections() {
		return mSections;
	}

    /**
     * 根据展示的位置判断该位置是否为组内第一个
     * @param position
     * @return
     */
    public boolean isFirstItemInSection(int position){
        // True when some section starts exactly at this position.
        return Arrays.binarySearch(mPositions, position) > -1;
    }
}
