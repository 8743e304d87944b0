// Stand-in for Mutant Zombies: the Crawler mob with its natural-spawn predicate.
package net.petemc.mutantszombies.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class CrawlerEntity extends Monster {
    public CrawlerEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static boolean checkCrawlerSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return Monster.checkMonsterSpawnRules(type, level, reason, pos, random);
    }
}
