/*
 * Item that adds one life to the shared Souls pool in MelroViaSavedData when used, with a limit of
 * 10. The server does all the work. It checks that Souls are configured, enabled and the game is
 * not over, raises the count, and takes one item from the stack. It then announces the use with a
 * title, a sound, a chat line and a tab list refresh. The client side returns success without
 * changing anything.
 */
package com.melrovia.challenge;

import com.melrovia.MelroViaEvents;
import com.melrovia.MelroViaSavedData;
import com.melrovia.SoulsUiHooks;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ChallengeTokenItem extends Item {

    public ChallengeTokenItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Client calls and non-server players end here without touching data, and the server-side
        // call decides the real outcome.
        if (level.isClientSide || !(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.success(stack);
        }

        MinecraftServer server = serverPlayer.getServer();
        if (server == null) {
            return InteractionResultHolder.pass(stack);
        }

        MelroViaSavedData data = MelroViaSavedData.get(server);
        // If any of the three checks fails, the use is refused and the stack is left whole.
        if (!data.isConfigured() || !data.isSetupEnabled() || data.isGameOver()) {
            serverPlayer.sendSystemMessage(Component.literal(
                    "[Hearthside] Souls are inactive in this world."));
            return InteractionResultHolder.fail(stack);
        }

        // At 9 lives the use goes ahead and reaches 10. At 10 or more it is refused before
        // addLives runs.
        if (data.getLives() >= 10) {
            serverPlayer.sendSystemMessage(Component.literal(
                    "[Hearthside] Shared Souls are already at the maximum of 10."));
            return InteractionResultHolder.fail(stack);
        }

        // The value addLives returns is shown as the shared total in the chat line below.
        int newCount = data.addLives(1);
        SoulsUiHooks.broadcastSoulUsed(server, serverPlayer.getName().getString());
        // One token is used up only after the count has been raised.
        stack.shrink(1);

        MelroViaEvents.broadcastSound(server, SoundEvents.PLAYER_LEVELUP, 1.0f, 1.15f);

        server.getPlayerList().broadcastSystemMessage(Component.literal(
                "[Hearthside] " + serverPlayer.getName().getString() + " used a Soul. Shared lives: " + newCount), false);
        // The tab list is refreshed after the change so every online player sees the new count.
        MelroViaEvents.updateTabList(server);
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // Every stack shows the same fixed tooltip line.
        tooltip.add(Component.literal("+1 Game Life").withStyle(ChatFormatting.GREEN));
    }
}
