/*
 * Adds a heart-crystal drop to the death handler. After the original onLivingDeath body finishes,
 * a server-side death of an undefeatable entity spawns one stack of 3 to 5 heart crystals at the
 * entity's position. Client-side calls and ordinary entities get nothing extra.
 */
package ca.velderex.yomcraftaddons.mixin;

import com.baranhan123.undefeatables.handlers.MethodHelper;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.baranhan123.undefeatables.handlers.MobDeathHandler", remap = false)
public abstract class UndefeatablesHeartCrystalDropMixin {

    @Inject(method = "onLivingDeath(Lnet/neoforged/neoforge/event/entity/living/LivingDeathEvent;)V", at = @At("TAIL"), remap = false)
    private static void yom$heartCrystals(LivingDeathEvent event, CallbackInfo ci) {
        LivingEntity entity = event.getEntity();

        // Drops are spawned only on the server level. This check keeps the item from being created
        // on the client side.
        if (entity.level().isClientSide()) {
            return;
        }
        if (!MethodHelper.isUndefeatable(entity)) {
            return;
        }

        // The item is looked up by its registry id on each qualifying death rather than cached.
        Item item = BuiltInRegistries.ITEM.get(
                ResourceLocation.parse("heart_crystals:heart_crystal")
        );

        // The upper bound of nextInt is exclusive, so amount is 3, 4 or 5.
        int amount = ThreadLocalRandom.current().nextInt(3, 6);

        entity.spawnAtLocation(new ItemStack(item, amount));
    }
}
