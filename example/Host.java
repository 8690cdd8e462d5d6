// The example: plays Fabric Loader's and the server's part, so that the mod's jobs can be run.
import java.util.*;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.*;

public class Host {
    public static void main(String[] args) throws Exception {
        start();
        Map<String, class_2487> saved = new HashMap<>();
        class_3218 world = overworld(saved);
        for (int i = 0; i < args.length; i++) {
            class_2338 pos = new class_2338(i);
            class_2595 chest = chest(world, pos);
            for (int use = 1; use <= 2; use++) {
                use(player(world, Integer.parseInt(args[i])), world, pos);
                System.out.println("level " + args[i] + ", use " + use + ": " + stacks(chest));
            }
        }
        world.method_17983().save();
        // The restart: a new world and state manager over the same saved data, a fresh chest.
        world = overworld(saved);
        class_2595 chest = chest(world, new class_2338(0));
        use(player(world, 0), world, new class_2338(0));
        System.out.println("after the restart: " + stacks(chest));
    }

    // As Fabric Loader does: create fabric.mod.json's main entrypoint and call onInitialize.
    static void start() throws Exception {
        Scanner json = new Scanner(Host.class.getResourceAsStream("/fabric.mod.json"));
        json.findWithinHorizon("\"main\"\\s*:\\s*\\[\\s*\"([^\"]+)\"", 0);
        ((ModInitializer) Class.forName(json.match().group(1)).getConstructor().newInstance()).onInitialize();
    }

    static class_3218 overworld(Map<String, class_2487> saved) {
        return new class_3218(new class_5321(new class_2960("minecraft:overworld")), new class_26(saved));
    }

    static class_3222 player(class_3218 world, int level) {
        class_3222 player = new class_3222(world);
        player.field_7520 = level;
        return player;
    }

    static class_2595 chest(class_1937 world, class_2338 pos) {
        class_2595 chest = new class_2595();
        world.blockEntities.put(pos, chest);
        return chest;
    }

    // As the server does when a player uses the block at pos.
    static class_1269 use(class_1657 player, class_1937 world, class_2338 pos) {
        return UseBlockCallback.EVENT.invoker().interact(player, world, null, new class_3965(pos));
    }

    static List<class_1799> stacks(class_2595 chest) {
        List<class_1799> stacks = new ArrayList<>();
        for (int slot = 0; slot < chest.method_5439(); slot++) {
            if (!chest.method_5438(slot).method_7960()) {
                stacks.add(chest.method_5438(slot));
            }
        }
        return stacks;
    }
}
