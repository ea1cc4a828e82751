/*
 * One-row, non-selectable board walked step by step. populate leaves only the first item shown,
 * and each advance flips the next hidden item and the one before it. When no hidden item remains,
 * the board is marked finished.
 */
package com.welbemex.wizardcodehunter;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

public class TutorialBoard extends ItemGrid implements Serializable {	

	private boolean finished = false;
	
	public TutorialBoard(Context context, int nbItems, int nbItemTypes) {
		super(context, nbItems, nbItemTypes);
        setSelectable(false);
        setHidden(true);
        setColumns(nbItems);
        setRows(1);
	}

	@Override
	public void populate(Item.ItemHost aItemHost, ItemGrid itemPool, ItemTypeList itemTypes){
	
		//Super		
		super.populate(aItemHost, itemPool, itemTypes);

        List<Item> items = getItems();
        // Only the first item starts shown, so findLastRevealed and advance begin from it.
        items.get(0).setHidden(false);
	}
	
	public Item findLastRevealed(){
		
		Item lastJustFound = null;
        for (Item item : getItems()) {
			// Stops at the first hidden item, giving the end of the leading run of shown items, or
			// null if the first item is hidden.
			if(item.isHidden()){
				break;
			}
			lastJustFound = item;
		}
		return lastJustFound;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean advance() {
		Item lastJustFound = null;
		for (Item item : getItems()) {
			if (item.isHidden()) {
				if (lastJustFound != null) {
					lastJustFound.flip(true);
				}
				item.flip(false);
				return true;
			}
			lastJustFound = item;
		}
		// With no hidden item left, the last item gets flip(true) and the board is done; an empty
		// board finishes at once.
		finished = true;
		if (lastJustFound != null) {
			lastJustFound.flip(true);
		}
		return false;
	}

}
