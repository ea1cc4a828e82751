/*
 * Walks the hero through 24 rank-ups. At each rank it checks that the announced accessory has an
 * icon, and that after rankUp the accessory's drawable sits in slot rank % 3 of the private
 * getAccessoryIds array, which is called by reflection. The expected names cover ranks 0 to 4;
 * later ranks are checked only for consistency between announce and result.
 */
package com.welbemex.wizardcodehunter;

import static org.junit.Assert.*;

import java.lang.reflect.Method;

import org.junit.Test;

public class HeroAvatarTest extends GameTestBase {

    @Test
    public void rankUpsAddTheAnnouncedAccessoryRowByRow() throws Exception {
        HeroAvatar hero = HeroAvatar.getInstance();
        Method accessoryIds = HeroAvatar.class.getDeclaredMethod("getAccessoryIds");
        accessoryIds.setAccessible(true);
        String[] next = {"hero_glasses_01", "hero_hat_03", "hero_wand_01", "hero_glasses_02", "hero_hat_joben"};
        for (int rank = 0; rank < 24; rank++) {
            hero.setRank(rank);
            String name = hero.getNextAccessoryName();
            if (rank < next.length) assertEquals(next[rank], name);
            assertTrue(name, hero.getIconId() != 0); // the bonus announce shows its icon
            hero.rankUp();
            // Slot rank % 3: ranks 0, 1 and 2 fill slots 0, 1 and 2, then rank 3 replaces slot 0
            // again, and so on.
            assertEquals(name, hero.getDrawableId(name), ((Integer[]) accessoryIds.invoke(hero))[rank % 3].intValue());
        }
        hero.setRank(13); // past the end of a row its last entry stays
        assertEquals("hero_hat_wiz_purp", hero.getNextAccessoryName());
        hero.setRank(5);
        // At rank 5, slots 0 and 1 hold what ranks 3 and 4 added, and slot 2 still holds rank 2's
        // wand.
        Integer[] five = {hero.getDrawableId("hero_glasses_02"), hero.getDrawableId("hero_hat_joben"), hero.getDrawableId("hero_wand_01")};
        assertArrayEquals(five, (Integer[]) accessoryIds.invoke(hero));
        // rank -1 (never set) wears what rank 0 wears; getNextAccessoryName needs a rank of 0 or more
        hero.setRank(-1);
        Integer[] none = {hero.getDrawableId("nnull"), hero.getDrawableId("hero_hat_02"), hero.getDrawableId("nnull")};
        assertArrayEquals(none, (Integer[]) accessoryIds.invoke(hero));
        assertThrows(ArrayIndexOutOfBoundsException.class, hero::getNextAccessoryName);
    }
}
