// Stand-in for Minecraft 1.21.1: the shared base of blocks, with their build properties.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    /**
     * The properties are dropped here, unlike vanilla.
     */
    protected BlockBehaviour(BlockBehaviour.Properties properties) {
    }

    public static class Properties {
        public static BlockBehaviour.Properties of() {
            return new BlockBehaviour.Properties();
        }
    }
}
