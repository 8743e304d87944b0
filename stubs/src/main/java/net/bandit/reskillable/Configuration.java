// Stand-in for Reskillable: its JSON configs (item, block and entity skill locks, craft locks and
// the built-in skills' perks), read from config/reskillable.
package net.bandit.reskillable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.bandit.reskillable.common.skills.SkillAttributeBonus;
import net.minecraft.resources.ResourceLocation;

public class Configuration {
    private static final Gson GSON = new Gson();
    private static final Map<String, List<String>> SKILL_LOCKS = new HashMap<>();
    private static final Map<String, List<String>> CRAFT_SKILL_LOCKS = new HashMap<>();
    private static final List<BuiltInSkillSlot> BUILT_IN_SKILLS = new ArrayList<>();

    static {
        load();
    }

    public static synchronized void load() {
        Path dir = Path.of(System.getProperty("user.dir", "."), "config", "reskillable");
        readLocks(dir.resolve("skill_locks.json"), "skillLocks", SKILL_LOCKS);
        readLocks(dir.resolve("craft_skill_locks.json"), "craftSkillLocks", CRAFT_SKILL_LOCKS);
        BUILT_IN_SKILLS.clear();
        JsonElement skills = read(dir.resolve("built_in_skills.json"));
        if (skills != null) collectSkills(skills);
    }

    // Requirements as "skill:level" strings; none for an unlocked id.
    public static synchronized List<String> getRequirements(ResourceLocation id) {
        return SKILL_LOCKS.getOrDefault(String.valueOf(id), List.of());
    }

    public static synchronized List<String> getCraftRequirements(ResourceLocation id) {
        return CRAFT_SKILL_LOCKS.getOrDefault(String.valueOf(id), List.of());
    }

    public static synchronized List<BuiltInSkillSlot> getBuiltInSkills() {
        return List.copyOf(BUILT_IN_SKILLS);
    }

    private static void readLocks(Path file, String key, Map<String, List<String>> into) {
        into.clear();
        JsonElement root = read(file);
        if (root != null && root.isJsonObject() && root.getAsJsonObject().has(key)) {
            for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().getAsJsonObject(key).entrySet()) {
                List<String> requirements = new ArrayList<>();
                entry.getValue().getAsJsonArray().forEach(requirement -> requirements.add(requirement.getAsString()));
                into.put(entry.getKey(), requirements);
            }
        }
    }

    // Every object with a "skill" member, at any depth, is one built-in skill.
    private static void collectSkills(JsonElement element) {
        if (element.isJsonArray()) {
            element.getAsJsonArray().forEach(Configuration::collectSkills);
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("skill")) {
                BUILT_IN_SKILLS.add(GSON.fromJson(object, BuiltInSkillSlot.class));
            } else {
                object.entrySet().forEach(entry -> collectSkills(entry.getValue()));
            }
        }
    }

    private static JsonElement read(Path file) {
        try {
            return Files.isRegularFile(file) ? JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class BuiltInSkillSlot {
        public String skill;
        public String perkAttribute;
        public String perkOperation;
        public double perkAmountPerStep;
        public int perkStep;
        public List<SkillAttributeBonus> perkAttributes;

        public int getPerkStep() {
            return perkStep;
        }

        // The perk list when present, else the single perk.
        public List<SkillAttributeBonus> getBonuses() {
            if (perkAttributes != null && !perkAttributes.isEmpty()) return perkAttributes;
            return perkAttribute == null ? List.of() : List.of(new SkillAttributeBonus(perkAttribute, perkOperation, perkAmountPerStep, perkStep));
        }
    }
}
