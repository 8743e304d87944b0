/*
 * Traces how damage to a player on a NeoForge server turns into lost health. A /yomdamage command
 * toggles the player's UUID in an enabled set. For enabled players, the Pre damage event stores a
 * Hit snapshot keyed by player; the Post event removes it, prints the event's per-stage reductions
 * and then schedules three later health checks. Those checks wait on a daemon timer thread but
 * take the actual reading on the server's own executor. Game state is mostly read through
 * reflection helpers that return -1 or null instead of throwing, and every event handler swallows
 * all throwables.
 */
package ca.velderex.yomcraftaddons;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "yomcraft_addons")
public final class YomDamageDebug {
    private YomDamageDebug() {
    }

    /**
     * Snapshot taken in the Pre event and held until Post. The numeric fields filled by reflection
     * (armorPoints, toughness, attackerAttack, attackerId, invulnBefore, lastHurtBefore) read -1
     * when the lookup fails or there is no attacker. prePipeline is the event's new damage as seen
     * at Pre time, so it can already differ from raw.
     */
    private record Hit(long id,
                       float hpBefore,
                       float maxHp,
                       float raw,
                       float prePipeline,
                       String source,
                       String attacker,
                       String direct,
                       int attackerId,
                       double armorPoints,
                       double toughness,
                       double attackerAttack,
                       int invulnBefore,
                       double lastHurtBefore) {
    }

    /**
     * Holds at most one pending Hit per player. A second Pre before the matching Post overwrites
     * the first. Weak keys let a discarded player object drop out even if its Post never arrives.
     */
    private static final Map<ServerPlayer, Hit> HITS = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Shared by all players, so trace numbers are global and start at 1 because incrementAndGet is
     * applied to 0.
     */
    private static final AtomicLong IDS = new AtomicLong();

    /**
     * Keyed by UUID rather than by player object. Only the command adds or removes entries.
     */
    private static final Set<UUID> ENABLED = ConcurrentHashMap.newKeySet();

    /**
     * Used only to wait out delays. The health read itself is handed back to the server thread,
     * and the daemon flag keeps this thread from holding the JVM open.
     */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(task -> {
        final Thread thread = new Thread(task, "YomDamage-TraceTimer");
        thread.setDaemon(true);
        return thread;
    });

    // Registers the /yomdamage toggle command through reflection, building the Brigadier Command as a proxy.
    @SubscribeEvent
    public static void onRegisterCommands(final RegisterCommandsEvent event) {
        // Every step goes through reflection: getDispatcher, Commands.literal("yomdamage"),
        // executes(Command) and dispatcher.register(builder). A missing method ends registration
        // silently.
        try {
            final Object dispatcher = call(event, "getDispatcher");
            final Object literal = Class.forName("net.minecraft.commands.Commands").getMethod("literal", String.class).invoke(null, "yomdamage");
            final Class<?> commandClass = Class.forName("com.mojang.brigadier.Command");
            final Object command = Proxy.newProxyInstance(commandClass.getClassLoader(), new Class<?>[]{commandClass}, (proxy, method, args) -> {
                // Calls other than run with a context argument get 0 back.
                if (!method.getName().equals("run") || args == null || args.length == 0) return 0;
                try {
                    final Object source = call(args[0], "getSource");
                    final Object player = call(source, "getPlayerOrException");
                    if (player instanceof ServerPlayer serverPlayer) {
                        final UUID id = serverPlayer.getUUID();
                        // remove returns true only if the UUID was present, so enabled is the
                        // inverse of the previous state. For example, a first run finds nothing,
                        // so enabled is true and the UUID is added; a second run removes it and
                        // leaves it out.
                        final boolean enabled = !ENABLED.remove(id);
                        if (enabled) ENABLED.add(id);
                        msg(serverPlayer, "[YomDamage] Debug mode " + (enabled ? "ENABLED" : "DISABLED") + ". Run /yomdamage to toggle.");
                    }
                } catch (final Throwable ignored) {
                }
                // Reports success even when the source is not a player or the lookup threw.
                return 1;
            });
            // Finds an executes overload whose single parameter accepts Command, walking up from
            // the builder's runtime class.
            final Method executes = findCompatible(literal.getClass(), "executes", commandClass);
            if (executes == null) return;
            executes.setAccessible(true);
            final Object builder = executes.invoke(literal, command);
            // The register overload is matched against the runtime class of the builder, not a
            // fixed type, so a subclass-typed parameter still matches.
            final Method register = findCompatibleArg(dispatcher.getClass(), "register", builder);
            if (register == null) return;
            register.setAccessible(true);
            register.invoke(dispatcher, builder);
        } catch (final Throwable ignored) {
        }
    }

