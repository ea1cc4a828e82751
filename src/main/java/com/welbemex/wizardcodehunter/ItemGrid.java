/*
 * Fills the grid with Items drawn from an ItemTypeList, then builds their views row by row.
 * populate or populateFromTypes sets typeOffset and must leave at least rows × columns items
 * before layoutItems reads them in row-major order. Items that go through addItem take the grid's
 * hidden and selectable flags; revealAll flips every laid-out cell and destroy releases every
 * item.
 */
package com.welbemex.wizardcodehunter;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.welbemex.utils.Size;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the grid's items and lays them out in a table. The context and the table are transient, so
 * setContext is needed after deserialization.
 */
public class ItemGrid implements Serializable {
    private int rows;

    private int columns;

    private transient TableLayout tableLayout;

    /** The number of cards to be displayed */
    private int actualSize;

    /** The number of different pictures */
    private int nbItemTypes;

    /**
     * Drawable id of the MYSTERY type, used as every new item's cover image; 0 means it is not
     * chosen yet, and populate then looks it up.
     */
    private int typeOffset = 0;

    private ArrayList<Item> items;

    /**
     * Together with hidden, these flags are stamped onto each item by addItem.
     */
    private boolean selectable;

    private boolean hidden;

    private transient Context context;

    /** Id of the item image set, used to build the drawable names */
    private int listId;

    /**
     * Items added later start hidden; actualSize stays 0.
     */
    public ItemGrid(Context context) {
        this.context = context;
        this.items = new ArrayList<Item>();
        this.selectable = false;
        this.hidden = true;
    }
    /**
     * Items added later start shown; actualSize caps how many cards populate makes.
     */
    public ItemGrid(Context context, int actualSize, int nbItemTypes) {
        this.context = context;
        this.items = new ArrayList<Item>();
        this.selectable = false;
        this.hidden = false;
        this.actualSize = actualSize;
        this.nbItemTypes = nbItemTypes;
    }
    /**
     * Overwrites the item's flags with the grid's, so items taken from another grid lose their
     * own. The null check covers a list dropped by destroy.
     */
    public void addItem(Item item) {
        item.setSelectable(selectable);
        item.setHidden(hidden);
        if (items == null) {
            items = new ArrayList<Item>();
        }
        items.add(item);
    }

    /**
     * Adds the same Item objects, not copies, so afterwards both grids share them.
     */
    public void addAll(ItemGrid iContainer) {
        for (int i = 0; i < iContainer.getItemCount(); i++) {
            addItem(iContainer.getItem(i));
        }
    }

    public int countHidden() {
        int count = 0;
        for (Item p : items) {
            if (p.isHidden())
                count++;
        }
        return count;
    }

    /**
     * Unlike addAll, this makes new Items with the source's host and this grid's cover image;
     * hidden and selectable still come from this grid.
     */
    public void copyItems(ItemGrid iContainer) {
        for (int i = 0; i < iContainer.getItemCount(); i++) {
            Item item = new Item(iContainer.getItem(i).getHost(), iContainer.getItem(i));
            item.setAnimStyle(typeOffset);
            addItem(item);
        }
    }



    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    public Item getItem(int index) {
        return items.get(index);
    }

    public void setItem(int index, Item item) {
        items.remove(index);
        items.add(index, item);
    }

    public void setContext(Context context){
        this.context = context;
    }

    public void setTableLayout(TableLayout tableLayout){ this.tableLayout = tableLayout; }

