/*
 * Builds the full set of card kinds for one image set and narrows it: populate fills it, filter
 * keeps one category, trimToSize cuts the tail and shuffle randomizes. generate runs these in that
 * order, so trimming keeps the earliest types in populate order before the shuffle.
 */
package com.welbemex.wizardcodehunter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * ItemTypeList is a list of item types, independent of any Activity.
 * Can also shuffle the items 
 *
 */
public class ItemTypeList {
	
	private ArrayList<ItemType> items = new ArrayList<ItemType>();
	
	/** Id of the item image set, used to build the drawable names */
	private int listId;

    public ItemTypeList() {}

    /**
     * Shallow copy: the new list holds the same ItemType objects, and filtering it leaves the
     * source list intact.
     */
    public ItemTypeList(ItemTypeList itemTypeList) {
        setListId(itemTypeList.getListId());
        for (int i = 0; i < itemTypeList.size(); i++) {
            items.add(itemTypeList.getItemType(i));
        }
    }
	
	/**
	 * listId must be set before populate, which builds the NORMAL names from it.
	 */
	public static ItemTypeList create(Context context, ItemType.Category category, int listId) {
		ItemTypeList list = new ItemTypeList();
		list.setListId(listId);
		list.populate(context);
		list.filter(category);
		return list;
	}
	
	public int getListId() {
		return listId;
	}

	public ItemType getItemType(int index) {
		return items.get(index);
	}

	/**
	 * Walks backwards so that removing an entry never shifts one not yet checked.
	 */
	public ItemTypeList filter(ItemType.Category c) {
		for (int i = items.size() - 1; i >= 0; i--)
			if (getItemType(i).getCategory() != c)
				removeAt(i);
		return this;
	}

	/**
	 * Calling it on a list that already holds types has no effect. Ten NORMAL types are named
	 * item_<listId>_1 to _10 with ids 0 to 9; after the loop index is 11, so the seven special
	 * types get ids 11 to 17 and id 10 is unused. The special names do not depend on listId, and
	 * getIdentifier yields 0 for a missing drawable.
	 */
	public void populate(Context c) {
		if (items.size() != 0)
			return;
		
		int index;
		for (index = 1; index <= 10; index++) {
			String name = "item_" + String.valueOf(listId) + "_" + String.valueOf(index);
			add(new ItemType(index - 1, ItemType.Category.NORMAL, name, 
					c.getResources().getIdentifier(name, "drawable", 
							c.getPackageName())));
		}
		int id = index;
		add(new ItemType(id++, ItemType.Category.BOMB, "item_1_bomb", 
                c.getResources().getIdentifier("item_1_bomb", "drawable", 
                        c.getPackageName())));
        add(new ItemType(id++, ItemType.Category.MYSTERY, "item_1_mystery", 
                c.getResources().getIdentifier("item_1_mystery", "drawable", 
                        c.getPackageName())));
        add(new ItemType(id++, ItemType.Category.LOCK, "item_1_locked", 
                c.getResources().getIdentifier("item_1_locked", "drawable", 
                        c.getPackageName())));
        add(new ItemType(id++, ItemType.Category.GHOST, "item_1_ghost", 
                c.getResources().getIdentifier("item_1_ghost", "drawable", 
                        c.getPackageName())));
        add(new ItemType(id++, ItemType.Category.TIME_ADD_10, "item_1_time_add_10", 
                c.getResources().getIdentifier("item_1_time_add_10", "drawable", 
                        c.getPackageName())));
        add(new ItemType(id++, ItemType.Category.TRIES_ADD_2, "item_1_tries_add_2",
                c.getResources().getIdentifier("item_1_tries_add_2", "drawable", 
                        c.getPackageName())));
        add(new ItemType(id++, ItemType.Category.SHOW, "item_1_show",
                c.getResources().getIdentifier("item_1_show", "drawable", 
                        c.getPackageName())));
	}

	/**
	 * For example, NORMAL with actualSize 4 keeps ids 0 to 3 and then shuffles them; a special
	 * category leaves exactly one type.
	 */
	public void generate(Context c, int actualSize, ItemType.Category filterCategory) {
		Log.d("ItemTypeList.generate()", "getActualSize=" + actualSize);
		populate(c);
		filter(filterCategory);
		trimToSize(actualSize);
		shuffle();
	}
	
	public void add(ItemType itemType) {
		items.add(itemType);
	}
	
	/**
	 * Throws when the list is empty, since nextInt rejects a bound of 0.
	 */
	public ItemType pickRandom() {
		Random generator = new Random();
		int i = generator.nextInt(items.size());
		ItemType aNormalImage = getItemType(i);
		return aNormalImage;
	}

	public void removeAt(int index) {
		items.remove(index);
	}
	
	public void shuffle() {
		Collections.shuffle(items);
	}

	public void setListId(int listId) {
		this.listId = listId;
	}

    public int size(){
        return items.size();
    }

	/**
	 * Removes the entry at index actualSize until the size drops to it: trimming 10 types to 4
	 * removes index 4 six times. The log reports the type about to be removed.
	 */
	public void trimToSize(int actualSize) {
		if (items.size() > actualSize)
			for(int i = items.size() - 1; i >= actualSize; i--) {
				Log.i("trimToSize", "getActualSize=" + actualSize + 
						" - removing index=" + i +
                        " ItemType.mId=" + getItemType(actualSize).getId());
				removeAt(actualSize);
			}
	}
	
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(" itemTypeList=");
		if (items != null)
			for(int i = 0; i < items.size(); i++) 
				b.append(" " + getItemType(i).getName());
		return b.toString();
	}
}