    @SubscribeEvent
    public static void onDamagePre(final LivingDamageEvent.Pre event) {
        try {
            // Any entity that is not a server player, or any player who has not enabled the trace,
            // costs only this check.
            if (!(event.getEntity() instanceof ServerPlayer player) || !ENABLED.contains(player.getUUID())) return;

            final DamageSource source = event.getSource();
            final Entity attacker = source == null ? null : source.getEntity();
            final long id = IDS.incrementAndGet();
            // raw is the original damage and prePipeline is the current new damage, which earlier
            // Pre listeners may already have changed.
            final Hit hit = new Hit(id, player.getHealth(),
                    player.getMaxHealth(), event.getOriginalDamage(), event.getNewDamage(),
                    source == null ? "unknown" : source.getMsgId(),
                    name(attacker), name(source == null ? null : source.getDirectEntity()),
                    entityId(attacker), numCall(player, "getArmorValue"),
                    attribute(player, "ARMOR_TOUGHNESS"), attribute(attacker, "ATTACK_DAMAGE"),
                    intField(player, "invulnerableTime"), numField(player, "lastHurt"));
            // Overwrites any pending Hit for this player that has not been reported yet.
            HITS.put(player, hit);
        } catch (final Throwable ignored) {
        }
    }

    @SubscribeEvent
    public static void onDamagePost(final LivingDamageEvent.Post event) {
        try {
            if (!(event.getEntity() instanceof ServerPlayer player) || !ENABLED.contains(player.getUUID())) return;

            // Removing the entry means each Hit is reported once. A null result means Pre recorded
            // nothing, for example when the trace was toggled on mid-hit, so the Post event is
            // skipped.
            final Hit hit = HITS.remove(player);
            if (hit == null) return;
            final float hpAfter = player.getHealth();
            final float blocked = event.getBlockedDamage();
            final float invulnReduction = event.getReduction(DamageContainer.Reduction.INVULNERABILITY);
            final float armorReduction = event.getReduction(DamageContainer.Reduction.ARMOR);
            final float enchantReduction = event.getReduction(DamageContainer.Reduction.ENCHANTMENTS);
            final float effectReduction = event.getReduction(DamageContainer.Reduction.MOB_EFFECTS);
            final float absorbReduction = event.getReduction(DamageContainer.Reduction.ABSORPTION);
            final float innateReduction = event.getReduction(DamageContainer.Reduction.INNATE_RESISTANCE);
            // At Post, the new damage is the amount left after all reductions. It is the
            // pipeline's expected loss that the later checks compare against actual health.
            final float lostImmediately = event.getNewDamage();

            msg(player, String.format(Locale.ROOT, "[YomDamage #%d] PRE HP=%.3f | POST-SNAPSHOT HP=%.3f | raw=%.3f | prePipe=%.3f | postPipe=%.3f", hit.id, hit.hpBefore, hpAfter, hit.raw, hit.prePipeline, lostImmediately));
            msg(player, String.format(Locale.ROOT, " source=%s | attacker=%s[id=%d] | direct=%s | armorPts=%.2f | toughness=%.2f | attackerAD=%.3f", hit.source, hit.attacker, hit.attackerId, hit.direct, hit.armorPoints, hit.toughness, hit.attackerAttack));
            msg(player, String.format(Locale.ROOT, " reductions: blocked=%.3f armor=%.3f ench=%.3f effects=%.3f absorb=%.3f innate=%.3f invuln=%.3f", blocked, armorReduction, enchantReduction, effectReduction, absorbReduction, innateReduction, invulnReduction));
            // iFramesBefore comes from the entity field at Pre time, while iFramesPost is the
            // value the event reports.
            msg(player, String.format(Locale.ROOT, " state: iFramesBefore=%d | iFramesPost=%d | lastHurtBefore=%.3f | shieldDurability=%.3f", hit.invulnBefore, event.getPostAttackInvulnerabilityTicks(), hit.lastHurtBefore, event.getShieldDamage()));

            // Re-check health right away and roughly one and two server ticks later.
            settled(player, hit, lostImmediately, 0L, "AFTER-STACK");
            // 55 and 110 ms are just over one and two 50 ms ticks at 20 ticks per second, so each
            // check should fall after at least that many tick boundaries.
            settled(player, hit, lostImmediately, 55L, "+~1 TICK");
            settled(player, hit, lostImmediately, 110L, "+~2 TICKS");
        } catch (final Throwable ignored) {
        }
    }

