/*
 * Runs a two-step emerald-block breeding on the server. A player uses the block on one adult
 * villager to select it, then on a second to pair them. From then on, tick walks the pair together
 * and spawns a baby once they are within 2 blocks, or drops the pair after TIMEOUT ticks. All
 * state lives in static in-memory maps keyed by UUID. interact returns null when it does not
 * handle the interaction.
 */
package ca.velderex.yomcraftaddons;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class VillagerEmeraldBreeding {
    /**
     * Maps each player to the villager they selected first, so each player has at most one pending
     * selection.
     */
    private static final Map<UUID, UUID> FIRST = new HashMap<>();
    /**
     * Both villagers' UUIDs map to the same Pair, so either one can be looked up and clear can
     * remove both.
     */
    private static final Map<UUID, Pair> ACTIVE = new HashMap<>();
    /**
     * Measured in ticks of villager a, so 400 is 20 seconds at 20 ticks per second.
     */
    private static final long TIMEOUT = 400L;

    private VillagerEmeraldBreeding() {}

    public static InteractionResult interact(Villager villager, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!stack.is(Items.EMERALD_BLOCK)) return null;
        // A non-zero age rules out babies (negative) and adults still on breeding cooldown
        // (positive).
        if (villager.isBaby() || villager.getAge() != 0) return null;
        // The client reports success without touching state; only the server continues.
        if (villager.level().isClientSide) return InteractionResult.sidedSuccess(true);
        ServerLevel level = (ServerLevel) villager.level();

        UUID playerId = player.getUUID();
        UUID firstId = FIRST.get(playerId);
        if (firstId == null) {
            consume(stack, player);
            FIRST.put(playerId, villager.getUUID());
            hearts(level, villager, 5);
            return InteractionResult.sidedSuccess(false);
        }
        // Using the block on the already selected villager shows hearts, consumes nothing and
        // keeps the selection.
        if (firstId.equals(villager.getUUID())) {
            hearts(level, villager, 2);
            return InteractionResult.sidedSuccess(false);
        }
        // If the first villager is gone, dead, a baby, on cooldown or more than 32 blocks away
        // (1024 is 32 squared), the selection is dropped and the second block is kept.
        if (!(level.getEntity(firstId) instanceof Villager spouse) || !spouse.isAlive() || spouse.isBaby() || spouse.getAge() != 0 || spouse.distanceToSqr(villager) > 1024.0D) {
            FIRST.remove(playerId);
            return null;
        }
        consume(stack, player);
        FIRST.remove(playerId);
        Pair pair = new Pair(spouse.getUUID(), villager.getUUID(), spouse.level() == villager.level() ? 0 : -1);
        ACTIVE.put(spouse.getUUID(), pair);
        ACTIVE.put(villager.getUUID(), pair);
        hearts(level, spouse, 7);
        hearts(level, villager, 7);
        spouse.getNavigation().moveTo(villager, 0.65D);
        villager.getNavigation().moveTo(spouse, 0.65D);
        return InteractionResult.sidedSuccess(false);
    }

    /**
     * Any unpaired villager walks toward the nearest player within 10 blocks who holds an emerald
     * block in either hand. Only villager a of a pair goes past the next check, so the pair's
     * counter advances once per tick.
     */
    public static void tick(Villager villager) {
        if (villager.level().isClientSide) return;
        if (!ACTIVE.containsKey(villager.getUUID())) {
            Player player = villager.level().getNearestPlayer(villager, 10.0D);
            if (player != null && (player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.EMERALD_BLOCK)
                    || player.getItemInHand(InteractionHand.OFF_HAND).is(Items.EMERALD_BLOCK)))
                villager.getNavigation().moveTo(player, 0.60D);
        }

        Pair pair = ACTIVE.get(villager.getUUID());
        if (pair == null || !pair.a.equals(villager.getUUID())) return;
        ServerLevel level = (ServerLevel) villager.level();
        if (!(level.getEntity(pair.b) instanceof Villager partner) || !villager.isAlive() || !partner.isAlive() || villager.isBaby() || partner.isBaby()) {
            clear(pair);
            return;
        }

        // The counter rises before the timeout check, so the pair is cleared on its 401st driven
        // tick.
        if (++pair.ticks > TIMEOUT) { clear(pair); return; }
        villager.getNavigation().moveTo(partner, 0.65D);
        partner.getNavigation().moveTo(villager, 0.65D);
        // Hearts appear every 10th tick while the two villagers approach each other.
        if (pair.ticks % 10 == 0) {
            hearts(level, villager, 1);
            hearts(level, partner, 1);
        }
        // A squared distance of 4 means they must be within 2 blocks to breed.
        if (villager.distanceToSqr(partner) > 4.0D) return;

        // If no offspring comes back, the pair is still stopped and cleared, and neither parent's
        // age changes.
        Villager child = villager.getBreedOffspring(level, partner);
        if (child != null) {
            // A negative age makes the child a baby; parent age 6000 fails interact's age check
            // until it counts back down to 0.
            child.setAge(-24000);
            child.moveTo((villager.getX() + partner.getX()) * 0.5D, (villager.getY() + partner.getY()) * 0.5D, (villager.getZ() + partner.getZ()) * 0.5D, villager.getYRot(), 0.0F);
            level.addFreshEntity(child);
            villager.setAge(6000);
            partner.setAge(6000);
            hearts(level, villager, 12);
            hearts(level, partner, 12);
            hearts(level, child, 12);
        }
        villager.getNavigation().stop();
        partner.getNavigation().stop();
        clear(pair);
    }

    /**
     * Creative players (instabuild) keep their block.
     */
    private static void consume(ItemStack stack, Player player) { if (!player.getAbilities().instabuild) stack.shrink(1); }
    private static void hearts(ServerLevel level, Villager villager, int count) {
        level.sendParticles(ParticleTypes.HEART, villager.getX(), villager.getY() + 1.0D, villager.getZ(), count, 0.35D, 0.35D, 0.35D, 0.02D);
    }
    private static void clear(Pair pair) { ACTIVE.remove(pair.a); ACTIVE.remove(pair.b); }

    /**
     * a is the villager whose tick drives the pair and b is its partner; ticks counts the driven
     * ticks.
     */
    private static final class Pair {
        final UUID a;
        final UUID b;
        int ticks;
        Pair(UUID a, UUID b, int ticks) { this.a = a; this.b = b; this.ticks = Math.max(0, ticks); }
    }
}
