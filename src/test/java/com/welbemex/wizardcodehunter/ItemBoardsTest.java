/*
 * Tests item type lists, how boards are filled from them, neighbour picking, and the step-by-step
 * reveal of a code board, all without a game screen. A stub ItemHost allows every click, allows an
 * item to be shown while it has been shown fewer than two times, and uses the show count directly
 * as the type index. Helpers build NORMAL type lists and look up drawable ids by resource name so
 * the tests can compare them with the ids the types report.
 */
package com.welbemex.wizardcodehunter;

import static com.welbemex.wizardcodehunter.ItemType.Category.NORMAL;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.welbemex.utils.Size;

import java.util.ArrayList;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ItemBoardsTest extends GameTestBase {

    /**
     * Set only by the layout test; the other tests leave it null.
     */
    Activity screen;
    final Item.ItemHost host = new Item.ItemHost() {
        public void onItemClicked(Item item) { }
        public boolean isNonTargetNormalItem(Item item) { return false; }
        public boolean canClick(Item item) { return true; }
        public long getDelay() { return 100; }
        public Activity getActivity() { return screen; }
        // An item that has been shown twice is refused; the neighbour test relies on this to
        // exclude item 1.
        public boolean canBeShown(int nbShown) { return nbShown < 2; }
        public int getTypeIndex(int nbShown) { return nbShown; }
        public void onFlipFinished() { }
    };

    /**
     * getIdentifier returns 0 when no drawable has that name, which is why the tests also check
     * for a non-zero id.
     */
    int drawable(String name) {
        return main.getResources().getIdentifier(name, "drawable", main.getPackageName());
    }

    ItemTypeList normal(int size) {
        ItemTypeList types = new ItemTypeList();
        types.setListId(1);
        types.generate(main, size, NORMAL);
        return types;
    }

    /**
     * Counts distinct NORMAL types among the items, so a repeated type counts once.
     */
    static long normalTypes(ArrayList<Item> items) {
        return items.stream().map(Item::getItemType).filter(t -> t.getCategory() == NORMAL).distinct().count();
    }

    @Test
    public void itemTypesByCategoryWithTheirDrawables() {
        for (int set = 1; set <= 4; set++) {
            ItemTypeList list = ItemTypeList.create(main, NORMAL, set);
            assertEquals(10, list.size());
            for (int i = 0; i < 10; i++) {
                ItemType t = list.getItemType(i);
                // Ids start at 0 while names count from 1: id 0 in set 2 must be named item_2_1.
                assertTrue(t.getId() == i && t.getName().equals("item_" + set + "_" + (i + 1)));
                assertTrue(t.getName(), t.getDrawableId() != 0 && t.getDrawableId() == drawable(t.getName()));
            }
        }
        ItemType.Category[] special = ItemType.Category.values();
        // Starting at ordinal 1 skips NORMAL; category ordinal k must get id 10 + k, e.g. BOMB at
        // ordinal 1 gets 11.
        for (int k = 1; k < special.length; k++) { // special types come from set 1, ids from 11
            ItemTypeList list = ItemTypeList.create(main, special[k], 3);
            ItemType t = list.pickRandom();
            // Set 3 is requested, yet the single special type must still carry a set 1 name.
            assertTrue(list.size() == 1 && t.getId() == 10 + k && t.getCategory() == special[k]);
            assertTrue(t.getName(), t.getName().startsWith("item_1_") && t.getDrawableId() == drawable(t.getName()) && t.getDrawableId() != 0);
        }
        ItemTypeList four = normal(4); // the first four, shuffled
        // The copy shares the same ItemType objects (checked with ==), and trimming it leaves the
        // original at 4; trimming to 9 does not grow a list of 4.
        ItemTypeList code = new ItemTypeList(four);
        code.trimToSize(2);
        four.trimToSize(9);
        assertTrue(four.size() == 4 && code.size() == 2 && four.getItemType(0) == code.getItemType(0));
        // Four distinct ids, all below 4, means exactly ids 0 to 3 in some order.
        assertEquals(4, IntStream.range(0, 4).map(i -> four.getItemType(i).getId()).filter(id -> id < 4).distinct().count());
    }

    @Test
    public void populateFillsEveryTypeThenTheGivenCounts() {
        ItemTypeList types = normal(8), code = new ItemTypeList(types);
        code.trimToSize(3);
        TutorialBoard board = new TutorialBoard(main, 6, 3);
        board.setTypeOffset(drawable("item_1_locked"));
        board.populate(host, new ItemGrid(main), code);
        // Every one of the 3 code types appears and the 6 items are reached by repeats; one item
        // starts revealed, so 5 are hidden.
        assertTrue(board.getItemCount() == 6 && board.countHidden() == 5 && normalTypes(board.getItems()) == 3);
        LevelBoard puzzle = new LevelBoard(main, 4, 5, 4, 10, 2, 10, 1, 1, 1, 3);
        puzzle.setTypeOffset(drawable("item_1_mystery"));
        puzzle.populate(host, board, types);
        int[] counts = new int[ItemType.Category.values().length];
        for (Item item : puzzle.getItems()) counts[item.getItemType().getCategory().ordinal()]++;
        // NORMAL 6 copied + 5 missing types + 1 repeat, BOMB, MYSTERY, LOCK, GHOST, TIME, TRIES, SHOW
        assertArrayEquals(new int[]{12, 2, 0, 0, 1, 1, 1, 3}, counts);
        assertEquals(8, normalTypes(puzzle.getItems()));
        // Filling the puzzle from the tutorial board leaves that board's hidden count at 5.
        assertTrue(puzzle.countHidden() == 20 && board.countHidden() == 5);
    }

    /**
     * Items get ids 0 to columns × rows − 1 row by row, so id = row × columns + column.
     */
    LevelBoard grid(int columns, int rows) {
        LevelBoard b = new LevelBoard(main, columns, rows, 1, 0, 0, 0, 0, 0, 0, 0);
        ItemType type = normal(1).getItemType(0);
        for (int i = 0; i < columns * rows; i++) {
            Item item = new Item(host, type, 0);
            item.setId(i);
            b.addItem(item);
        }
        return b;
    }

    @Test
    public void neighboursAreTheHiddenCellsAroundWithoutWrapping() {
        // columns, rows, item, its neighbours
        int[][] cases = {{4, 3, 4, 0, 1, 5, 8, 9}, {4, 3, 7, 2, 3, 6, 10, 11}, {4, 3, 0, 1, 4, 5}, {4, 3, 11, 6, 7, 10},
                {2, 4, 1, 0, 2, 3}, {2, 4, 2, 0, 1, 3, 4, 5}, {2, 2, 3, 0, 1, 2}};
        for (int[] t : cases) {
            LevelBoard b = grid(t[0], t[1]);
            // Item 4 of a 4 × 3 grid is at row 1, column 0; its expected neighbours leave out 3, 7
            // and 11, so no neighbour wraps to the other edge of a row.
            ArrayList<Item> got = b.pickNeighbors(b.getItem(t[2]), 8);
            String s = "item " + t[2] + ", columns " + t[0];
            assertEquals(s, IntStream.of(t).skip(3).boxed().collect(Collectors.toSet()), got.stream().map(Item::getId).collect(Collectors.toSet()));
            // The size check catches duplicates that the set comparison above would hide.
            assertEquals(s, t.length - 3, got.size());
        }
        LevelBoard b = grid(4, 3);
        b.getItem(0).setHidden(false);
        b.getItem(1).setNbShown(2); // shown too often
        // Item 5 has 8 neighbours (0, 1, 2, 4, 6, 8, 9, 10); revealed item 0 and twice-shown item
        // 1 drop out, leaving 6, and a limit of 2 cuts the result to 2.
        assertEquals(6, b.pickNeighbors(b.getItem(5), 8).size());
        assertEquals(2, b.pickNeighbors(b.getItem(5), 2).size());
    }

    @Test
    public void codeBoardAdvancesLeftToRight() {
        // Gives the host a real activity with a table, so the items can be laid out as views.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        TableLayout table = new TableLayout(screen);
        screen.setContentView(table);
        TutorialBoard board = new TutorialBoard(main, 4, 4);
        board.setTypeOffset(drawable("item_1_locked"));
        board.populate(host, new ItemGrid(main), normal(4));
        board.layoutItems(table, new Size(400, 100));
        // Runs the delayed flips posted by the layout before the state is checked.
        idle();
        assertTrue(((ImageView) board.getItem(0).getCardView().getChildAt(0)).getAdjustViewBounds()); // ItemImage
        for (int i = 0; i < 4; i++) {
            assertSame(board.getItem(i), board.findLastRevealed());
            assertTrue(board.countHidden() == 3 - i && !board.isFinished());
            // Each advance reveals the next item from left to right. It returns true while a
            // hidden item remains, and false on the fourth call, when none is left and the board
            // becomes finished.
            assertEquals(i < 3, board.advance());
            idle();
        }
        assertTrue(board.isFinished() && board.countHidden() == 0);
    }
}
