/*
 * Checks that loading mods through the host builds exactly one instance of each of three mod entry
 * classes. It also checks that every mixin target named in the two loaded mixin configs can be
 * loaded and initialised. The second test feeds two commands to the console through standard input
 * and checks the chat lines printed back. That test swaps System.in and System.out for the whole
 * process and restores both in finally.
 */
package ca.velderex.yomcraftaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.Config;

import com.melrovia.MelroViaMod;

import standin.Console;
import standin.boot.Boot;
import standin.Host;
import standin.ModLoader;

class ModLoadingTest {

    @Test
    void hostConstructsTheThreeModsAndAppliesEveryListedMixin() throws Exception {
        Host.loadMods();
        List<Class<?>> mods = ModLoader.INSTANCES.stream().<Class<?>>map(Object::getClass).toList();
        // The size is checked before the set comparison because a mod built twice would collapse
        // into one entry in Set.copyOf.
        assertEquals(3, mods.size());
        assertEquals(Set.of(YomCraftEntrypoint.class, YomCraftAddonsClient.class, MelroViaMod.class), Set.copyOf(mods));

        ClassLoader loader = getClass().getClassLoader();
        assertEquals(2, Boot.CONFIGS.size());
        for (Config config : Boot.CONFIGS) {
            // Loading a target applies its mixins; a required mixin that does not apply throws here.
            for (String target : config.getConfig().getTargets()) {
                // Targets are stored in slash form, so "a/b/C" becomes "a.b.C"; initialize=true
                // forces the class to initialise through this test's loader.
                Class.forName(target.replace('/', '.'), true, loader);
            }
        }
    }

    @Test
    void aCommandTypedAtTheConsoleRunsAsTheOperator() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // Two commands, each ended by a newline, after which the console reaches end of input.
            System.setIn(new ByteArrayInputStream("/casualmode status\n/souls status\n".getBytes(StandardCharsets.UTF_8)));
            // Autoflush and UTF-8 make everything printed available in the buffer, decoded below
            // with the same charset.
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            Console.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        // The full console text is the failure message, so a mismatch shows everything that was
        // printed.
        assertTrue(text.contains("[chat] YomCraft Casual Mode: OFF"), text);
        assertTrue(text.contains("[chat] Souls: ON"), text);
    }
}
