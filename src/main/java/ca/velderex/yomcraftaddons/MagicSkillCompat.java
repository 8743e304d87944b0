/*
 * Rewrites the Magic entry of the skill config JSON under the working directory so its single perk
 * fields give way to a perkAttributes array with one entry per spell_power school, then asks the
 * skill mod to reload. install reads the file as text and finds the "skill": "magic" key.
 * objectStart and matching then bound the enclosing object, and removeField and setField edit only
 * that slice, using valueEnd to find where each value stops. The edited slice is spliced back into
 * the untouched rest of the file, which is then written and reloaded. Every failure is logged to
 * stderr and never thrown.
 */
package ca.velderex.yomcraftaddons;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class MagicSkillCompat {
    private MagicSkillCompat() {}

    /**
     * Returns early and leaves the file as it is when the file is absent, the Magic key cannot be
     * found or its braces do not balance.
     */
    public static void install() {
        try {
            // Resolved against the user.dir property, falling back to "." when it is unset.
            Path config = Path.of(System.getProperty("user.dir", "."), "config", "reskillable", "built_in_skills.json");
            if (!Files.isRegularFile(config)) {
                System.err.println("[YomCraft Addons] Magic perk: built_in_skills.json does not exist yet.");
                return;
            }

            List<String> schools = discoverSpellPowerSchools();
            // An empty list means reflection found nothing or failed, so the six literal schools
            // keep the perk from being written with an empty array.
            if (schools.isEmpty()) {
                // Fall back to the standard schools when the attribute registry yields none.
                schools = new ArrayList<>(List.of(
                        "spell_power:arcane", "spell_power:fire", "spell_power:frost",
                        "spell_power:healing", "spell_power:lightning", "spell_power:soul"));
            }

            String source = Files.readString(config, StandardCharsets.UTF_8);
            int skillKeyIndex = findMagicSkillKey(source);
            if (skillKeyIndex < 0) {
                System.err.println("[YomCraft Addons] Magic perk: could not locate Magic in built_in_skills.json.");
                return;
            }

            // Both results are checked together, which is safe because matching returns -1 at once
            // for a negative start.
            int objectStart = objectStart(source, skillKeyIndex);
            int objectEnd = matching(source, objectStart, '{', '}');
            if (objectStart < 0 || objectEnd < 0) {
                System.err.println("[YomCraft Addons] Magic perk: malformed Magic skill object.");
                return;
            }

            // objectEnd points at the closing brace, so +1 keeps it in the slice.
            String magic = source.substring(objectStart, objectEnd + 1);
            // Strips the single-attribute perk fields so only the perkAttributes array form
            // remains in the object.
            magic = removeField(magic, "perkAttribute");
            magic = removeField(magic, "perkOperation");
            magic = removeField(magic, "perkAmountPerStep");

            StringBuilder array = new StringBuilder();
            array.append("[\n");
            // Commas go between entries only; two schools give "[", two "{...}" lines with a comma
            // after the first, then "      ]".
            for (int i = 0; i < schools.size(); i++) {
                array.append("        {\"attribute\":\"").append(schools.get(i))
                        .append("\",\"operation\":\"MULTIPLY_TOTAL\",\"amountPerStep\":0.15,\"perkStep\":5}");
                if (i + 1 < schools.size()) array.append(",");
                array.append("\n");
            }
            array.append("      ]");

            // setField replaces an existing value in place or appends the field before the
            // object's last closing brace.
            magic = setField(magic, "perkStep", "5");
            magic = setField(magic, "perkAttributes", array.toString());

            // Only the Magic object's text changes; everything before objectStart and after
            // objectEnd is copied unchanged.
            String updated = source.substring(0, objectStart) + magic + source.substring(objectEnd + 1);
            // Without CREATE the write fails if the file disappeared after the check at the top,
            // and the catch below logs that.
            Files.writeString(config, updated, StandardCharsets.UTF_8,
                    StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
            // Runs only after a successful write, so any reload reads the corrected file.
            reloadReskillable();

            System.err.println("[YomCraft Addons] Magic perk FIXED: +15% all registered Spell Power schools every 5 Magic levels.");
            System.err.println("[YomCraft Addons] Magic perk schools: " + String.join(", ", schools));
        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Magic perk fix failed: " + t);
            t.printStackTrace();
        }
    }

    /**
     * Takes the attribute registry's keys in the spell_power namespace and drops critical_chance,
     * critical_damage, haste, generic and any path starting with resistance. What remains is
     * treated as a school. On any failure it returns whatever was collected, sorted, which may be
     * empty.
     */
    private static List<String> discoverSpellPowerSchools() {
        ArrayList<String> schools = new ArrayList<>();
        try {
            Class<?> registries = Class.forName("net.minecraft.core.registries.BuiltInRegistries");
            Object attributeRegistry = registries.getField("ATTRIBUTE").get(null);
            Object raw = attributeRegistry.getClass().getMethod("keySet").invoke(attributeRegistry);
            // A keySet result that is not iterable yields an empty list, which makes install use
            // its fallback schools.
            if (!(raw instanceof Iterable<?> keys)) return schools;

            for (Object keyObject : keys) {
                // Relies on the key's text form being "namespace:path".
                String key = String.valueOf(keyObject);
                if (!key.startsWith("spell_power:")) continue;
                String path = key.substring("spell_power:".length());
                if (path.equals("critical_chance") || path.equals("critical_damage") || path.equals("haste")
                        || path.startsWith("resistance") || path.equals("generic")) continue;
                schools.add(key);
            }
        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Could not enumerate Spell Power attributes; using standard-school fallback: " + t);
        }
        // Sorting gives the same perk order on every run, whatever order the registry iterates in.
        Collections.sort(schools);
        return schools;
    }

    private static void reloadReskillable() {
        try {
            // Calls the static no-argument load method by reflection; failure is only logged
            // because the file is already updated on disk.
            Class<?> configClass = Class.forName("net.bandit.reskillable.Configuration");
            configClass.getMethod("load").invoke(null);
        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Reskillable live reload failed; restart will load the corrected perk: " + t);
        }
    }

    /**
     * Matches case-insensitively on a lowercased copy and returns the index of the opening quote
     * of "skill", or -1.
     */
    private static int findMagicSkillKey(String source) {
        String lower = source.toLowerCase(Locale.ROOT);
        String[] known = {
                "\"skill\" : \"magic\"",
                "\"skill\":\"magic\"",
                "\"skill\": \"magic\"",
                "\"skill\" :\"magic\""
        };
        // The four common spacing forms are tried first as plain substring searches.
        for (String candidate : known) {
            int found = lower.indexOf(candidate);
            if (found >= 0) return found;
        }

        // The general scan takes each "skill" token and finds the next colon after its 7
        // characters, then the next quoted string. It compares the trimmed text inside, so "skill"
        // :   " magic " also matches.
        int from = 0;
        while ((from = lower.indexOf("\"skill\"", from)) >= 0) {
            int colon = lower.indexOf(':', from + 7);
            if (colon >= 0) {
                int firstQuote = lower.indexOf('"', colon + 1);
                int secondQuote = firstQuote < 0 ? -1 : lower.indexOf('"', firstQuote + 1);
                if (firstQuote >= 0 && secondQuote >= 0 && lower.substring(firstQuote + 1, secondQuote).trim().equals("magic")) {
                    return from;
                }
            }
            from += 7;
        }
        return -1;
    }

    /**
     * Walks backward from the key, counting ']' up and '[' down so braces inside earlier arrays
     * are skipped. The first '{' seen at array depth zero is the start of the enclosing object.
     */
    private static int objectStart(String source, int skillKeyIndex) {
        int arrayDepth = 0;
        for (int i = skillKeyIndex; i >= 0; i--) {
            char ch = source.charAt(i);
            if (ch == ']') {
                arrayDepth++;
            } else if (ch == '[' && arrayDepth > 0) {
                arrayDepth--;
            } else if (ch == '{' && arrayDepth == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans forward from openIndex, counting open and close characters outside string literals and
     * honouring backslash escapes. It returns the close that brings depth back to zero, or -1 when
     * the text ends unbalanced.
     */
    private static int matching(String source, int openIndex, char open, char close) {
        if (openIndex < 0) return -1;
        int depth = 0;
        boolean inString = false;
        boolean escaped = false;
        for (int i = openIndex; i < source.length(); i++) {
            char ch = source.charAt(i);
            if (inString) {
                if (escaped) {
                    escaped = false;
                } else if (ch == '\\') {
                    escaped = true;
                } else if (ch == '"') {
                    inString = false;
                }
                continue;
            }
            if (ch == '"') {
                inString = true;
            } else if (ch == open) {
                depth++;
            } else if (ch == close) {
                depth--;
                if (depth == 0) return i;
            }
        }
        return -1;
    }

    /**
     * Removes the first "field": value pair along with one adjacent comma, so the list stays
     * valid. For {"a":1, "b":2}, removing b finds no comma after the value, so the start moves
     * back to the comma after 1, giving {"a":1}. Removing a instead takes the comma after 1,
     * giving { "b":2}.
     */
    private static String removeField(String object, String field) {
        String needle = "\"" + field + "\"";
        int index = object.indexOf(needle);
        if (index < 0) return object;
        int colon = object.indexOf(':', index + needle.length());
        if (colon < 0) return object;
        int end = valueEnd(object, colon + 1);
        int start = index;
        while (start > 0 && Character.isWhitespace(object.charAt(start - 1))) start--;
        if (end < object.length() && object.charAt(end) == ',') {
            end++;
        } else {
            int before = start - 1;
            while (before >= 0 && Character.isWhitespace(object.charAt(before))) before--;
            if (before >= 0 && object.charAt(before) == ',') start = before;
        }
        return object.substring(0, start) + object.substring(end);
    }

    /**
     * Replaces the value of the first "field" found; otherwise it appends the pair before the last
     * '}' and adds a comma unless the text already ends in '{' or ','. Appending b to {"a":1}
     * gives {"a":1, then a newline, the indented "b": 2 line, and the closing brace on its own
     * line.
     */
    private static String setField(String object, String field, String jsonValue) {
        String needle = "\"" + field + "\"";
        int index = object.indexOf(needle);
        if (index >= 0) {
            int colon = object.indexOf(':', index + needle.length());
            int start = colon + 1;
            while (start < object.length() && Character.isWhitespace(object.charAt(start))) start++;
            int end = valueEnd(object, start);
            return object.substring(0, start) + jsonValue + object.substring(end);
        }

        int close = object.lastIndexOf('}');
        String prefix = object.substring(0, close).stripTrailing();
        if (!prefix.endsWith("{") && !prefix.endsWith(",")) prefix = prefix + ",";
        return prefix + "\n      " + needle + ": " + jsonValue + "\n" + object.substring(close);
    }

    /**
     * Returns the index just past the value that starts at or after start. Arrays and objects end
     * after their matching bracket and strings after the closing unescaped quote. Other values end
     * before the next ',' or '}', with trailing whitespace trimmed off.
     */
    private static int valueEnd(String source, int start) {
        int i = start;
        while (i < source.length() && Character.isWhitespace(source.charAt(i))) i++;
        if (i >= source.length()) return i;
        char ch = source.charAt(i);
        if (ch == '[') return matching(source, i, '[', ']') + 1;
        if (ch == '{') return matching(source, i, '{', '}') + 1;
        if (ch == '"') {
            boolean escaped = false;
            for (int p = i + 1; p < source.length(); p++) {
                char current = source.charAt(p);
                if (escaped) escaped = false;
                else if (current == '\\') escaped = true;
                else if (current == '"') return p + 1;
            }
        }
        int end = i;
        while (end < source.length() && source.charAt(end) != ',' && source.charAt(end) != '}') end++;
        while (end > i && Character.isWhitespace(source.charAt(end - 1))) end--;
        return end;
    }
}
