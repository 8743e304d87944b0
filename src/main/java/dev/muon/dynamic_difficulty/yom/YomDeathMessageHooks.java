/*
 * Adds a coloured 'Lvl.N ' prefix to mob names in death messages and to level-6 name tags.
 * decorateDeathMessage rebuilds a translatable message with the matching name arguments prefixed,
 * keeping the key, style and appended siblings. Any message it cannot match comes back unchanged.
 */
package dev.muon.dynamic_difficulty.yom;

import dev.muon.dynamic_difficulty.api.LevelingAPI;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.LivingEntity;

public final class YomDeathMessageHooks {
    private YomDeathMessageHooks() {
    }

    /**
     * Unlike the client hooks, level 6 has its own dark red here; levels outside 2 to 6 are white,
     * and the level is not clamped.
     */
    private static ChatFormatting fmt(int level) {
        return switch (level) {
            case 2 -> ChatFormatting.AQUA;
            case 3 -> ChatFormatting.YELLOW;
            case 4 -> ChatFormatting.DARK_PURPLE;
            case 5 -> ChatFormatting.RED;
            case 6 -> ChatFormatting.DARK_RED;
            default -> ChatFormatting.WHITE;
        };
    }

    public static MutableComponent levelPrefix(int lvl) {
        if (lvl == 6) {
            return Component.literal("Lvl.6 ").withStyle(ChatFormatting.DARK_RED);
        }
        return Component.literal("Lvl." + lvl + " ").withStyle(fmt(lvl));
    }

    public static Component decorateDeathMessage(Component msg, LivingEntity entity) {
        if (msg == null || entity == null || !LevelingAPI.hasLevel(entity)) return msg;
        int lvl = LevelingAPI.getLevel(entity);
        Component name = entity.getDisplayName();
        if (!(msg.getContents() instanceof TranslatableContents tc)) {
            return msg;
        }
        // Works on a copy of the argument array, so the original message keeps its arguments.
        Object[] args = tc.getArgs().clone();
        boolean replaced = false;
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            // An argument matches by equality or by plain text, and every match is prefixed. For
            // example, a level-3 zombie's name becomes a yellow 'Lvl.3 ' followed by the name.
            if (arg instanceof Component part && (part.equals(name) || part.getString().equals(name.getString()))) {
                args[i] = levelPrefix(lvl).append(name.copy());
                replaced = true;
            }
        }
        if (!replaced) return msg;
        // Only Component arguments could match; arguments of other types pass through unchanged.
        MutableComponent rebuilt = Component.translatable(tc.getKey(), args).setStyle(msg.getStyle());
        for (Component sibling : msg.getSiblings()) rebuilt.append(sibling.copy());
        return rebuilt;
    }

    /**
     * Ignores the entity and always shows the level-6 prefix, with the name also in dark red.
     */
    public static Component level6NameTag(Component base, LivingEntity ignored) {
        return levelPrefix(6).append(base.copy().withStyle(ChatFormatting.DARK_RED));
    }
}
