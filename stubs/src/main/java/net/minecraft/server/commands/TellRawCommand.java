// Stand-in for Minecraft 1.21.1: /tellraw <targets> <json message>, with @s/@a/@p or a player name as
// targets and a JSON text component (text, translate/with, color, format flags, extra).
package net.minecraft.server.commands;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;

public class TellRawCommand {
    private static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(
            Component.translatableWithFallback("argument.entity.notfound.player", "No player was found"));
    private static final DynamicCommandExceptionType ERROR_INVALID_JSON = new DynamicCommandExceptionType(
            message -> Component.translatableWithFallback("argument.component.invalid", "Invalid chat component: %s", message));

    private static final Gson GSON = new Gson();

    private static final ArgumentType<String> TARGETS = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    };

    private static final ArgumentType<Component> MESSAGE = reader -> {
        // Strict JSON, as the game reads it: a bare word is no component.
        try {
            JsonReader json = new JsonReader(new java.io.StringReader(reader.getRemaining()));
            Component component = toComponent(GSON.getAdapter(JsonElement.class).read(json));
            if (json.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonParseException("Trailing data after the component");
            }
            reader.setCursor(reader.getString().length());
            return component;
        } catch (IOException | RuntimeException e) {
            throw ERROR_INVALID_JSON.createWithContext(reader, e.getMessage());
        }
    };

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("tellraw")
                .requires(source -> source.hasPermission(2))
                .then(Commands.argument("targets", TARGETS)
                        .then(Commands.argument("message", MESSAGE)
                                .executes(context -> {
                                    Component message = context.getArgument("message", Component.class);
                                    List<ServerPlayer> targets = targets(context);
                                    for (ServerPlayer player : targets) {
                                        player.sendSystemMessage(message, false);
                                    }
                                    return targets.size();
                                }))));
    }

    private static List<ServerPlayer> targets(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        String selector = context.getArgument("targets", String.class);
        List<ServerPlayer> all = source.getServer().getPlayerList().getPlayers();
        List<ServerPlayer> found = new ArrayList<>();
        switch (selector) {
            case "@s" -> {
                if (source.getEntity() instanceof ServerPlayer player) {
                    found.add(player);
                }
            }
            case "@a" -> found.addAll(all);
            case "@p" -> all.stream()
                    .min(Comparator.comparingDouble(player -> player.distanceToSqr(source.getPosition())))
                    .ifPresent(found::add);
            default -> {
                ServerPlayer named = source.getServer().getPlayerList().getPlayerByName(selector);
                if (named != null) {
                    found.add(named);
                }
            }
        }
        if (found.isEmpty()) {
            throw NO_PLAYERS_FOUND.create();
        }
        return found;
    }

    private static MutableComponent toComponent(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return Component.literal(json.getAsString());
        }
        if (json.isJsonArray()) {
            MutableComponent first = null;
            for (JsonElement element : json.getAsJsonArray()) {
                MutableComponent part = toComponent(element);
                if (first == null) {
                    first = part;
                } else {
                    first.append(part);
                }
            }
            if (first == null) {
                throw new JsonParseException("Unexpected empty array of components");
            }
            return first;
        }
        // Only "text" and "translate" components are built here, and any other object is rejected.
        // Minecraft also accepts score, selector, keybind and nbt components, and keeps
        // hoverEvent, clickEvent, insertion and font, which this stub ignores.
        JsonObject object = json.getAsJsonObject();
        MutableComponent component;
        if (object.has("text")) {
            component = Component.literal(object.get("text").getAsString());
        } else if (object.has("translate")) {
            List<Object> args = new ArrayList<>();
            if (object.has("with")) {
                for (JsonElement arg : object.getAsJsonArray("with")) {
                    args.add(arg.isJsonPrimitive() ? arg.getAsString() : toComponent(arg));
                }
            }
            String fallback = object.has("fallback") ? object.get("fallback").getAsString() : null;
            component = Component.translatableWithFallback(object.get("translate").getAsString(), fallback, args.toArray());
        } else {
            throw new JsonParseException("Don't know how to turn " + json + " into a Component");
        }
        Style style = component.getStyle();
        if (object.has("color")) {
            String color = object.get("color").getAsString();
            ChatFormatting format = ChatFormatting.getByName(color);
            // An unknown color name leaves the style unchanged in this stub, whereas Minecraft
            // rejects the component as invalid.
            style = color.startsWith("#") ? style.withColor(Integer.parseInt(color.substring(1), 16))
                    : format != null && format.isColor() ? style.withColor(format) : style;
        }
        for (ChatFormatting format : new ChatFormatting[] {ChatFormatting.BOLD, ChatFormatting.ITALIC, ChatFormatting.UNDERLINE,
                ChatFormatting.STRIKETHROUGH, ChatFormatting.OBFUSCATED}) {
            String name = format == ChatFormatting.UNDERLINE ? "underlined" : format.getName();
            // A flag set to false is treated here as if it were absent. In Minecraft, an explicit
            // false is stored in the style and overrides a formatted parent.
            if (object.has(name) && object.get(name).getAsBoolean()) {
                style = style.applyFormat(format);
            }
        }
        component.setStyle(style);
        if (object.has("extra")) {
            for (JsonElement extra : object.getAsJsonArray("extra")) {
                component.append(toComponent(extra));
            }
        }
        return component;
    }
}
