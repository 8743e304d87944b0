// Stand-in host: finds and loads the mods as NeoForge's loader does: mods.toml, @Mod, @EventBusSubscriber, then the lifecycle events.
package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import com.rosemods.heart_crystals.core.HCConfig;

import dev.muon.dynamic_difficulty.config.Config;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.qualityequipment.configuration.ReforgesConfiguration;

public final class ModLoader {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    /** The loaded mods by id: this jar's in mods.toml order, then the other mods whose configs the code adjusts. */
    public static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    /** The server's levels: the vanilla three and each data/<ns>/dimension/<name>.json of the mods. */
    static final List<ResourceKey<Level>> DIMENSIONS = new ArrayList<>(List.of(Level.OVERWORLD, Level.NETHER, Level.END));
    /** The mods' en_us translations. */
    private static final Map<String, String> LANG = new HashMap<>();
    private static final Pattern DIMENSION = Pattern.compile("data/([^/]+)/dimension/([^/]+)\\.json");
    /** The constructed @Mod instances. */
    public static final List<Object> INSTANCES = new ArrayList<>();
    /** Other mods' stand-ins: loaded at start (Undefeatables before Dynamic Difficulty), @SubscribeEvent methods on the buses. */
    private static final List<String> OTHER_MODS = List.of("net.dungeon_difficulty.DungeonDifficulty", "net.fabric_extras.ranged_weapon.api.EntityAttributes_RangedWeapon",
            "net.fabric_extras.ranged_weapon.api.RangedWeaponProperties", "org.xiyu.spartanweaponryunofficial.init.ModItems",
            "net.mcreator.simplesteelgear.item.SteelItem", "net.qualityequipment.procedures.ApplyDamageResistanceProcedure",
            "com.jahirtrap.ironbookshelves.init.ModBlocks", "me.pajic.accessorify.platform.neoforge.NeoforgeEntrypoint",
            "com.rosemods.heart_crystals.core.registry.HCBlocks", "dev.muon.dynamic_difficulty.item.ModItems",
            "dev.muon.dynamic_difficulty.attribute.ModAttributes", "com.baranhan123.undefeatables.handlers.MobCreationHandler",
            "com.baranhan123.undefeatables.handlers.MobDeathHandler", "dev.muon.dynamic_difficulty.LevelingEventsNeoForge",
            "net.petemc.mutantszombies.entity.ModEntities");
    private static final ModContainer OTHERS = new ModContainer("other_mods", new EventBus());

    private ModLoader() {
    }

    static void load() throws IOException, ReflectiveOperationException {
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<ClassNode> classes = new ArrayList<>();
        for (URL toml : tomls(loader)) {
            String text;
            try (InputStream in = toml.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            for (String modId : modIds(text)) MODS.put(modId, new ModContainer(modId, new EventBus()));
            classes.addAll(scan(toml));
        }
        // Containers for the other mods whose common configs this code adjusts, each config registered as that mod does.
        for (Map.Entry<String, ModConfigSpec> other : List.of(Map.entry("quality_equipment", ReforgesConfiguration.SPEC),
                Map.entry("heart_crystals", HCConfig.COMMON_SPEC), Map.entry("dynamic_difficulty", Config.COMMON_SPEC))) {
            ModContainer container = new ModContainer(other.getKey(), new EventBus());
            container.registerConfig(ModConfig.Type.COMMON, other.getValue());
            MODS.put(other.getKey(), container);
        }
        Language.inject(new Language() {
            @Override
            public String getOrDefault(String key, String defaultValue) {
                return LANG.getOrDefault(key, defaultValue);
            }

            @Override
            public boolean has(String key) {
                return LANG.containsKey(key);
            }
        });
        Dist dist = FMLEnvironment.dist;
        for (String entry : OTHER_MODS) Class.forName(entry, true, loader);
        for (ClassNode node : classes) {
            AnnotationNode mod = annotation(node, MOD);
            if (mod != null && fits(value(mod, "dist"), dist)) construct(loader.loadClass(name(node)), (String) value(mod, "value"), dist);
        }
        for (ClassNode node : classes) {
            AnnotationNode sub = annotation(node, SUBSCRIBER);
            if (sub != null && fits(value(sub, "value"), dist)) subscribe(loader.loadClass(name(node)), MODS.get((String) value(sub, "modid")));
        }
        // These classes get every event sent through postToMods, but no ModConfigEvent, setup or
        // payload event, which go only to the MODS containers.
        for (String other : OTHER_MODS) subscribe(Class.forName(other, true, loader), OTHERS);
        postToMods(new RegisterEvent(Registries.ARMOR_MATERIAL, BuiltInRegistries.ARMOR_MATERIAL));
        postToMods(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        postToMods(new EntityAttributeModificationEvent());
        for (ModContainer container : MODS.values()) {
            for (ModConfig config : container.getConfigs()) container.getEventBus().post(new ModConfigEvent.Loading(config));
        }
        for (ModContainer container : MODS.values()) {
            container.getEventBus().post(new FMLCommonSetupEvent()).runEnqueuedWork();
        }
        for (ModContainer container : MODS.values()) {
            NetworkRegistry.register(container.getEventBus().post(new RegisterPayloadHandlersEvent()).getRegistrations());
        }
        postToMods(new ModifyDefaultComponentsEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) postToMods(new BuildCreativeModeTabContentsEvent(tab));
    }

    private static void postToMods(Event event) {
        for (ModContainer container : MODS.values()) container.getEventBus().post(event);
        OTHERS.getEventBus().post(event);
    }

    private static List<URL> tomls(ClassLoader loader) throws IOException {
        Set<String> seen = new LinkedHashSet<>();
        List<URL> found = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            if (seen.add(url.toString())) found.add(url);
        }
        return found;
    }

    /** The modId of each [[mods]] table (not those of its dependencies). */
    static List<String> modIds(String toml) {
        List<String> ids = new ArrayList<>();
        String table = "";
        for (String line : toml.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.startsWith("[")) table = trimmed;
            else if (table.equals("[[mods]]") && trimmed.startsWith("modId")) ids.add(trimmed.replaceAll(".*=\\s*\"([^\"]*)\".*", "$1"));
        }
        return ids;
    }

