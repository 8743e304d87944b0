/*
 * For the magic skill slot only, replaces the perk effect text on the skill screen with a compact
 * spell power line. Every other skill gets the original text.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.bandit.reskillable.Configuration;
import net.bandit.reskillable.common.skills.SkillAttributeBonus;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.bandit.reskillable.client.screen.SkillScreen", remap = false)
public abstract class ReskillableMagicPerkDisplayMixin {
    @Inject(method = "buildConfiguredBuiltInPerkEffects", at = @At("HEAD"), cancellable = true, remap = false)
    private void yomcraft$forceCompactMagicText(
        Configuration.BuiltInSkillSlot skillSlot,
        SkillAttributeBonus bonus,
        int skillLevel,
        CallbackInfoReturnable<Component> returnable
    ) {
        // The skill name is compared ignoring case, so Magic and MAGIC also match.
        if (skillSlot == null || skillSlot.skill == null || !"magic".equalsIgnoreCase(skillSlot.skill)) {
            return;
        }

        int perkStep = skillSlot.getPerkStep();
        // A non-positive perk step falls back to 5, which also keeps the division below from
        // dividing by zero.
        if (perkStep <= 0) {
            perkStep = 5;
        }
        // Integer division counts only completed steps: level 17 with step 5 gives 3 steps, shown
        // as +45% Spell Power.
        final int completedSteps = skillLevel / perkStep;
        final int bonusPercent = completedSteps * 15;

        returnable.setReturnValue(
            Component.literal("+" + bonusPercent + "%")
                .withStyle(ChatFormatting.AQUA)
                .append(Component.literal(" ✨ Spell Power")
                    .withStyle(ChatFormatting.GRAY))
        );
    }
}
