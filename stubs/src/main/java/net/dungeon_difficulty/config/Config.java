// Stand-in for Dungeon Difficulty: its config (dimension and zone difficulties, loot scaling rules).
package net.dungeon_difficulty.config;

public class Config {
    public Dimension[] dimensions = { new Dimension() };
    public ItemModifier[] loot_scaling = {
            new ItemModifier("WEAPONS", new AttributeModifier("minecraft:generic.attack_damage", Operation.MULTIPLY_BASE, 0.1F)),
            new ItemModifier("ARMOR", new AttributeModifier("minecraft:generic.armor", Operation.MULTIPLY_BASE, 0.1F),
                    new AttributeModifier("minecraft:generic.armor_toughness", Operation.ADDITION, 0.5F))
    };

    public static class Dimension {
        public Filters world_matches = new Filters();
        public DifficultyReference difficulty = new DifficultyReference("normal", 1);
        public Zone[] zones = {};

        public static class Filters {
            public String dimension_regex = ".*";
        }
    }

    public static class Zone {
        public Filters zone_matches = new Filters();
        public DifficultyReference difficulty = new DifficultyReference("normal", 1);

        // Ids or regular expressions; an empty filter matches everywhere.
        public static class Filters {
            public String biome = "";
            public String structure = "";
        }
    }

    public static class DifficultyReference {
        public String name;
        public int level;

        public DifficultyReference(String name, int level) {
            this.name = name;
            this.level = level;
        }
    }

    // item_kind is an ItemKind name (ARMOR, WEAPONS); empty applies to both.
    public static class ItemModifier {
        public String item_kind;
        public AttributeModifier[] attributes;

        public ItemModifier(String itemKind, AttributeModifier... attributes) {
            this.item_kind = itemKind;
            this.attributes = attributes;
        }
    }

    // value is per level: ADDITION adds value * level, MULTIPLY_BASE adds base * value * level.
    public static class AttributeModifier {
        public String attribute;
        public Operation operation;
        public float value;

        public AttributeModifier(String attribute, Operation operation, float value) {
            this.attribute = attribute;
            this.operation = operation;
            this.value = value;
        }
    }

    public enum Operation {
        ADDITION, MULTIPLY_BASE
    }
}
