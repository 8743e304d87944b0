/*
 * Runs after the Undefeatables mob-creation handler for each entity joining a level, and acts only
 * on server-side living entities that the handler's helper reports as undefeatable. Each such
 * entity has its name tag made visible and gets one permanent modifier on its scale attribute,
 * with a random value. A flag in the entity's persistent data records that the modifier was added,
 * so later joins of the same entity do not stack another one.
 */
package ca.velderex.yomcraftaddons.mixin;

import com.baranhan123.undefeatables.handlers.MethodHelper;

import net.gigabit101.shrink.items.ItemShrinkDevice;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.baranhan123.undefeatables.handlers.MobCreationHandler", remap = false)
public abstract class UndefeatablesSpawnScaleMixin {
    @Inject(method = "onEntityJoinLevel(Lnet/neoforged/neoforge/event/entity/EntityJoinLevelEvent;)V", at = @At("TAIL"), remap = false)
    private static void yom$scaleUndefeatable(EntityJoinLevelEvent event, CallbackInfo info) {
        if (event.getEntity() instanceof LivingEntity living
                && !living.level().isClientSide()
                && MethodHelper.isUndefeatable(living)) {
            // Set on every qualifying join, before the once-only check, so the name tag stays
            // visible even after scaling is done.
            living.setCustomNameVisible(true);
            CompoundTag data = living.getPersistentData();
            // Apply the random scale only once per entity.
            if (data.getBoolean("yomUndefeatableScaleApplied")) return;
            AttributeInstance scale = living.getAttribute(Attributes.SCALE);
            if (scale != null) {
                // Math.random() is in [0, 1), so the value passed to createModifier runs from 0.25
                // up to just under 1.0; a roll of 0.5 gives 0.25 + 0.375 = 0.625.
                scale.addPermanentModifier(ItemShrinkDevice.createModifier(0.25D + Math.random() * 0.75D));
                // The flag is written only when the entity has a scale attribute, so an entity
                // without one is checked again on each join.
                data.putBoolean("yomUndefeatableScaleApplied", true);
            }
        }
    }
}
