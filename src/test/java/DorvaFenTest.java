/*
 * Runs the mod's use-block listener through the example's Host helpers: start() loads the mod's
 * entrypoint once, then each test builds its own worlds, chests and players and fires
 * UseBlockCallback. Every use must return PASS (field_5811). Results are read back from the
 * chest's slots, its dirty flag and the saved state map. The tests cover loot by level band, one
 * reward per chest per dimension, loot-table stacks and full chests, uses to be ignored, and
 * markers that survive a save and reload.
 */
import static net.minecraft.class_1802.*;
import static net.minecraft.class_1893.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.*;

import net.minecraft.*;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The mod's jobs and their rules, run through the example's Host as it joins the mod.
class DorvaFenTest extends Host {
    /**
     * One position serves every test; each test makes its own world and state manager, so no
     * reward marker carries over.
     */
    static final class_2338 POS = new class_2338(-7);
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    @BeforeAll
    static void startOnce() throws Exception {
        // Stderr is captured only while the entrypoint runs, so the init message can be checked
        // later and the old stream is put back.
        PrintStream err = System.err;
        System.setErr(new PrintStream(LOG, true));
        start();
        System.setErr(err);
    }

    /**
     * Even a rewarding use must answer PASS, so the invoker still offers the use to later
     * listeners.
     */
    static void use(class_1657 player, class_1937 world) {
        assertSame(class_1269.field_5811, use(player, world, POS));
    }

    // A player of the level uses a new chest in a new world.
    static class_2595 rewarded(int level) {
        class_3218 world = overworld(new HashMap<>());
        class_2595 chest = chest(world, POS);
        use(player(world, level), world);
        return chest;
    }

    @Test
    void startRegistersTheListenerAndLogs() {
        assertTrue(LOG.toString().contains("XP Chest Loot initialized!"));
        // The flag is set only by method_5431, so a level-0 use proves the registered listener
        // acted on the chest.
        assertTrue(rewarded(0).dirty);
    }

    // 1000 uses a band: its rolls each time, every item of its pool and no other (class_1802 lists
    // them in the order the pools add them), enchantments on the three groups alone, at its levels.
    @Test
    void lootFollowsTheLevelBand() {
        Set<class_1802> armour = EnumSet.of(field_8805, field_8058, field_8348, field_8285, field_22027,
                field_22028, field_22029, field_22030);
        Set<class_1802> swords = EnumSet.of(field_8802, field_22022);
        Set<class_1802> tools = EnumSet.of(field_8377, field_22024, field_22025);
        // Both edges of each band (9/10, 24/25, 49/50), so each boundary is crossed from both
        // sides.
        int[] levels = {9, 10, 24, 25, 49, 50};
        // Last item each band's pool reaches: level 9 stops at field_8403, 10 and 24 at
        // field_8377, 25 and 49 at field_8598, 50 at field_22025.
        class_1802[] lastOfPool = {field_8403, field_8377, field_8377, field_8598, field_8598, field_22025};
        for (int band = 0; band < levels.length; band++) {
            int level = levels[band];
            Set<class_1792> seen = new HashSet<>();
            int enchanted = 0;
            for (int i = 0; i < 1000; i++) {
                List<class_1799> stacks = stacks(rewarded(level));
                // Rolls per use: one below 25, two from 25 to 49, three from 50; level 49 gives 2.
                assertEquals(level < 25 ? 1 : level < 50 ? 2 : 3, stacks.size());
                for (class_1799 stack : stacks) {
                    seen.add(stack.item);
                    class_1893 kind = armour.contains(stack.item) ? field_9111 : swords.contains(stack.item)
                            ? field_9118 : tools.contains(stack.item) ? field_9131 : null;
                    if (!stack.enchantments.isEmpty()) {
                        enchanted++;
                        // Below 50 the group's enchantment is at 3; at 50 armour gets 4 and swords
                        // and tools 5. Map.of rejects a null key, so an enchanted item outside the
                        // three groups fails here.
                        int top = level < 50 ? 3 : kind == field_9111 ? 4 : 5;
                        assertEquals(Map.of(kind, top, field_9119, 3), stack.enchantments);
                    }
                }
            }
            // Over 1000 chests every pool item must appear; EnumSet.range depends on class_1802's
            // declaration order.
            assertEquals(EnumSet.range(field_8229, lastOfPool[band]), seen);
            // Nothing is enchanted below 25; from 25, at least one stack in 1000 is.
            assertEquals(level >= 25, enchanted > 0);
        }
    }

    @Test
    void aChestIsRewardedOncePerDimension() {
        class_3218 world = overworld(new HashMap<>());
        class_2595 chest = chest(world, POS);
        use(player(world, 60), world);
        List<class_1799> first = stacks(chest);
        // A second level-60 use of the same chest leaves its loot unchanged.
        use(player(world, 60), world);
        assertEquals(first, stacks(chest));
        // The nether shares the overworld's state manager, yet its chest at the same POS is still
        // rewarded, so markers are kept per dimension.
        class_3218 nether = new class_3218(new class_5321(new class_2960("minecraft:the_nether")),
                world.method_17983());
        chest = chest(nether, POS);
        use(player(nether, 0), nether);
        assertEquals(1, stacks(chest).size());
    }

    @Test
    void lootTableStacksComeFirstAndAFullChestWaits() {
        class_3218 world = overworld(new HashMap<>());
        class_2595 chest = chest(world, POS);
        class_1799[] loot = new class_1799[27];
        Arrays.fill(loot, new class_1799(field_8229));
        // All 27 slots are filled by the loot table, so once unpacked there is no room and the
        // chest stays unmarked.
        chest.setLoot(loot);
        use(player(world, 60), world);
        assertFalse(chest.dirty);
        // Freeing one slot lets the next use reward; the chest ends full again with 27 stacks.
        chest.method_5447(26, new class_1799(null));
        use(player(world, 60), world);
        assertEquals(27, stacks(chest).size());
    }

    @Test
    void otherUsesAreIgnored() {
        class_3218 world = overworld(new HashMap<>());
        class_1937 client = new class_1937(true, world.method_27983());
        chest(client, POS);
        // A client world (method_8608 true) must be skipped.
        use(player(world, 60), client);
        class_2595 chest = chest(world, POS);
        // A plain class_1657, not a server player, must be skipped.
        use(new class_1657(), world);
        // A block entity that is no chest must be skipped.
        world.blockEntities.put(POS, new class_2586());
        use(player(world, 60), world);
        world.blockEntities.put(POS, chest);
        use(player(world, 60), world);
        // Three stacks is exactly one level-60 reward, from the last use alone.
        assertEquals(3, stacks(chest).size());
    }

    @Test
    void markersSurviveARestart() {
        Map<String, class_2487> saved = new HashMap<>();
        class_3218 world = overworld(saved);
        chest(world, POS);
        use(player(world, 0), world);
        // save writes only states flagged dirty, so the marker must have been flagged to reach the
        // map.
        world.method_17983().save();
        world = overworld(saved);
        class_2595 chest = chest(world, POS);
        use(player(world, 0), world);
        // The fresh chest in the reloaded world gets nothing, so the marker was read back from the
        // saved data.
        assertEquals(List.of(), stacks(chest));
    }
}
