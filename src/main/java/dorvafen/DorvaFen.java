/*
 * Adds a server-side block-use handler that, the first time a player uses a given chest block
 * entity, puts up to three randomly chosen items into its empty slots; the item pool and
 * enchantments grow with the player's xp value. Each item comes from generateLoot, which builds a
 * tiered weighted LootEntry list and draws one entry through chooseWeighted. ChestMarkers is saved
 * data holding the keys of rewarded chests. A key is recorded only after at least one item was
 * placed. Every path of the handler returns the same class_1269.field_5811 value.
 */
package dorvafen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_26;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DorvaFen implements ModInitializer {
    public static final String MOD_ID = "xp-chest-loot";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Shared by the weighted draw and the enchantment chance roll.
     */
    private static final Random RANDOM = new Random();

    @Override
    public void onInitialize() {
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // The handler stops here when world.method_8608() is true or the player is not a
            // class_3222.
            if (world.method_8608() || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }

            class_2586 blockEntity = world.method_8321(hit.method_17777());
            if (!(blockEntity instanceof class_2595 chest)) {
                return class_1269.field_5811;
            }

            // Each chest is rewarded only once, keyed by position and dimension
            ChestMarkers markers = ChestMarkers.get(serverPlayer.method_51469().method_17983());
            // The key joins the block position's long form with the world key's method_29177
            // value, so the same position in two dimensions yields two different keys.
            String key = hit.method_17777().method_10063() + ":" + world.method_27983().method_29177();
            if (markers.contains(key)) {
                return class_1269.field_5811;
            }

            chest.method_11289(player);

            int xp = player.field_7520;
            // An xp of 50 or more gives 3 rewards, 25 to 49 gives 2, and anything lower, zero or
            // negative included, gives 1. For example, xp 30 gives 2.
            int rewards = xp >= 50 ? 3 : xp >= 25 ? 2 : 1;
            boolean addedReward = false;
            for (int i = 0; i < rewards; i++) {
                // Each pass rescans from slot 0, and the previous pass filled the first empty
                // slot, so the next pass finds the next one.
                int emptySlot = -1;
                for (int slot = 0; slot < chest.method_5439(); slot++) {
                    if (chest.method_5438(slot).method_7960()) {
                        emptySlot = slot;
                        break;
                    }
                }
                // A full chest ends the loop early. If nothing was placed, the key stays
                // unrecorded, so the chest can still be rewarded once it has space.
                if (emptySlot == -1) {
                    break;
                }
                chest.method_5447(emptySlot, generateLoot(xp));
                addedReward = true;
            }
            // method_5431 runs once after all placements, and the marker is saved only when
            // something was actually added.
            if (addedReward) {
                chest.method_5431();
                markers.add(key);
            }
            return class_1269.field_5811;
        });

        LOGGER.info("XP Chest Loot initialized!");
    }

    /**
     * The tiers add up. Total weight is 63 below xp 10, 100 from 10, 153 from 25 and 210 from 50.
     * Repeated items add their weights; for example, at xp 25, field_8477 has 7 + 12 = 19.
     */
    private static class_1799 generateLoot(int xp) {
        List<LootEntry> loot = new ArrayList<>();
        add(loot, class_1802.field_8229, 12);
        add(loot, class_1802.field_8713, 12);
        add(loot, class_1802.field_8620, 12);
        add(loot, class_1802.field_8695, 8);
        add(loot, class_1802.field_8107, 8);
        add(loot, class_1802.field_8687, 5);
        add(loot, class_1802.field_8371, 3);
        add(loot, class_1802.field_8403, 3);

        if (xp >= 10) {
            add(loot, class_1802.field_8463, 8);
            add(loot, class_1802.field_8477, 7);
            add(loot, class_1802.field_8743, 5);
            add(loot, class_1802.field_8523, 4);
            add(loot, class_1802.field_8396, 4);
            add(loot, class_1802.field_8660, 5);
            add(loot, class_1802.field_8802, 2);
            add(loot, class_1802.field_8377, 2);
        }

        if (xp >= 25) {
            add(loot, class_1802.field_8477, 12);
            add(loot, class_1802.field_8603, 3);
            add(loot, class_1802.field_8805, 4);
            add(loot, class_1802.field_8058, 4);
            add(loot, class_1802.field_8348, 4);
            add(loot, class_1802.field_8285, 4);
            add(loot, class_1802.field_8802, 5);
            add(loot, class_1802.field_8556, 4);
            add(loot, class_1802.field_8463, 8);
            add(loot, class_1802.field_8598, 5);
        }

        if (xp >= 50) {
            add(loot, class_1802.field_22020, 7);
            add(loot, class_1802.field_8367, 7);
            add(loot, class_1802.field_22027, 4);
            add(loot, class_1802.field_22028, 4);
            add(loot, class_1802.field_22029, 4);
            add(loot, class_1802.field_22030, 4);
            add(loot, class_1802.field_22022, 4);
            add(loot, class_1802.field_22024, 4);
            add(loot, class_1802.field_22025, 3);
            add(loot, class_1802.field_8603, 8);
            add(loot, class_1802.field_8598, 8);
        }

        class_1799 result = chooseWeighted(loot);
        // nextInt(100) yields 0 to 99, so the chance is 65% at xp 50 or more, 35% from 25 to 49,
        // and zero below 25.
        if (xp >= 25 && RANDOM.nextInt(100) < (xp >= 50 ? 65 : 35)) {
            // Each item group gets its own enchantment plus field_9119 at level 3. Items outside
            // these groups stay plain even when the roll succeeds.
            if (result.method_31574(class_1802.field_8805) || result.method_31574(class_1802.field_8058)
                    || result.method_31574(class_1802.field_8348) || result.method_31574(class_1802.field_8285)
                    || result.method_31574(class_1802.field_22027) || result.method_31574(class_1802.field_22028)
                    || result.method_31574(class_1802.field_22029) || result.method_31574(class_1802.field_22030)) {
                result.method_7978(class_1893.field_9111, xp >= 50 ? 4 : 3);
                result.method_7978(class_1893.field_9119, 3);
            } else if (result.method_31574(class_1802.field_8802) || result.method_31574(class_1802.field_22022)) {
                result.method_7978(class_1893.field_9118, xp >= 50 ? 5 : 3);
                result.method_7978(class_1893.field_9119, 3);
            } else if (result.method_31574(class_1802.field_8377) || result.method_31574(class_1802.field_22024)
                    || result.method_31574(class_1802.field_22025)) {
                result.method_7978(class_1893.field_9131, xp >= 50 ? 5 : 3);
                result.method_7978(class_1893.field_9119, 3);
            }
        }
        return result;
    }

    private static void add(List<LootEntry> loot, class_1792 item, int weight) {
        loot.add(new LootEntry(item, weight));
    }

    /**
     * The roll falls in [0, total) and is reduced by each weight in list order. With weights 12,
     * 12, 12 and roll 30, it goes 18, then 6, then -6, so the third entry wins. The total must be
     * positive or nextInt throws. The base entries keep the total positive here.
     */
    private static class_1799 chooseWeighted(List<LootEntry> loot) {
        int total = 0;
        for (LootEntry entry : loot) {
            total += entry.weight;
        }
        int roll = RANDOM.nextInt(total);
        for (LootEntry entry : loot) {
            roll -= entry.weight;
            if (roll < 0) {
                // Each pick builds a new class_1799, so the enchantments added later apply only to
                // this result.
                return new class_1799(entry.item);
            }
        }
        return new class_1799(class_1802.field_8229);
    }

    /**
     * Pairs an item with its draw weight. The same item may appear in several entries.
     */
    private static class LootEntry {
        final class_1792 item;
        final int weight;

        LootEntry(class_1792 item, int weight) {
            this.item = item;
            this.weight = weight;
        }
    }

    private static class ChestMarkers extends class_18 {
        private final Set<String> opened = new HashSet<>();

        static ChestMarkers get(class_26 manager) {
            // Passes fromNbt as the reader and the no-argument constructor as the factory, under
            // the name MOD_ID + "_opened".
            return manager.method_17924(ChestMarkers::fromNbt, ChestMarkers::new, MOD_ID + "_opened");
        }

        boolean contains(String key) {
            return opened.contains(key);
        }

        void add(String key) {
            opened.add(key);
            // method_80 is called on every add, even when the key was already present.
            method_80();
        }

        static ChestMarkers fromNbt(class_2487 nbt) {
            ChestMarkers state = new ChestMarkers();
            // Reads the "opened" list with element type 8, the same list that method_75 writes as
            // class_2519 entries.
            class_2499 list = nbt.method_10554("opened", 8);
            for (int i = 0; i < list.size(); i++) {
                state.opened.add(list.method_10608(i));
            }
            return state;
        }

        @Override
        public class_2487 method_75(class_2487 nbt) {
            // Writes every key into "opened". HashSet iteration gives no fixed order, and fromNbt
            // does not depend on one.
            class_2499 list = new class_2499();
            for (String key : opened) {
                list.add(class_2519.method_23256(key));
            }
            nbt.method_10566("opened", list);
            return nbt;
        }
    }
}