    /** The class files beside the mods.toml: a jar's entries or a folder's files. */
    private static List<ClassNode> scan(URL toml) throws IOException {
        List<ClassNode> nodes = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                for (var entry : Collections.list(jar.entries())) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        resource(entry.getName(), in.readAllBytes(), nodes);
                    }
                }
            }
            return nodes;
        }
        Path root;
        try {
            root = Paths.get(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                resource(root.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file), nodes);
            }
        }
        return nodes;
    }

    /** A class file's annotations, a declared dimension, or an en_us lang file. */
    private static void resource(String name, byte[] bytes, List<ClassNode> nodes) {
        Matcher dimension = DIMENSION.matcher(name);
        if (name.endsWith(".class")) nodes.add(read(bytes));
        else if (dimension.matches()) {
            DIMENSIONS.add(ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(dimension.group(1), dimension.group(2))));
        } else if (name.matches("assets/[^/]+/lang/en_us\\.json")) {
            Language.loadFromJson(new ByteArrayInputStream(bytes), LANG::put);
        }
    }

    private static ClassNode read(byte[] bytes) {
        ClassNode node = new ClassNode();
        // SKIP_CODE keeps the class annotations the scan reads and drops the method bodies.
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        return node;
    }

    private static String name(ClassNode node) {
        return node.name.replace('/', '.');
    }

    private static AnnotationNode annotation(ClassNode node, String desc) {
        if (node.visibleAnnotations == null) return null;
        for (AnnotationNode a : node.visibleAnnotations) if (a.desc.equals(desc)) return a;
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        if (a.values == null) return null;
        for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    /** An absent dist list means both dists; ASM gives enum values as {descriptor, name}. */
    private static boolean fits(Object dists, Dist dist) {
        if (dists == null) return true;
        for (Object d : (List<?>) dists) if (((String[]) d)[1].equals(dist.name())) return true;
        return false;
    }

    private static void construct(Class<?> type, String modId, Dist dist) throws ReflectiveOperationException {
        ModContainer container = MODS.get(modId);
        // The first public constructor is used, and its parameters may only be IEventBus,
        // ModContainer or Dist.
        Constructor<?> constructor = type.getConstructors()[0];
        Class<?>[] params = constructor.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            if (params[i] == IEventBus.class) args[i] = container.getEventBus();
            else if (params[i] == ModContainer.class) args[i] = container;
            else if (params[i] == Dist.class) args[i] = dist;
            else throw new IllegalArgumentException("Unsupported @Mod constructor argument " + params[i]);
        }
        try {
            INSTANCES.add(constructor.newInstance(args));
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Constructing " + type.getName() + " failed", e.getCause());
        }
    }

    /** Each static @SubscribeEvent method goes to the mod bus for an IModBusEvent, else to the game bus. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> type, ModContainer container) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> event = (Class<? extends Event>) method.getParameterTypes()[0];
            // The annotation's bus attribute is not read: a listener goes to the mod bus only when
            // its event type implements IModBusEvent.
            IEventBus bus = IModBusEvent.class.isAssignableFrom(event) ? container.getEventBus() : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), (Class) event, e -> {
                try {
                    method.invoke(null, e);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException r ? r : new IllegalStateException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            });
        }
    }
}
