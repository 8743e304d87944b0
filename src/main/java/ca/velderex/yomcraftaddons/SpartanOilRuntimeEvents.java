/*
 * Applies weapon oils on melee hits and shows oil details in tooltips, driven by an Oil compound
 * in the weapon's tag as read by ItemStackDataHelper. When a living attacker hits directly, the
 * oil effect on its main-hand item may change the damage, and one use is consumed, removing the
 * oil when none remain. Both handlers accept a weapon only through oilTag and build the same
 * display oil stack, which the effect receives and whose name labels the tooltip.
 */
package ca.velderex.yomcraftaddons;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.xiyu.spartanweaponryunofficial.api.oil.OilEffect;
import org.xiyu.spartanweaponryunofficial.util.ItemStackDataHelper;
import org.xiyu.spartanweaponryunofficial.util.OilHelper;

@EventBusSubscriber(modid = "yomcraft_addons")
public final class SpartanOilRuntimeEvents {
    // Guards against re-entry when an oil effect itself causes damage
    private static boolean applyingOilEffect;

    private SpartanOilRuntimeEvents() {
    }

    @SubscribeEvent
    public static void onOilDamage(LivingIncomingDamageEvent event) {
        // Damage raised while onUse runs passes through unchanged, so it neither triggers a second
        // oil effect nor consumes another use.
        if (applyingOilEffect) return;
        float dmg = event.getAmount();
        if (dmg <= 0f) return;

        DamageSource source = event.getSource();
        if (source == null) return;
        Entity attacker = source.getEntity();
        if (!(attacker instanceof LivingEntity user)) return;
        // Requiring the direct source to be the attacker limits this to direct hits; a projectile
        // or other intermediary entity as direct source is ignored.
        if (source.getDirectEntity() != attacker) return;

        ItemStack weapon = user.getMainHandItem();
        CompoundTag oilTag = oilTag(weapon);
        if (oilTag == null) return;

        OilEffect effect = OilHelper.getOilFromStack(weapon);
        if (effect == null) return;

        ItemStack displayOil = displayOil(oilTag, effect, weapon);
        Level level = user.level();
        LivingEntity target = event.getEntity();

        // The flag brackets only the onUse call; the value it returns replaces the incoming
        // damage.
        applyingOilEffect = true;
        float newDmg = effect.onUse(dmg, level, target, user, displayOil);
        applyingOilEffect = false;
        event.setAmount(newDmg);

        // UsesLeft was read as positive by oilTag, so the minimum here is 0: at 1 the whole Oil
        // compound is removed, at 3 it is rewritten as 2.
        int remaining = oilTag.getInt("UsesLeft") - 1;
        if (remaining <= 0) {
            ItemStackDataHelper.updateTag(weapon, t -> t.remove("Oil"));
        } else {
            ItemStackDataHelper.updateTag(weapon, t -> t.getCompound("Oil").putInt("UsesLeft", remaining));
        }
    }

    @SubscribeEvent
    public static void onOilTooltip(ItemTooltipEvent event) {
        ItemStack weapon = event.getItemStack();
        CompoundTag oilTag = oilTag(weapon);
        if (oilTag == null) return;

        OilEffect effect = OilHelper.getOilFromStack(weapon);
        if (effect == null) return;

        ItemStack displayOil = displayOil(oilTag, effect, weapon);
        event.getToolTip().add(Component.literal("Oil Applied: " + displayOil.getHoverName().getString()));
        // The effect appends its own lines between the oil name and the remaining-uses count.
        effect.getTooltip(displayOil, event.getToolTip());
        event.getToolTip().add(Component.literal("Oil Uses Remaining: " + oilTag.getInt("UsesLeft")));
    }

    /**
     * Returns the Oil compound only for a non-empty stack whose oil names an effect and has at
     * least one use left, and null otherwise, so callers need only a null check.
     */
    private static CompoundTag oilTag(ItemStack weapon) {
        if (weapon == null || weapon.isEmpty()) return null;
        CompoundTag tag = ItemStackDataHelper.getTag(weapon);
        if (tag == null || !tag.contains("Oil")) return null;
        CompoundTag oilTag = tag.getCompound("Oil");
        if (oilTag == null || oilTag.isEmpty()) return null;
        if (oilTag.getString("Effect").isEmpty() || oilTag.getInt("UsesLeft") <= 0) return null;
        return oilTag;
    }

    /**
     * A Potion entry yields a potion oil stack when the potion resolves; otherwise, or without
     * that entry, the plain oil stack for the effect is used.
     */
    private static ItemStack displayOil(CompoundTag oilTag, OilEffect effect, ItemStack weapon) {
        if (oilTag.contains("Potion")) {
            Potion potion = OilHelper.getPotionFromStack(weapon);
            if (potion != null) return OilHelper.makePotionOilStack(potion);
        }
        return OilHelper.makeOilStack(effect);
    }
}
