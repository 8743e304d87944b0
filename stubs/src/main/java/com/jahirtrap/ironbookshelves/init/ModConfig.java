// Stand-in for Iron Bookshelves: enchanting power per bookshelf type.
package com.jahirtrap.ironbookshelves.init;

public final class ModConfig {
    public static double copperEnchantPower = 1.5;
    public static double ironEnchantPower = 2;
    public static double goldenEnchantPower = 2.5;
    public static double diamondEnchantPower = 3;
    public static double emeraldEnchantPower = 3.5;
    public static double amethystEnchantPower = 2;
    public static double obsidianEnchantPower = 4;
    public static double cryingObsidianEnchantPower = 4.5;
    public static double netheriteEnchantPower = 5;
    public static double enderiteEnchantPower = 6;
    public static double steelEnchantPower = 2.5;
    public static double bronzeEnchantPower = 2;
    public static double zuriteEnchantPower = 4;

    private ModConfig() {}
}
