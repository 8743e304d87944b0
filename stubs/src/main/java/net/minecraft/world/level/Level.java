// Stand-in for Minecraft 1.21.1: a level keeping its blocks (air where none is set), its entities,
// its clock and its registries in memory.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    // Advanced by the server level's tick.
    protected long gameTime;
    protected long dayTime;
    protected Difficulty difficulty = Difficulty.NORMAL;
    private BlockPos sharedSpawnPos = BlockPos.ZERO;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    /**
     * Always null in this stub unless a subclass overrides it; in vanilla a server level returns
     * its server and only a client level gives null.
     */
    public MinecraftServer getServer() {
        return null;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    // Vanilla's sky darkening from the time of day (clear weather): night once it reaches 4 of 11.
    // The nether and the end have fixed time and no night.
    public boolean isNight() {
        if (dimension == NETHER || dimension == END) {
            return false;
        }
        double d = ((dayTime % 24000L) / 24000.0D - 0.25D + 1.0D) % 1.0D;
        double timeOfDay = (d * 2.0D + (0.5D - Math.cos(d * Math.PI) / 2.0D)) / 3.0D;
        double light = Math.max(0.0D, Math.min(1.0D, Math.cos(timeOfDay * Math.PI * 2.0D) * 2.0D + 0.5D));
        return (int) ((1.0D - light) * 11.0D) >= 4;
    }

    @Override
    public Difficulty getDifficulty() {
        return difficulty;
    }

    public BlockPos getSharedSpawnPos() {
        return sharedSpawnPos;
    }

    /**
     * The angle is dropped here, while vanilla keeps it with the spawn position.
     */
    public void setDefaultSpawnPos(BlockPos pos, float angle) {
        this.sharedSpawnPos = pos.immutable();
    }

    // Overworld height; the other dimensions share it here.
    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * The flags are ignored: unlike vanilla, no neighbour updates, client sync or block callbacks
     * happen, and only the stored state changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) {
            return false;
        }
        BlockState old = state.isAir() ? blocks.remove(pos) : blocks.put(pos.immutable(), state);
        return old != state && !(old == null && state.isAir());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    // Every stored block counts as motion blocking (no leaves are modelled); an empty column gives the floor.
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (!getBlockState(cursor.set(pos.getX(), y, pos.getZ())).isAir()) {
                return new BlockPos(pos.getX(), y + 1, pos.getZ());
            }
        }
        return new BlockPos(pos.getX(), getMinBuildHeight(), pos.getZ());
    }

    // NeoForge's EntityJoinLevelEvent comes first; cancelling it keeps the entity out.
    public boolean addFreshEntity(Entity entity) {
        // Only an entity already in the list is refused here; vanilla's server level also refuses
        // any entity whose UUID is already in use.
        if (entities.contains(entity) || NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled()) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public List<? extends Player> players() {
        return entities.stream().filter(entity -> entity instanceof Player && !entity.isRemoved()).map(entity -> (Player) entity).toList();
    }

    // Only spectators are ignored, as in vanilla; a negative distance means any distance.
    public Player getNearestPlayer(Entity entity, double distance) {
        Player nearest = null;
        double best = distance < 0.0D ? Double.MAX_VALUE : distance * distance;
        for (Player player : players()) {
            double d = player.distanceToSqr(entity.getX(), entity.getY(), entity.getZ());
            if (!player.isSpectator() && d < best) {
                best = d;
                nearest = player;
            }
        }
        return nearest;
    }

    // Client levels draw it; a server level has nothing to show.
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }
}
