/*
 * Value object with no setters that describes one kind of card: an id unique within a populated
 * ItemTypeList, a category checked by the click and flip handling, a name, and the drawable found
 * from that name. The no-argument constructor leaves category and name null.
 */
package com.welbemex.wizardcodehunter;

import java.io.Serializable;

public class ItemType implements Serializable {

	public enum Category {
		NORMAL, BOMB, MYSTERY, LOCK, GHOST, TIME_ADD_10, TRIES_ADD_2, SHOW};
	
	private int id;
	
	private Category category;
	
	private int drawableId;
	
	private String name;
	
	public ItemType(){};
	
	public ItemType(int id, Category category, String name, int drawableId) {
		this.id = id;
		this.category = category;
		this.name = name;
		this.drawableId = drawableId;
	}

	public Category getCategory() {
		return category;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append(" id=" + id);
		b.append(" category=" + category);
		b.append(" name=" + name);
		b.append(" drawableId=" + drawableId);
		return b.toString();
	}
}
