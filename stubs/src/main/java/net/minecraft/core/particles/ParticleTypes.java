// Stand-in for Minecraft 1.21.1: the particle kinds the code spawns.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<DustParticleOptions> DUST = new ParticleType<>() {
    };
    public static final SimpleParticleType HEART = new SimpleParticleType();
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType();
}
