// Stand-in for the game itself: one client, a world and a player, played from lines of text. It creates the mod's
// client entrypoints as the loader hands them over, fires command registration, then for each line runs a typed
// client command, ticks the client and draws a HUD frame, builds the scene, or opens and clicks screens, and prints
// what the player is shown. `help` lists the lines it takes.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;

public final class StandInGame {
    private static final String HELP = """
            /COMMAND                          run a client command
            tick [N]                          N client ticks (1), then one HUD frame
            player X Y Z [YAW PITCH]          place the player; it stands when a block is below its feet
            look YAW PITCH | launch VX VY VZ  turn the player | set its velocity, in the air
            health HEALTH [ABSORPTION]        set the player's health
            armor PROTECTION FEATHER_FALLING  boots with those enchantment levels
            hold WHO [off] ITEM [DRAW_TICKS]  WHO: me or a name; ITEM: none bow crossbow pearl mace
            block|water X Y Z [X2 Y2 Z2]      solid or water blocks, one or a region
            summon KIND NAME X Y Z [YAW PITCH] player zombie skeleton pillager piglin creeper spider tnt tntminecart
            summon KIND NAME X Y Z VX VY VZ [OWNER]  arrow fireball witherskull windcharge
            target NAME | ignite NAME         a mob attacks the player | a creeper is ignited
            title | pause | close             open the title screen, the pause screen, or none
            click X Y | drag X Y | release X Y  mouse on the open screen
            screenshot FILE                   save the last frame drawn as a PNG""";
    private static final class_1299<class_1297> TNT = new class_1299<>("tnt", 0.98, 0.98, 0.15);
    private static final class_1299<class_1297> TNT_MINECART = new class_1299<>("tnt_minecart", 0.98, 0.7, 0.6);
    private static final class_1299<class_1297> ARROW = new class_1299<>("arrow", 0.5, 0.5, 0.13);
    private static final class_1299<class_1297> FIREBALL = new class_1299<>("fireball", 1.0, 1.0, 0.85);
    private static final class_1299<class_1297> SMALL_PROJECTILE = new class_1299<>("small_projectile", 0.3125, 0.3125, 0.25);

    private final class_310 client = new class_310();
    private final class_1937 world = new class_1937();
    private final class_1657 player = new class_1657(world, "Player");
    private final Map<String, class_1297> named = new HashMap<>();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final Path gameDir;
    private final PrintStream out;
    private class_332 lastFrame = new class_332(client.width, client.height);
    private double mouseX;
    private double mouseY;

    private StandInGame(Path gameDir, PrintStream out) {
        this.gameDir = gameDir;
        this.out = out;
        player.pos = new class_243(0.5, 64, 0.5);
        player.onGround = true;
        world.entities.add(player);
        named.put("me", player);
        client.field_1724 = player;
        client.field_1687 = world;
    }

