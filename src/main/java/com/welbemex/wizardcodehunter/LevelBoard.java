/*
 * Game grid for one level, with item ids laid out row by row, left to right. The constructor
 * stores per-level counts of special items, and populate adds those to a grid built from the item
 * pool before the parent fills the board. revealAdjacent previews a clicked cell: it takes random
 * hidden neighbours from pickNeighbors and schedules their reveal with staggered delays.
 */
package com.welbemex.wizardcodehunter;

import android.content.Context;

import com.welbemex.utils.SoundManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class LevelBoard extends ItemGrid implements Serializable {

	private int startingTries;
	private int timeLimit;
	private int bombCount;
	private int ghostCount;
	private int showCount;
	private int timeAddBonus;
	private int triesBonus;

	public void setStartingTries(int startingTries) {
		this.startingTries = startingTries;
	}

	public void setTimeLimit(int timeLimit) {
		this.timeLimit = timeLimit;
	}

	public LevelBoard(Context context, int columns, int rows, int nbItemTypes, int timeLimit, int bombCount,
			int startingTries, int ghostCount, int timeAddBonus, int triesBonus, int showCount) {
		// The total item count is columns times rows; the grid's shape is set right after.
		super(context, columns * rows, nbItemTypes);
		setColumns(columns);
		setRows(rows);
		
		setTimeLimit(timeLimit);
		setBombCount(bombCount);
		setStartingTries(startingTries);
		setGhostCount(ghostCount);
		setTimeAddBonus(timeAddBonus);
		setTriesBonus(triesBonus);
		setShowCount(showCount);
		
		setSelectable(true);
        setHidden(true);
	}

	public ArrayList<Item> pickNeighbors(Item item, int maxCount){

		int itemId = item.getId();

		//Determine surrounding coords 3x3 grid using surrounding items
		ArrayList<Item> itemPool = new ArrayList<Item>();

		// Row-major offsets of the eight cells around itemId; some fall off the grid or wrap to
		// another row and are filtered below.
		int[] idToShow = new int[]{
				itemId - getColumns() - 1,
				itemId - getColumns(),
				itemId - getColumns() + 1,
				itemId - 1,
				itemId + 1,
				itemId + getColumns() - 1,
				itemId + getColumns(),
				itemId + getColumns() + 1
		};

		for(int itemNeighborId : idToShow) {
			// The column test rejects row wrap-around: with 4 columns, cell 4 (row 1, col 0) has
			// candidate 3, whose column 3 exceeds 0 + 1, so it is dropped. Only hidden, showable
			// items not already pooled are kept.
			if (itemNeighborId >= 0 && itemNeighborId < getItems().size() //bounded item id
					&& itemNeighborId % getColumns() >= itemId % getColumns() - 1 && itemNeighborId % getColumns() <= itemId % getColumns() + 1 //item in range
					// With 2 columns the column test passes cells that wrap to the same cell twice or two rows away
					&& Math.abs(itemNeighborId / getColumns() - itemId / getColumns()) <= 1 && !itemPool.contains(getItems().get(itemNeighborId))
					&& getItems().get(itemNeighborId).canBeShown() && getItems().get(itemNeighborId).isHidden()) { //hidden item that can be shown
				itemPool.add(getItems().get(itemNeighborId));
			}
		}

		// Shuffling before the cut makes the chosen subset random.
		Collections.shuffle(itemPool);

		// Returns at most maxCount items; a maxCount of 0 yields an empty list.
		int poolSize = Math.min(itemPool.size(), maxCount);
		ArrayList<Item> checkItems = new ArrayList<Item>(itemPool.subList(0, poolSize));

		return checkItems;
	}

	@Override
	public void populate(Item.ItemHost aItemHost, ItemGrid itemPool, ItemTypeList itemTypes){
		
		//Fill pool with bombs, ghosts and bonus items
		ItemGrid newPool = new ItemGrid(getContext(), itemPool.getItemCount(), itemPool.getNbItemTypes());
		newPool.setListId(itemTypes.getListId());
		newPool.setTypeOffset(getTypeOffset());
		newPool.copyItems(itemPool);
		newPool.populateFromTypes(aItemHost, ItemType.Category.BOMB, bombCount);
		newPool.populateFromTypes(aItemHost, ItemType.Category.GHOST, ghostCount);
		newPool.populateFromTypes(aItemHost, ItemType.Category.TIME_ADD_10, timeAddBonus);
		newPool.populateFromTypes(aItemHost, ItemType.Category.TRIES_ADD_2, triesBonus);
		newPool.populateFromTypes(aItemHost, ItemType.Category.SHOW, showCount);
		
		//Super
		itemPool = newPool;
		super.populate(aItemHost, itemPool, itemTypes);
	}

    public void revealAdjacent(Item item, int neighborCount, int item_min_reveal_period, int length){
        // Any nonzero length raises the preview to at least two neighbours.
        if(length != 0){
            neighborCount = Math.max(neighborCount, 2);
        }
        SoundManager.playSound("ITEM_PREVIEW");
        long delay = item_min_reveal_period;
        ArrayList<Item> aItemsPicked = pickNeighbors(item, neighborCount);
        for (Item neighbor : aItemsPicked) {
        	// The delay grows before each scheduling, so with a period of 400 the neighbours start
        	// at 500, 600 and 700.
        	delay+=item_min_reveal_period/4;
            // A period of zero or less skips scheduled reveals and flips each neighbour directly.
            if(item_min_reveal_period > 0) {
                neighbor.scheduleReveal(delay, item_min_reveal_period, length);
            }else{
                neighbor.animateFlip(delay, false, false);
            }
        }
        // The clicked item itself is revealed at once, but only for a positive length and only if
        // it is still hidden and selectable.
        if(length > 0 && item.isHidden() && item.isSelectable()){
            item.scheduleReveal(0, item_min_reveal_period, length);
        }
    }

	public void setGhostCount(int ghostCount) {
		this.ghostCount = ghostCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public void setTimeAddBonus(int timeAddBonus) {
		this.timeAddBonus = timeAddBonus;
	}

	public int getStartingTries() {
		return startingTries;
	}

	public void setTriesBonus(int triesBonus) {
		this.triesBonus = triesBonus;
	}

	public int getTimeLimit() {
		return timeLimit;
	}
	
	public void setBombCount(int bombCount) {
		this.bombCount = bombCount;
	}

}
