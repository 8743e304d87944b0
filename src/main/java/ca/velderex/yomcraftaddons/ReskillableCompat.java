/*
 * Adds item-to-skill requirement mappings to skill-lock JSON config files by editing their text in
 * place rather than parsing and rewriting them. install checks four fixed paths under the working
 * directory. For each file that exists, patchIfPresent finds the object under a named key, locates
 * its closing brace with matchingBrace, and collects the ENTRIES whose item ids do not yet appear
 * in the file. It then splices those entries in just before that brace, indented to match, and
 * replaces the file through a temporary sibling. Files that already hold every item id are left
 * unwritten, so repeated runs add nothing new.
 */
package ca.velderex.yomcraftaddons;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public final class ReskillableCompat {
    /**
     * One mapping: a namespaced item id and its requirement strings, each written in the
     * "skill:level" form, for example "agility:20".
     */
    private record Entry(String item, String[] requirements) {
    }

    /**
     * Table order sets the order in which missing entries are written. Each item id should appear
     * only once, because containsJsonKey only checks the file text, not this table.
     */
    private static final Entry[] ENTRIES = {
            new Entry("archers:aeternium_spear", new String[]{"attack:25", "agility:20"}),
            new Entry("archers:aether_heavy_crossbow", new String[]{"agility:20"}),
            new Entry("archers:aether_longbow", new String[]{"agility:20"}),
            new Entry("archers:aether_rapid_crossbow", new String[]{"agility:20"}),
            new Entry("archers:aether_spear", new String[]{"attack:20", "agility:20"}),
            new Entry("archers:archer_armor_chest", new String[]{"defense:5", "agility:5"}),
            new Entry("archers:archer_armor_feet", new String[]{"defense:5", "agility:5"}),
            new Entry("archers:archer_armor_head", new String[]{"defense:5", "agility:5"}),
            new Entry("archers:archer_armor_legs", new String[]{"defense:5", "agility:5"}),
            new Entry("archers:auto_fire_hook", new String[]{"agility:15"}),
            new Entry("archers:composite_longbow", new String[]{"agility:8"}),
            new Entry("archers:crystal_longbow", new String[]{"agility:15"}),
            new Entry("archers:crystal_shortbow", new String[]{"agility:12"}),
            new Entry("archers:diamond_spear", new String[]{"attack:15", "agility:15"}),
            new Entry("archers:flint_spear", new String[]{"attack:2", "agility:2"}),
            new Entry("archers:golden_spear", new String[]{"attack:7", "agility:7"}),
            new Entry("archers:heavy_crossbow", new String[]{"agility:10"}),
            new Entry("archers:iron_spear", new String[]{"attack:5", "agility:5"}),
            new Entry("archers:large_quiver", new String[]{"agility:15"}),
            new Entry("archers:mechanic_shortbow", new String[]{"agility:12"}),
            new Entry("archers:medium_quiver", new String[]{"agility:8"}),
            new Entry("archers:netherite_heavy_crossbow", new String[]{"agility:25"}),
            new Entry("archers:netherite_longbow", new String[]{"agility:25"}),
            new Entry("archers:netherite_ranger_armor_chest", new String[]{"defense:25", "agility:20"}),
            new Entry("archers:netherite_ranger_armor_feet", new String[]{"defense:25", "agility:20"}),
            new Entry("archers:netherite_ranger_armor_head", new String[]{"defense:25", "agility:20"}),
            new Entry("archers:netherite_ranger_armor_legs", new String[]{"defense:25", "agility:20"}),
            new Entry("archers:netherite_rapid_crossbow", new String[]{"agility:25"}),
            new Entry("archers:netherite_shortbow", new String[]{"agility:25"}),
            new Entry("archers:netherite_spear", new String[]{"attack:25", "agility:20"}),
            new Entry("archers:ranger_armor_chest", new String[]{"defense:10", "agility:10"}),
            new Entry("archers:ranger_armor_feet", new String[]{"defense:10", "agility:10"}),
            new Entry("archers:ranger_armor_head", new String[]{"defense:10", "agility:10"}),
            new Entry("archers:ranger_armor_legs", new String[]{"defense:10", "agility:10"}),
            new Entry("archers:rapid_crossbow", new String[]{"agility:10"}),
            new Entry("archers:royal_longbow", new String[]{"agility:18"}),
            new Entry("archers:ruby_heavy_crossbow", new String[]{"agility:18"}),
            new Entry("archers:ruby_rapid_crossbow", new String[]{"agility:18"}),
            new Entry("archers:ruby_spear", new String[]{"attack:18", "agility:18"}),
            new Entry("archers:small_quiver", new String[]{"agility:3"}),
            new Entry("archers:spell_book/archer", new String[]{"agility:10"}),
            new Entry("archers:spell_scroll/archer", new String[]{"agility:5"}),
            new Entry("paladins:acolyte_wand", new String[]{"magic:3"}),
            new Entry("paladins:aeternium_claymore", new String[]{"attack:25", "defense:20"}),
            new Entry("paladins:aeternium_great_hammer", new String[]{"attack:25", "defense:20"}),
            new Entry("paladins:aeternium_kite_shield", new String[]{"defense:25"}),
            new Entry("paladins:aeternium_mace", new String[]{"attack:25", "defense:20"}),
            new Entry("paladins:aether_claymore", new String[]{"attack:20", "defense:20"}),
            new Entry("paladins:aether_great_hammer", new String[]{"attack:20", "defense:20"}),
            new Entry("paladins:aether_holy_staff", new String[]{"magic:20"}),
            new Entry("paladins:aether_kite_shield", new String[]{"defense:20"}),
            new Entry("paladins:aether_mace", new String[]{"attack:20", "defense:20"}),
            new Entry("paladins:crusader_armor_chest", new String[]{"defense:15", "magic:10"}),
            new Entry("paladins:crusader_armor_feet", new String[]{"defense:15", "magic:10"}),
            new Entry("paladins:crusader_armor_head", new String[]{"defense:15", "magic:10"}),
            new Entry("paladins:crusader_armor_legs", new String[]{"defense:15", "magic:10"}),
            new Entry("paladins:diamond_claymore", new String[]{"attack:15", "defense:15"}),
            new Entry("paladins:diamond_great_hammer", new String[]{"attack:15", "defense:15"}),
            new Entry("paladins:diamond_holy_staff", new String[]{"magic:18"}),
            new Entry("paladins:diamond_holy_wand", new String[]{"magic:15"}),
            new Entry("paladins:diamond_kite_shield", new String[]{"defense:15"}),
            new Entry("paladins:diamond_mace", new String[]{"attack:15", "defense:15"}),
            new Entry("paladins:golden_claymore", new String[]{"attack:7", "defense:7"}),
            new Entry("paladins:golden_great_hammer", new String[]{"attack:7", "defense:7"}),
            new Entry("paladins:golden_kite_shield", new String[]{"defense:7"}),
            new Entry("paladins:golden_mace", new String[]{"attack:7", "defense:7"}),
            new Entry("paladins:holy_staff", new String[]{"magic:15"}),
            new Entry("paladins:holy_wand", new String[]{"magic:10"}),
            new Entry("paladins:iron_claymore", new String[]{"attack:5", "defense:5"}),
            new Entry("paladins:iron_great_hammer", new String[]{"attack:5", "defense:5"}),
            new Entry("paladins:iron_kite_shield", new String[]{"defense:5"}),
            new Entry("paladins:iron_mace", new String[]{"attack:5", "defense:5"}),
            new Entry("paladins:netherite_claymore", new String[]{"attack:25", "defense:20"}),
            new Entry("paladins:netherite_crusader_armor_chest", new String[]{"defense:25", "magic:20"}),
            new Entry("paladins:netherite_crusader_armor_feet", new String[]{"defense:25", "magic:20"}),
            new Entry("paladins:netherite_crusader_armor_head", new String[]{"defense:25", "magic:20"}),
            new Entry("paladins:netherite_crusader_armor_legs", new String[]{"defense:25", "magic:20"}),
            new Entry("paladins:netherite_great_hammer", new String[]{"attack:25", "defense:20"}),
            new Entry("paladins:netherite_holy_staff", new String[]{"magic:25"}),
            new Entry("paladins:netherite_holy_wand", new String[]{"magic:22"}),
            new Entry("paladins:netherite_kite_shield", new String[]{"defense:25"}),
            new Entry("paladins:netherite_mace", new String[]{"attack:25", "defense:20"}),
            new Entry("paladins:netherite_prior_robe_chest", new String[]{"defense:25", "magic:20"}),
            new Entry("paladins:netherite_prior_robe_feet", new String[]{"defense:25", "magic:20"}),
            new Entry("paladins:netherite_prior_robe_head", new String[]{"defense:25", "magic:20"}),
            new Entry("paladins:netherite_prior_robe_legs", new String[]{"defense:25", "magic:20"}),
            new Entry("paladins:paladin_armor_chest", new String[]{"defense:10", "magic:5"}),
            new Entry("paladins:paladin_armor_feet", new String[]{"defense:10", "magic:5"}),
            new Entry("paladins:paladin_armor_head", new String[]{"defense:10", "magic:5"}),
            new Entry("paladins:paladin_armor_legs", new String[]{"defense:10", "magic:5"}),
            new Entry("paladins:priest_robe_chest", new String[]{"defense:5", "magic:10"}),
            new Entry("paladins:priest_robe_feet", new String[]{"defense:5", "magic:10"}),
            new Entry("paladins:priest_robe_head", new String[]{"defense:5", "magic:10"}),
            new Entry("paladins:priest_robe_legs", new String[]{"defense:5", "magic:10"}),
            new Entry("paladins:prior_robe_chest", new String[]{"defense:10", "magic:15"}),
            new Entry("paladins:prior_robe_feet", new String[]{"defense:10", "magic:15"}),
            new Entry("paladins:prior_robe_head", new String[]{"defense:10", "magic:15"}),
            new Entry("paladins:prior_robe_legs", new String[]{"defense:10", "magic:15"}),
            new Entry("paladins:ruby_claymore", new String[]{"attack:18", "defense:18"}),
            new Entry("paladins:ruby_great_hammer", new String[]{"attack:18", "defense:18"}),
            new Entry("paladins:ruby_holy_staff", new String[]{"magic:20"}),
            new Entry("paladins:ruby_kite_shield", new String[]{"defense:18"}),
            new Entry("paladins:ruby_mace", new String[]{"attack:18", "defense:18"}),
            new Entry("paladins:spell_book/paladin", new String[]{"magic:10", "defense:10"}),
            new Entry("paladins:spell_book/priest", new String[]{"magic:10"}),
            new Entry("paladins:spell_scroll/paladin", new String[]{"magic:5", "defense:5"}),
            new Entry("paladins:spell_scroll/priest", new String[]{"magic:5"}),
            new Entry("paladins:stone_claymore", new String[]{"attack:2", "defense:2"}),
            new Entry("paladins:stone_great_hammer", new String[]{"attack:2", "defense:2"}),
            new Entry("paladins:stone_mace", new String[]{"attack:2", "defense:2"}),
            new Entry("paladins:wooden_great_hammer", new String[]{"attack:1"}),
            new Entry("rogues:aeternium_dagger", new String[]{"attack:25", "agility:20"}),
            new Entry("rogues:aeternium_double_axe", new String[]{"attack:25"}),
            new Entry("rogues:aeternium_glaive", new String[]{"attack:25", "agility:15"}),
            new Entry("rogues:aeternium_sickle", new String[]{"attack:25", "agility:20"}),
            new Entry("rogues:aether_dagger", new String[]{"attack:20", "agility:20"}),
            new Entry("rogues:aether_double_axe", new String[]{"attack:20"}),
            new Entry("rogues:aether_glaive", new String[]{"attack:20", "agility:15"}),
            new Entry("rogues:aether_sickle", new String[]{"attack:20", "agility:20"}),
            new Entry("rogues:assassin_armor_chest", new String[]{"defense:10", "agility:15"}),
            new Entry("rogues:assassin_armor_feet", new String[]{"defense:10", "agility:15"}),
            new Entry("rogues:assassin_armor_head", new String[]{"defense:10", "agility:15"}),
            new Entry("rogues:assassin_armor_legs", new String[]{"defense:10", "agility:15"}),
            new Entry("rogues:berserker_armor_chest", new String[]{"defense:15", "attack:15"}),
            new Entry("rogues:berserker_armor_feet", new String[]{"defense:15", "attack:15"}),
            new Entry("rogues:berserker_armor_head", new String[]{"defense:15", "attack:15"}),
            new Entry("rogues:berserker_armor_legs", new String[]{"defense:15", "attack:15"}),
            new Entry("rogues:diamond_dagger", new String[]{"attack:15", "agility:15"}),
            new Entry("rogues:diamond_double_axe", new String[]{"attack:15"}),
            new Entry("rogues:diamond_glaive", new String[]{"attack:15", "agility:15"}),
            new Entry("rogues:diamond_sickle", new String[]{"attack:15", "agility:15"}),
            new Entry("rogues:flint_dagger", new String[]{"attack:2", "agility:2"}),
            new Entry("rogues:golden_dagger", new String[]{"attack:7", "agility:7"}),
            new Entry("rogues:golden_double_axe", new String[]{"attack:7"}),
            new Entry("rogues:golden_glaive", new String[]{"attack:7", "agility:7"}),
            new Entry("rogues:golden_sickle", new String[]{"attack:7", "agility:7"}),
            new Entry("rogues:iron_dagger", new String[]{"attack:5", "agility:5"}),
            new Entry("rogues:iron_double_axe", new String[]{"attack:5"}),
            new Entry("rogues:iron_glaive", new String[]{"attack:5", "agility:5"}),
            new Entry("rogues:iron_sickle", new String[]{"attack:5", "agility:5"}),
            new Entry("rogues:netherite_assassin_armor_chest", new String[]{"defense:25", "agility:20"}),
            new Entry("rogues:netherite_assassin_armor_feet", new String[]{"defense:25", "agility:20"}),
            new Entry("rogues:netherite_assassin_armor_head", new String[]{"defense:25", "agility:20"}),
            new Entry("rogues:netherite_assassin_armor_legs", new String[]{"defense:25", "agility:20"}),
            new Entry("rogues:netherite_berserker_armor_chest", new String[]{"defense:25", "attack:20"}),
            new Entry("rogues:netherite_berserker_armor_feet", new String[]{"defense:25", "attack:20"}),
            new Entry("rogues:netherite_berserker_armor_head", new String[]{"defense:25", "attack:20"}),
            new Entry("rogues:netherite_berserker_armor_legs", new String[]{"defense:25", "attack:20"}),
            new Entry("rogues:netherite_dagger", new String[]{"attack:25", "agility:20"}),
            new Entry("rogues:netherite_double_axe", new String[]{"attack:25"}),
            new Entry("rogues:netherite_glaive", new String[]{"attack:25", "agility:15"}),
            new Entry("rogues:netherite_sickle", new String[]{"attack:25", "agility:20"}),
            new Entry("rogues:rogue_armor_chest", new String[]{"defense:5", "agility:5"}),
            new Entry("rogues:rogue_armor_feet", new String[]{"defense:5", "agility:5"}),
            new Entry("rogues:rogue_armor_head", new String[]{"defense:5", "agility:5"}),
            new Entry("rogues:rogue_armor_legs", new String[]{"defense:5", "agility:5"}),
            new Entry("rogues:ruby_dagger", new String[]{"attack:18", "agility:18"}),
            new Entry("rogues:ruby_double_axe", new String[]{"attack:18"}),
            new Entry("rogues:ruby_glaive", new String[]{"attack:18", "agility:15"}),
            new Entry("rogues:ruby_sickle", new String[]{"attack:18", "agility:18"}),
            new Entry("rogues:spell_book/rogue", new String[]{"agility:10", "attack:10"}),
            new Entry("rogues:spell_book/warrior", new String[]{"attack:10"}),
            new Entry("rogues:spell_scroll/rogue", new String[]{"agility:5", "attack:5"}),
            new Entry("rogues:spell_scroll/warrior", new String[]{"attack:5"}),
            new Entry("rogues:stone_double_axe", new String[]{"attack:2"}),
            new Entry("rogues:warrior_armor_chest", new String[]{"defense:10", "attack:10"}),
            new Entry("rogues:warrior_armor_feet", new String[]{"defense:10", "attack:10"}),
            new Entry("rogues:warrior_armor_head", new String[]{"defense:10", "attack:10"}),
            new Entry("rogues:warrior_armor_legs", new String[]{"defense:10", "attack:10"})
    };

    private ReskillableCompat() {
    }

    /**
     * Returns nothing and never throws. Any failure, including an IOException from a file write,
     * is caught here and logged, and no file after the failing one is checked.
     */
    public static void install() {
        try {
            // Paths resolve against the JVM working directory, falling back to "." when the
            // user.dir property is unset.
            Path root = Path.of(System.getProperty("user.dir", "."));
            // Counts files actually rewritten: each patchIfPresent call adds 1 when it wrote the
            // file and 0 otherwise, so the total ranges from 0 to 4.
            int patched = 0;
            // Two layouts are tried, with and without a reskillable subfolder, each holding a
            // skill file and a craft file. Any of them that exists is patched on its own.
            patched += patchIfPresent(root.resolve("config/reskillable/skill_locks.json"), "skillLocks");
            patched += patchIfPresent(root.resolve("config/reskillable/craft_skill_locks.json"), "craftSkillLocks");
            patched += patchIfPresent(root.resolve("config/skill_locks.json"), "skillLocks");
            patched += patchIfPresent(root.resolve("config/craft_skill_locks.json"), "craftSkillLocks");
            System.out.println("[YomCraft Addons] Reskillable RPG-series support checked: " + ENTRIES.length + " mappings, " + patched + " file(s) updated (v0.6.0)");
        } catch (Throwable throwable) {
            System.err.println("[YomCraft Addons] Reskillable compatibility install failed: " + throwable);
            throwable.printStackTrace();
        }
    }

    // Appends the missing mappings as text just before the closing brace of the given object, keeping the rest of the file untouched.
    private static int patchIfPresent(Path file, String key) throws IOException {
        // Returns 0 without writing when the file is absent, the key or its braces are not found,
        // or nothing is missing. It returns 1 only after the updated text has been moved over the
        // file.
        if (!Files.isRegularFile(file)) {
            return 0;
        }
        String original = Files.readString(file, StandardCharsets.UTF_8);
        // The surrounding quotes make the search match the whole key only, so "skillLocks" does
        // not match inside "craftSkillLocks". Only the first occurrence of the key is used.
        int keyPos = original.indexOf("\"" + key + "\"");
        if (keyPos < 0) {
            return 0;
        }
        // Takes the first '{' after the key as the start of the object whose contents get the new
        // entries.
        int openBrace = original.indexOf('{', keyPos);
        if (openBrace < 0) {
            return 0;
        }
        // A -1 here means the braces never balance before the end of the text, and the file is
        // left as it was.
        int closeBrace = matchingBrace(original, openBrace);
        if (closeBrace < 0) {
            return 0;
        }

        // Because the search covers the whole file text, an item id that already appears anywhere
        // in it, inside or outside this object, counts as present and is not added again.
        List<Entry> missing = new ArrayList<>();
        for (Entry entry : ENTRIES) {
            if (!containsJsonKey(original, entry.item())) {
                missing.add(entry);
            }
        }
        if (missing.isEmpty()) {
            return 0;
        }

        // The body is trimmed so that an object holding only whitespace counts as empty and gets
        // no leading comma.
        String blockBody = original.substring(openBrace + 1, closeBrace).trim();
        // New entries sit one level deeper than the line holding the opening brace. If that line
        // starts with two spaces, each entry is indented by four.
        String indent = detectIndent(original, openBrace) + "  ";
        StringBuilder insertion = new StringBuilder();
        // With existing entries, the comma is placed right where the old closing brace was, after
        // any whitespace before it. The result stays valid JSON even if the comma starts a line.
        if (!blockBody.isEmpty()) {
            insertion.append(',');
        }
        insertion.append(System.lineSeparator());
        // Writes each entry as "id": ["skill:level", ...]. A comma goes after every entry except
        // the last, so the object ends without a trailing comma.
        for (int i = 0; i < missing.size(); i++) {
            Entry entry = missing.get(i);
            insertion.append(indent);
            insertion.append('"').append(entry.item()).append("\": [");
            for (int r = 0; r < entry.requirements().length; r++) {
                if (r > 0) {
                    insertion.append(", ");
                }
                insertion.append('"').append(entry.requirements()[r]).append('"');
            }
            insertion.append(']');
            if (i + 1 < missing.size()) {
                insertion.append(',');
            }
            insertion.append(System.lineSeparator());
        }

        // The new text is spliced in just before the closing brace, and that brace is re-indented
        // with the opening line's indent. Everything before and after the object is kept exactly
        // as it was.
        String updated = original.substring(0, closeBrace) + insertion + detectIndent(original, openBrace) + original.substring(closeBrace);
        // The temporary file sits in the same directory as the target, with ".yomtmp" added to its
        // name, so a move can replace the target in one step.
        Path temp = file.resolveSibling(file.getFileName().toString() + ".yomtmp");
        Files.writeString(temp, updated, StandardCharsets.UTF_8);
        try {
            // An atomic move means readers see either the old file or the complete new one. On
            // file systems that do not support it, the IOException leads to a plain replacing move
            // instead.
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException ignored) {
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
        }
        System.out.println("[YomCraft Addons] Added " + missing.size() + " Reskillable mappings to " + file);
        // Reports that one file was rewritten; install adds these returns to get its count.
        return 1;
    }

    private static boolean containsJsonKey(String json, String key) {
        // Plain substring search for the quoted id. A value or key anywhere in the file that
        // equals the id counts as a match.
        return json.contains("\"" + key + "\"");
    }

    /**
     * Returns the run of spaces and tabs at the start of the line that contains position, or an
     * empty string when that line has no leading whitespace.
     */
    private static String detectIndent(String text, int position) {
        // Searching backward from position finds the newline ending the previous line. With none,
        // the line starts at index 0. With CRLF endings the \r stays on the previous line, so it
        // does not affect the result.
        int lineStart = text.lastIndexOf('\n', position);
        lineStart = lineStart < 0 ? 0 : lineStart + 1;
        int index = lineStart;
        StringBuilder out = new StringBuilder();
        while (index < text.length()) {
            char c = text.charAt(index++);
            if (c == ' ' || c == '\t') {
                out.append(c);
            } else {
                break;
            }
        }
        return out.toString();
    }

    // Finds the brace closing the one at openBrace, ignoring braces inside JSON strings.
    private static int matchingBrace(String text, int openBrace) {
        // Scanning starts on the opening brace itself, so depth becomes 1 there, and the index
        // where depth returns to 0 is the match. Example: in {"a}":{}} the brace inside the string
        // is skipped, and the final } is returned.
        int depth = 0;
        boolean inString = false;
        boolean escaped = false;
        for (int i = openBrace; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                // Inside a string a backslash escapes exactly one following character, so \" does
                // not end the string and \\ does not escape the quote after it.
                if (escaped) {
                    escaped = false;
                } else if (c == '\\') {
                    escaped = true;
                } else if (c == '"') {
                    inString = false;
                }
                continue;
            }
            if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
                if (depth == 0) {
                    return i;
                }
            }
        }
        // Reached when the text ends before depth returns to 0, such as an unclosed object or an
        // unterminated string.
        return -1;
    }
}