    public static void run(Path gameDir, List<String> entrypoints, BufferedReader in, PrintStream out) throws Exception {
        FabricLoader.setGameDir(gameDir);
        StandInGame game = new StandInGame(gameDir, out);
        for (String entrypoint : entrypoints) {
            Class<?> type = Class.forName(entrypoint, true, StandInGame.class.getClassLoader());
            ((ClientModInitializer) type.getConstructor().newInstance()).onInitializeClient();
        }
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            // The registry access handed to each callback is an empty anonymous object with
            // nothing behind it, unlike the game's, which is backed by its registries.
            callback.register(game.dispatcher, new class_7157() { });
        }
        out.println("ready: " + entrypoints);
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                game.handle(line);
            } catch (RuntimeException | IOException e) {
                out.println("error: " + (e.getMessage() != null ? e.getMessage() : e) + " (help lists the lines)");
            }
        }
    }

    private void handle(String line) throws IOException {
        if (line.startsWith("/")) {
            player.actionBar = null;
            try {
                dispatcher.execute(line.substring(1), () -> client);
                out.println(player.actionBar == null ? "ok" : "action bar: " + player.actionBar.getString()
                        + " (" + (player.actionBar instanceof class_5250 text && text.formatting != null ? text.formatting : "plain") + ")");
            } catch (CommandSyntaxException e) {
                out.println("error: " + e.getMessage());
            }
            return;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "help" -> out.println(HELP);
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    tick();
                }
                // A HUD frame is drawn only once, after the whole tick batch, not once per
                // rendered frame as in the game.
                lastFrame = new class_332(client.width, client.height);
                for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners()) {
                    // The tick counter passed is an empty anonymous object, so it carries no tick
                    // delta, unlike the game's.
                    callback.onHudRender(lastFrame, new class_9779() { });
                }
                printCalls("frame", lastFrame.calls);
            }
            case "player" -> {
                player.pos = vec(w, 1);
                if (w.length > 5) {
                    rotate(player, w, 4);
                }
                player.velocity = class_243.field_1353;
                player.onGround = world.solid.contains(new class_2338(class_3532.method_15357(player.pos.field_1352),
                        class_3532.method_15357(player.pos.field_1351 - 0.01), class_3532.method_15357(player.pos.field_1350)));
            }
            case "look" -> rotate(player, w, 1);
            case "launch" -> {
                player.velocity = vec(w, 1);
                player.onGround = false;
            }
            case "health" -> {
                player.health = Float.parseFloat(w[1]);
                player.absorption = w.length > 2 ? Float.parseFloat(w[2]) : 0.0f;
            }
            case "armor" -> {
                class_2378<class_1887> enchantments = world.method_30349().method_30530(class_7924.field_41265);
                class_1799 boots = new class_1799(new class_1792());
                boots.enchantments.put(enchantments.method_46747(class_1893.field_9111), Integer.parseInt(w[1]));
                boots.enchantments.put(enchantments.method_46747(class_1893.field_9129), Integer.parseInt(w[2]));
                player.method_31548().slots[36] = boots;
            }
            case "hold" -> hold(w);
            case "block", "water" -> {
                int[] a = {Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])};
                int[] b = w.length > 6 ? new int[] {Integer.parseInt(w[4]), Integer.parseInt(w[5]), Integer.parseInt(w[6])} : a;
                for (int x = Math.min(a[0], b[0]); x <= Math.max(a[0], b[0]); x++) {
                    for (int y = Math.min(a[1], b[1]); y <= Math.max(a[1], b[1]); y++) {
                        for (int z = Math.min(a[2], b[2]); z <= Math.max(a[2], b[2]); z++) {
                            (w[0].equals("block") ? world.solid : world.water).add(new class_2338(x, y, z));
                        }
                    }
                }
            }
            case "summon" -> summon(w);
            case "target" -> {
                class_1308 mob = (class_1308) entity(w[1]);
                mob.target = player;
                mob.attacking = true;
            }
            case "ignite" -> ((class_1548) entity(w[1])).ignited = true;
            case "title" -> show(new class_442());
            case "pause" -> show(new class_433());
            case "close" -> show(null);
            case "click", "drag", "release" -> mouse(w[0], Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "screenshot" -> {
                Path file = gameDir.resolve(w[1]);
                ImageIO.write(lastFrame.image, "png", file.toFile());
                out.println("saved " + file);
            }
            default -> throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    /** Moves projectiles and counts item use down, finds the entity under the crosshair, then ends the tick. */
    private void tick() {
        // Only projectiles move here: the player and mobs keep their position and never fall,
        // whatever their velocity, unlike the game, which moves every entity each tick.
        for (class_1297 entity : world.entities) {
            if (entity instanceof class_1676 projectile) {
                projectile.pos = projectile.pos.method_1019(projectile.velocity);
                projectile.velocity = projectile.velocity.method_1021(projectile.drag).method_1023(0, projectile.gravity, 0);
            }
            if (entity instanceof class_1309 living && living.usingItem) {
                living.useTimeLeft--;
            }
        }
        double yaw = Math.toRadians(player.yaw);
        double pitch = Math.toRadians(player.pitch);
        class_243 look = new class_243(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
        class_243 eyes = player.method_33571();
        class_243 reach = world.method_17742(new class_3959(eyes, eyes.method_1019(look.method_1021(
                player.method_45325(class_5134.field_47759))), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player)).method_17784();
        client.field_1692 = null;
        double nearest = Double.MAX_VALUE;
        for (class_1297 entity : world.entities) {
            Optional<class_243> hit = entity == player ? Optional.empty() : entity.method_5829().method_992(eyes, reach);
            if (hit.isPresent() && hit.get().method_1022(eyes) < nearest) {
                nearest = hit.get().method_1022(eyes);
                client.field_1692 = entity;
            }
        }
        // Only END_CLIENT_TICK listeners are fired; START_CLIENT_TICK listeners never run here,
        // unlike the game, which fires both every tick.
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(client);
        }
        if (client.field_1755 != null) {
            client.field_1755.method_25393();
        }
    }

    private void hold(String[] w) {
        class_1309 holder = (class_1309) entity(w[1]);
        boolean offHand = w[2].equals("off");
        int at = offHand ? 3 : 2;
        class_1799 stack = switch (w[at]) {
            case "none" -> class_1799.field_8037;
            case "bow" -> new class_1799(new class_1753());
            case "crossbow" -> new class_1799(new class_1764());
            case "pearl" -> new class_1799(new class_1776());
            case "mace" -> new class_1799(new class_9362());
            default -> throw new IllegalArgumentException("unknown item: " + w[at]);
        };
        stack.charged = stack.method_7909() instanceof class_1764;
        if (offHand) {
            holder.offHand = stack;
        } else {
            holder.mainHand = stack;
        }
        holder.usingItem = false;
        if (w.length > at + 1) {
            holder.useFor(Integer.parseInt(w[at + 1]));
        }
    }

    private void summon(String[] w) {
        String name = w[2];
        class_1297 entity = switch (w[1]) {
            case "player" -> new class_1657(world, name);
            case "zombie" -> new class_1308(class_1299.field_6051, world, name);
            case "spider" -> new class_1308(class_1299.field_6079, world, name);
            case "skeleton" -> new class_1547(class_1299.field_6137, world, name);
            case "pillager" -> new class_1604(class_1299.field_6105, world, name);
            case "piglin" -> new class_4836(class_1299.field_22281, world, name);
            case "creeper" -> new class_1548(class_1299.field_6046, world, name);
            case "tnt" -> new class_1541(TNT, world, name);
            case "tntminecart" -> new class_1701(TNT_MINECART, world, name);
            case "arrow" -> new class_1665(ARROW, world, name);
            case "fireball" -> new class_1674(FIREBALL, world, name);
            case "witherskull" -> new class_1687(SMALL_PROJECTILE, world, name);
            case "windcharge" -> new class_8956(SMALL_PROJECTILE, world, name);
            default -> throw new IllegalArgumentException("unknown kind: " + w[1]);
        };
        entity.pos = vec(w, 3);
        if (entity instanceof class_1676 projectile) {
            projectile.velocity = vec(w, 6);
            projectile.owner = w.length > 9 ? entity(w[9]) : null;
            if (projectile instanceof class_1665) {
                projectile.drag = 0.99;
                projectile.gravity = 0.05;
            }
        } else if (w.length > 7) {
            rotate(entity, w, 6);
        }
        world.entities.add(entity);
        named.put(name, entity);
    }

    private void show(class_437 screen) {
        client.method_1507(screen);
        printScreen();
    }

    private void mouse(String action, double x, double y) {
        class_437 screen = client.field_1755;
        if (screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        class_11909 click = new class_11909(x, y, 0);
        switch (action) {
            case "click" -> screen.method_25402(click, false);
            case "drag" -> screen.method_25403(click, x - mouseX, y - mouseY);
            default -> screen.method_25406(click);
        }
        mouseX = x;
        mouseY = y;
        printScreen();
    }

    /** Draws the open screen and prints its widgets and what else it drew. */
    private void printScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            out.println("screen: none");
            return;
        }
        lastFrame = new class_332(client.width, client.height);
        screen.method_25394(lastFrame, (int) mouseX, (int) mouseY, 0.0f);
        out.println("screen: " + screen.method_25440().getString());
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 widget) {
                out.printf("widget \"%s\" %d %d %d %d %s%n", widget.method_25369().getString(), widget.method_46426(),
                        widget.method_46427(), widget.method_25368(), widget.method_25364(), widget.field_22764 ? "visible" : "hidden");
            }
        }
        printCalls("drawn", lastFrame.calls);
    }

    /** Prints the calls of a frame; runs of one-pixel fills of one colour are printed as one line of pixels. */
    private void printCalls(String header, List<String> calls) {
        out.println(header + ": " + calls.size() + " calls");
        String color = null;
        int count = 0;
        int[] bounds = new int[4];
        for (String call : calls) {
            String[] p = call.split(" ");
            boolean pixel = p[0].equals("fill") && Integer.parseInt(p[3]) == Integer.parseInt(p[1]) + 1
                    && Integer.parseInt(p[4]) == Integer.parseInt(p[2]) + 1;
            if (count > 0 && !(pixel && p[5].equals(color))) {
                out.printf("pixels %d %d %d %d %s (%d)%n", bounds[0], bounds[1], bounds[2], bounds[3], color, count);
                count = 0;
            }
            if (!pixel) {
                out.println(call);
                continue;
            }
            int x = Integer.parseInt(p[1]);
            int y = Integer.parseInt(p[2]);
            bounds = count == 0 ? new int[] {x, y, x, y}
                    : new int[] {Math.min(bounds[0], x), Math.min(bounds[1], y), Math.max(bounds[2], x), Math.max(bounds[3], y)};
            color = p[5];
            count++;
        }
        if (count > 0) {
            out.printf("pixels %d %d %d %d %s (%d)%n", bounds[0], bounds[1], bounds[2], bounds[3], color, count);
        }
    }

    private class_1297 entity(String name) {
        class_1297 entity = named.get(name);
        if (entity == null) {
            throw new IllegalArgumentException("nothing is named " + name);
        }
        return entity;
    }

    private static class_243 vec(String[] w, int at) {
        return new class_243(Double.parseDouble(w[at]), Double.parseDouble(w[at + 1]), Double.parseDouble(w[at + 2]));
    }

    private static void rotate(class_1297 entity, String[] w, int at) {
        entity.yaw = Float.parseFloat(w[at]);
        entity.pitch = Float.parseFloat(w[at + 1]);
    }
}
