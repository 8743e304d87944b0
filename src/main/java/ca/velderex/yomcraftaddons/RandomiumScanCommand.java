/*
 * Adds a `/yomcraft randomiumscan` command that counts three ore block kinds in a column region
 * around the calling player and finds the closest one. The handler resolves the player, visits
 * every block in the region, tallies matches by block description id and tracks the nearest match
 * by squared distance. It then prints one summary line to standard output and returns the match
 * count.
 */
package ca.velderex.yomcraftaddons;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class RandomiumScanCommand {
    /**
     * Horizontal half-width: x and z each run from the player's coordinate minus 48 to plus 48, so
     * 97 × 97 = 9409 columns are scanned over every build layer.
     */
    private static final int RADIUS = 48;

    private RandomiumScanCommand() {
    }

    public static void onRegisterCommands(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.literal("yomcraft");
        root.then(Commands.literal("randomiumscan").executes(context -> scan(context.getSource())));
        event.getDispatcher().register(root);
    }

    private static int scan(CommandSourceStack source) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, such as the server
        // console, so nothing is scanned.
        var player = source.getPlayerOrException();
        var level = player.serverLevel();
        var origin = player.blockPosition();
        int minY = level.getMinBuildHeight();
        int maxY = level.getMaxBuildHeight() - 1;

        int found = 0;
        int stone = 0;
        int deepslate = 0;
        int end = 0;
        long bestDistance = Long.MAX_VALUE;
        int bestX = 0;
        int bestY = 0;
        int bestZ = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // Scans every block in a square column around the player over the full world height.
        for (int x = origin.getX() - RADIUS; x <= origin.getX() + RADIUS; x++) {
            for (int z = origin.getZ() - RADIUS; z <= origin.getZ() + RADIUS; z++) {
                for (int y = minY; y <= maxY; y++) {
                    pos.set(x, y, z);
                    // Matching on the description id string recognises the ore blocks without
                    // referencing their block classes.
                    String key = level.getBlockState(pos).getBlock().getDescriptionId();
                    boolean matched = false;
                    if ("block.randomium.randomium_ore".equals(key)) {
                        stone++;
                        matched = true;
                    } else if ("block.randomium.randomium_ore_deepslate".equals(key)) {
                        deepslate++;
                        matched = true;
                    } else if ("block.randomium.randomium_ore_end".equals(key)) {
                        end++;
                        matched = true;
                    }
                    if (matched) {
                        found++;
                        long dx = x - origin.getX();
                        long dy = y - origin.getY();
                        long dz = z - origin.getZ();
                        // Squared distance is enough for comparing, so no square root is taken;
                        // offsets 3, -4, 0 give 25. The strict < keeps the first of equal-distance
                        // matches in x, then z, then y loop order.
                        long distance = dx * dx + dy * dy + dz * dz;
                        if (distance < bestDistance) {
                            bestDistance = distance;
                            bestX = x;
                            bestY = y;
                            bestZ = z;
                        }
                    }
                }
            }
        }

        String result = "[YomCraft Randomium Scan] total=" + found
                + " stone=" + stone
                + " deepslate=" + deepslate
                + " end=" + end
                + (found > 0
                ? " nearest=" + bestX + "," + bestY + "," + bestZ
                : " NONE FOUND within " + RADIUS + " horizontal blocks, full world height");
        System.out.println(result);
        // Brigadier takes this int as the command's result: the number of matching blocks, or 0
        // when none were found.
        return found;
    }
}
