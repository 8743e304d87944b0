/*
 * At the lowest event priority, while default item components are being modified, this looks up
 * the ranged-weapon properties component and the attribute-modifiers component by registry id. It
 * then walks every item the event exposes and picks those whose description id marks them as a
 * strengthened longbow or heavy crossbow. For each one it builds JSON for both components, decodes
 * it through each component's codec and sets both values on the item's default component patch.
 * Every game and event call goes through reflection. An exception on any item escapes the stream,
 * which stops the remaining items, and the outer catch logs it.
 */
package ca.velderex.yomcraftaddons;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;

@EventBusSubscriber(modid = YomCraftAddons.MODID)
public final class SpartanArchersRangedCompat {
    private static final String PREFIX = "item.spartan_weaponry_unofficial.";
    /**
     * Set after the first pass that finishes, so the summary line prints once per JVM even if the
     * event fires again; failures still print every time.
     */
    private static boolean logged;

    private SpartanArchersRangedCompat() {}

    /**
     * LOWEST priority makes this listener run after the higher-priority listeners of the same
     * event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void modifyDefaultComponents(ModifyDefaultComponentsEvent event) {
        try {
            Object rangedType = dataComponentType("ranged_weapon:properties");
            Object attributesType = dataComponentType("minecraft:attribute_modifiers");
            // A null from the registry lookup means that id is not registered, so the pass is
            // skipped without an error.
            if (rangedType == null || attributesType == null) {
                System.out.println("[YomCraft Addons] Spartan ranged integration skipped: required components unavailable.");
                return;
            }

            Stream<?> items = (Stream<?>) event.getClass().getMethod("getAllItems").invoke(event);
            Method modify = null;
            // Takes the first public two-parameter modify whose second parameter accepts a
            // Consumer; if no method matches, the throw below sends control to the outer catch.
            for (Method method : event.getClass().getMethods()) {
                if (method.getName().equals("modify") && method.getParameterCount() == 2 && Consumer.class.isAssignableFrom(method.getParameterTypes()[1])) {
                    modify = method;
                    break;
                }
            }
            if (modify == null) throw new NoSuchMethodException("ModifyDefaultComponentsEvent.modify");

            // Use the two-argument (item, patch builder consumer) modifier.
            final int[] patched = {0};
            // The counter is a one-element array so the lambda can increment it, and the method is
            // copied into a final local so the lambda can capture it.
            final Method modifyMethod = modify;
            items.forEach(item -> {
                try {
                    String descriptionId = String.valueOf(item.getClass().getMethod("getDescriptionId").invoke(item));
                    // Example: "item.spartan_weaponry_unofficial.longbow_iron_strengthened" leaves
                    // the path "longbow_iron_strengthened", which sets longbow to true and
                    // crossbow to false.
                    if (!descriptionId.startsWith(PREFIX)) return;
                    String path = descriptionId.substring(PREFIX.length());
                    boolean longbow = path.startsWith("longbow_") && path.endsWith("_strengthened");
                    boolean crossbow = path.startsWith("heavy_crossbow_") && path.endsWith("_strengthened");
                    if (!longbow && !crossbow) return;

                    // For the iron longbow, the path gives tier 2 and so Stats(8.00, 18, 0.90).
                    Stats stats = statsFor(path, crossbow);
                    // Fixed base damage; tier bonuses are added as flat ranged attribute modifiers.
                    float baseDamage = crossbow ? 9.0F : 6.0F;
                    // For the iron longbow this yields {"pull_time":18,"damage":6}, because trim
                    // turns 6.0F into "6".
                    String rangedJson = "{\"pull_time\":" + stats.pullTicks + ",\"damage\":" + trim(baseDamage) + "}";
                    // Two add_value modifiers for the main hand: for the iron longbow, +8 ranged
                    // damage and +0.9 pull time.
                    String attrsJson = "{\"modifiers\":[{\"type\":\"ranged_weapon:damage\",\"id\":\"yomcraft_addons:spartan_ranged_damage\",\"amount\":" + trim(stats.damage) + ",\"operation\":\"add_value\",\"slot\":\"mainhand\"},{\"type\":\"ranged_weapon:pull_time\",\"id\":\"yomcraft_addons:spartan_pull_time\",\"amount\":" + trim(stats.pullSeconds) + ",\"operation\":\"add_value\",\"slot\":\"mainhand\"}],\"show_in_tooltip\":true}";
                    // Decoding happens once per item, before the consumer runs; a codec rejection
                    // throws here and ends the whole pass.
                    Object rangedValue = decode(rangedType, rangedJson);
                    Object attrsValue = decode(attributesType, attrsJson);

                    // The event calls this consumer with the item's patch builder; checked
                    // exceptions are wrapped because Consumer cannot throw them.
                    Consumer<?> modifier = (Consumer<Object>) builder -> {
                        try {
                            invokeBuilderSet(builder, rangedType, rangedValue);
                            invokeBuilderSet(builder, attributesType, attrsValue);
                        } catch (Throwable error) {
                            throw new RuntimeException(error);
                        }
                    };
                    modifyMethod.invoke(event, item, modifier);
                    // The counter rises only after modify returns without throwing.
                    patched[0]++;
                } catch (Throwable error) {
                    throw new RuntimeException(error);
                }
            });
            if (!logged) {
                logged = true;
                System.out.println("[YomCraft Addons] Spartan + Ranged Weapon API default components active: " + patched[0] + " bows/crossbows patched.");
            }
        } catch (Throwable error) {
            System.err.println("[YomCraft Addons] Spartan + Ranged Weapon API integration failed: " + error);
            error.printStackTrace();
        }
    }

    /**
     * damage and pullSeconds are the amounts of the two flat modifiers; pullTicks is written into
     * pull_time of the properties component.
     */
    private record Stats(float damage, int pullTicks, float pullSeconds) {}

