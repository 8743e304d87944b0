// Stand-in host: boots Mixin and the transforming class loader, as NeoForge's loader does before any mod class loads.
package standin.boot;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;

/**
 * Builds one transforming class loader over the class path and starts Mixin with
 * StandinMixinService. It adds each mixin config named in a mods.toml, forces the DEFAULT phase by
 * reflection, and then installs Mixin's transformer into the loader.
 */
public final class Boot {
    /**
     * Matches any double-quoted config = line anywhere in the file, without reading TOML tables.
     */
    private static final Pattern MIXIN_CONFIG = Pattern.compile("(?m)^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static TransformingLoader loader;
    /** The mods' mixin configs, kept for a test: Mixin forgets them once they are selected. */
    public static final List<Config> CONFIGS = new ArrayList<>();

    private Boot() {
    }

    /** Boots once; returns the loader that game, mod and test classes load through. */
    public static synchronized ClassLoader boot() {
        if (loader != null) return loader;
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try {
                urls.add(new File(entry).toURI().toURL());
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
        }
        TransformingLoader created = new TransformingLoader(urls.toArray(new URL[0]), Boot.class.getClassLoader());
        StandinMixinService.loader = created;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs(created)) Mixins.addConfiguration(config);
        CONFIGS.addAll(Mixins.getConfigs());
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin phase change failed", e);
        }
        MixinEnvironment.getCurrentEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        created.transformer = StandinMixinService.transformerFactory.createTransformer();
        loader = created;
        return loader;
    }

    /** The mixin configs that the mods.toml files on the class path name. */
    static Set<String> mixinConfigs(ClassLoader from) {
        Set<String> configs = new LinkedHashSet<>();
        try {
            for (URL toml : Collections.list(from.getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = toml.openStream()) {
                    Matcher m = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) configs.add(m.group(1));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return configs;
    }
}