    /**
     * Cell i sits in row i / columns and column i % columns, and it gets id i. Each cell is a
     * square whose side is the smaller of width / columns and height / rows: a 1080 × 1600 window
     * with 4 columns and 5 rows gives min(270, 320) = 270 px. Hidden items play the cover flip;
     * the others flip open, with the found background only when selectable.
     */
    public void layoutItems(TableLayout tableLayout, Size windowSize) {
        setTableLayout(tableLayout);
        int index = 0;

        for (int r = 0; r < getRows(); r++) {
            TableRow row = new TableRow(getContext());
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

            for (int c = 0; c < getColumns(); c++) {
                Item item = getItem(index);
                item.setId(index);
                int size = Math.min(windowSize.width / getColumns(), windowSize.height / getRows());
                TableRow.LayoutParams params = new TableRow.LayoutParams(size, size);

                item.initView(new Size(size, size));

                if (item.isHidden())
                    item.animateReveal();
                else {
                    if (item.isSelectable())
                        item.flip(true);
                    else
                        item.flip (false);
                }
                setItem(index, item);

                row.addView(item.getCardView(), params);
                index++;
            }
            getTableLayout().addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Adds the container's items, then one item for each type in itemTypes whose id is not yet
     * present, until actualSize is reached. It then fills the rest with random picks, repeats
     * allowed, and shuffles. For example, actualSize 6 with an empty container and 4 distinct
     * types gives those 4 plus 2 random repeats. While typeOffset is 0, itemTypes must hold a
     * MYSTERY type, and it must not be empty when filling, or the lookups throw.
     */
    public void populate(Item.ItemHost host, ItemGrid iContainer, ItemTypeList itemTypes) {
        addAll(iContainer);
        if (typeOffset == 0) {
            // The lookup works on a copy, so itemTypes itself keeps all its types.
            ItemTypeList mysteryTypes = new ItemTypeList(itemTypes);
            mysteryTypes.filter(ItemType.Category.MYSTERY);
            ItemType mysteryType = mysteryTypes.getItemType(0);
            typeOffset = mysteryType.getDrawableId();
        }

        for (int i = 0; i < itemTypes.size() && getItemCount() < actualSize; i++) {
            Item item = new Item(host, itemTypes.getItemType(i), typeOffset);

            // Check if item was already copied
            boolean isNewType = true;
            for (int j = 0; j < getItemCount(); j++) {
                if (items.get(j).getItemType().getId() == item.getItemType().getId()) {
                    isNewType = false;
                    break;
                }
            }

            if (isNewType) {
                addItem(item);
            }
        }

        // Add missing items
        for (int i = getItemCount(); i < actualSize; i++) {
            addItem(new Item(host, itemTypes.pickRandom(), typeOffset));
        }

        Collections.shuffle(items);
    }

    /**
     * Adds cards until the grid reaches max(actualSize, current count + count), taking their types
     * from the first count types of category in this grid's image set. For example, 10 items with
     * actualSize 10 and count 3 raise actualSize to 13. Does nothing when count ≤ 0.
     */
    public void populateFromTypes(Item.ItemHost host, ItemType.Category category, int count) {

        if (count > 0) {
            ItemTypeList itemTypes = new ItemTypeList();
            itemTypes.setListId(listId);
            itemTypes.generate(getContext(), count, category);
            setActualSize(Math.max(getActualSize(), getItemCount() + count));
            populate(host, new ItemGrid(getContext()), itemTypes);
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setActualSize(int actualSize) {
        this.actualSize = actualSize;
    }

    public void setTypeOffset(int typeOffset) {
        this.typeOffset = typeOffset;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getNbItemTypes() {
        return nbItemTypes;
    }
    public int getActualSize() {
        return actualSize;
    }

    public TableLayout getTableLayout() {
        return tableLayout;
    }

    public int getTypeOffset() {
        return typeOffset;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Every item must have had initView, since release uses its views. Afterwards getItemCount
     * returns 0 and addItem starts a new list, but getItem and countHidden would throw.
     */
    public void destroy() {
        for(int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            item.release();
        }

        items = null;
    }


    /**
     * Diagonal d holds the cells with row + column = d and starts at 500 + 100·d ms. In a 3 × 4
     * grid, (0,0) flips at 500 ms, (0,1) and (1,0) at 600 ms, and (2,3) last at 1000 ms. Each cell
     * uses the found flip and keeps its front background.
     */
    public void revealAll() {
        int roffset = 500;

        // Reveal along the anti-diagonals, each one 100 ms after the previous
        for (int d = 0; d < rows + columns - 1; d++) {
            // row is bounded by both d and rows, and the col < columns check skips positions past
            // the right edge.
            for (int row = 0; row <= d && row < rows; row++) {
                int col = d - row;
                if (col < columns) {
                    Item item = getItem(row * columns + col);
                    item.animateFlip(roffset, true, true);
                }
            }
            roffset += 100;
        }

    }

    /**
     * Lists all type ids first, then each item's details.
     */
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(" getActualSize=" + actualSize);
        b.append(" hidden=" + hidden);
        b.append(" selectable=" + selectable);
        b.append(" nbItemTypes=" + nbItemTypes);
        b.append(" items=");
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                b.append(" " + items.get(i).getItemType().getId()); }
            for (int i = 0; i < items.size(); i++) {
                b.append(" ==== items[" + i + "] - " + items.get(i).toString()); }
        }
        return b.toString();
    }


}