    /**
     * Two five-row tables, one per weapon kind, indexed by tier; any tier above 3 uses the top
     * row, so a netherite heavy crossbow gets 14.50 damage, 20 ticks and 1.00.
     */
    private static Stats statsFor(String path, boolean crossbow) {
        int tier = tier(path);
        if (!crossbow) {
            return switch (tier) {
                case 0 -> new Stats(6.75F, 19, 0.95F);
                case 1 -> new Stats(7.25F, 18, 0.90F);
                case 2 -> new Stats(8.00F, 18, 0.90F);
                case 3 -> new Stats(9.00F, 17, 0.85F);
                default -> new Stats(10.00F, 16, 0.80F);
            };
        }
        return switch (tier) {
            case 0 -> new Stats(10.00F, 24, 1.20F);
            case 1 -> new Stats(10.75F, 23, 1.15F);
            case 2 -> new Stats(11.75F, 22, 1.10F);
            case 3 -> new Stats(13.00F, 21, 1.05F);
            default -> new Stats(14.50F, 20, 1.00F);
        };
    }

    /**
     * Checks run from the highest tier down and match substrings, so the first hit wins:
     * "platinum" reaches tier 3 before its inner "tin" could give tier 1, and an unlisted material
     * gives 0.
     */
    private static int tier(String path) {
        if (path.contains("netherite")) return 4;
        if (containsAny(path, "diamond", "steel", "platinum")) return 3;
        if (containsAny(path, "iron", "bronze", "nickel", "invar", "constantan", "electrum")) return 2;
        if (containsAny(path, "stone", "copper", "tin", "aluminum", "aluminium", "golden", "silver", "lead")) return 1;
        return 0;
    }

    private static boolean containsAny(String value, String... needles) { for (String n : needles) if (value.contains(n)) return true; return false; }
    /**
     * Whole values print as integers and others through Float.toString, e.g. 9.0F gives "9" and
     * 7.25F gives "7.25".
     */
    private static String trim(float value) { return value == Math.rint(value) ? Integer.toString((int) value) : Float.toString(value); }

    /**
     * Parses the id into a ResourceLocation (a malformed id throws) and returns whatever the data
     * component registry holds for it; the caller treats null as absent.
     */
    private static Object dataComponentType(String id) throws Exception {
        Object registry = Class.forName("net.minecraft.core.registries.BuiltInRegistries").getField("DATA_COMPONENT_TYPE").get(null);
        Class<?> locationClass = Class.forName("net.minecraft.resources.ResourceLocation");
        Object location = locationClass.getMethod("parse", String.class).invoke(null, id);
        return Class.forName("net.minecraft.core.Registry").getMethod("get", locationClass).invoke(registry, location);
    }

    /**
     * Parses the JSON with Gson and decodes it with the component's codec through JsonOps; an
     * error result leaves the Optional empty, which throws with the offending JSON. A null codec
     * means the component has no persistent form and is refused.
     */
    private static Object decode(Object type, String json) throws Exception {
        Object codec = Class.forName("net.minecraft.core.component.DataComponentType").getMethod("codec").invoke(type);
        if (codec == null) throw new IllegalStateException("Component has no persistent codec");
        Object element = Class.forName("com.google.gson.JsonParser").getMethod("parseString", String.class).invoke(null, json);
        Object ops = Class.forName("com.mojang.serialization.JsonOps").getField("INSTANCE").get(null);
        Object result = Class.forName("com.mojang.serialization.Decoder").getMethod("parse", Class.forName("com.mojang.serialization.DynamicOps"), Object.class).invoke(codec, ops, element);
        @SuppressWarnings("unchecked")
        Optional<Object> value = (Optional<Object>) Class.forName("com.mojang.serialization.DataResult").getMethod("result").invoke(result);
        if (value.isEmpty()) throw new IllegalStateException("Could not decode component JSON: " + json);
        return value.get();
    }

    /**
     * Searches the builder class for the first public two-parameter set on every call, once per
     * component per item, and invokes it with the component type and value.
     */
    private static void invokeBuilderSet(Object builder, Object type, Object value) throws Exception {
        Class<?> builderClass = Class.forName("net.minecraft.core.component.DataComponentPatch$Builder");
        Method set = null;
        for (Method candidate : builderClass.getMethods()) {
            if (candidate.getName().equals("set") && candidate.getParameterCount() == 2) { set = candidate; break; }
        }
        if (set == null) throw new NoSuchMethodException("DataComponentPatch.Builder.set");
        set.invoke(builder, type, value);
    }
}