    /**
     * Each check compares health against the Pre snapshot rather than the Post reading. The task
     * runs on the timer thread and only queues the real work onto the server.
     */
    private static void settled(final ServerPlayer player, final Hit hit, final float lostImmediately, final long delayMs, final String label) {
        TIMER.schedule(() -> serverExecute(player, () -> {
            try {
                final float now = player.getHealth();
                // Clamped at 0 so healing above the starting health does not show a negative loss.
                // For example, hpBefore 20, now 16 and pipeline 6 give actual 4 and delta 2.
                final float actual = Math.max(0f, hit.hpBefore - now);
                msg(player, String.format(Locale.ROOT, "[YomDamage #%d] %s HP=%.3f | ACTUAL LOST=%.3f | pipeline=%.3f | delta=%.3f | iFramesNow=%d | lastHurtNow=%.3f", hit.id, label, now, actual, lostImmediately, lostImmediately - actual, intField(player, "invulnerableTime"), numField(player, "lastHurt")));
            } catch (final Throwable ignored) {
            }
        }), delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Finds getServer and then an execute overload accepting Runnable, both by walking the class
     * hierarchy. If either is missing, the scheduled check is dropped without any message.
     */
    private static void serverExecute(final ServerPlayer player, final Runnable task) {
        try {
            final Object server = call(player, "getServer");
            if (server == null) return;
            final Method execute = findMethod(server.getClass(), "execute", Runnable.class);
            if (execute == null) return;
            execute.setAccessible(true);
            execute.invoke(server, task);
        } catch (final Throwable ignored) {
        }
    }

    /**
     * A failed send is ignored, so one bad message does not stop the lines after it.
     */
    private static void msg(final ServerPlayer player, final String text) {
        try {
            player.sendSystemMessage(Component.literal(text));
        } catch (final Throwable ignored) {
        }
    }
    /**
     * Returns "none" for a missing entity and "?" when the display name cannot be read.
     */
    private static String name(final Entity entity) {
        try {
            return entity == null ? "none" : entity.getDisplayName().getString();
        } catch (final Throwable ignored) {
            return "?";
        }
    }

    /**
     * A null entity yields -1 through numCall's fallback.
     */
    private static int entityId(final Entity entity) {
        return (int) numCall(entity, "getId");
    }

    /**
     * Uses the first no-argument method of that name found from the runtime class upward, private
     * ones included. A failed call returns null, which looks the same as a method that returned
     * null.
     */
    private static Object call(final Object target, final String name) {
        if (target == null) return null;
        try {
            final Method method = findNoArg(target.getClass(), name);
            if (method == null) return null;
            method.setAccessible(true);
            return method.invoke(target);
        } catch (final Throwable ignored) {
            return null;
        }
    }

    private static double numCall(final Object target, final String name) {
        final Object value = call(target, name);
        // -1 is the fallback for null, non-numeric or failed results, so it cannot be told apart
        // from a real value of -1.
        return value instanceof Number number ? number.doubleValue() : -1.0D;
    }

    /**
     * The most-derived declaration wins. Within one class, getDeclaredMethods gives no guaranteed
     * order.
     */
    private static Method findNoArg(Class<?> type, final String name) {
        for (; type != null; type = type.getSuperclass()) {
            for (final Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == 0) return method;
            }
        }
        return null;
    }

    /**
     * A method matches when its one parameter type is the argument type or a supertype of it.
     */
    private static Method findMethod(Class<?> type, final String name, final Class<?> argument) {
        for (; type != null; type = type.getSuperclass()) {
            for (final Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isAssignableFrom(argument)) return method;
            }
        }
        return null;
    }

    /**
     * A NoSuchFieldException moves the search to the superclass, so a field in a subclass hides
     * one with the same name further up. Non-numeric values and any other failure give -1.
     */
    private static double numField(final Object target, final String name) {
        if (target == null) return -1.0D;
        try {
            Class<?> type = target.getClass();
            while (type != null) {
                try {
                    final Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    final Object value = field.get(target);
                    return value instanceof Number number ? number.doubleValue() : -1.0D;
                } catch (final NoSuchFieldException ignored) {
                    type = type.getSuperclass();
                }
            }
        } catch (final Throwable ignored) {
        }
        return -1.0D;
    }

    private static int intField(final Object target, final String name) {
        // The cast truncates toward zero, so the -1 fallback stays -1.
        return (int) numField(target, name);
    }

    private static Method findCompatible(Class<?> type, final String name, Class<?> argument) {
        for (; type != null; type = type.getSuperclass()) {
            for (final Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isAssignableFrom(argument)) return method;
            }
        }
        return null;
    }

    /**
     * Matches against the argument's runtime class. A null argument returns null, since it has no
     * class to match.
     */
    private static Method findCompatibleArg(Class<?> type, final String name, final Object argument) {
        if (argument == null) return null;
        for (; type != null; type = type.getSuperclass()) {
            for (final Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isAssignableFrom(argument.getClass())) return method;
            }
        }
        return null;
    }

    /**
     * Reads the attribute holder from a public static field of Attributes by name. It then tries
     * each one-argument getAttributeValue from the runtime class upward, skipping calls that
     * throw, and returns the first numeric result. A null entity, such as a hit with no attacker,
     * gives -1.
     */
    private static double attribute(final Object entity, final String attributeFieldName) {
        if (entity == null) return -1.0D;
        try {
            final Object attribute = Class.forName("net.minecraft.world.entity.ai.attributes.Attributes").getField(attributeFieldName).get(null);
            for (Class<?> type = entity.getClass(); type != null; type = type.getSuperclass()) {
                for (final Method method : type.getDeclaredMethods()) {
                    if (method.getName().equals("getAttributeValue") && method.getParameterCount() == 1) {
                        try {
                            method.setAccessible(true);
                            final Object value = method.invoke(entity, attribute);
                            if (value instanceof Number number) return number.doubleValue();
                        } catch (final Throwable ignored) {
                        }
                    }
                }
            }
        } catch (final Throwable ignored) {
        }
        return -1.0D;
    }
}
