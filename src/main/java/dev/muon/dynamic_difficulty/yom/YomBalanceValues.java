/*
 * Holds per-level combat bonuses for levels 2 to 5; any other level, including 1 and 6, gets 0.
 * YomDifficultyHooks adds damage as a flat amount and speed as a fraction of base speed, so 0.10
 * means +10%.
 */
package dev.muon.dynamic_difficulty.yom;

public final class YomBalanceValues {
    private YomBalanceValues() {
    }

    public static double damage(int level) {
        return switch (level) {
            case 2 -> 0.4D;
            case 3 -> 0.8D;
            case 4 -> 2.0D;
            case 5 -> 4.0D;
            default -> 0.0D;
        };
    }

    public static double speed(int level) {
        return switch (level) {
            case 2 -> 0.10D;
            case 3 -> 0.20D;
            case 4 -> 0.40D;
            case 5 -> 0.60D;
            default -> 0.0D;
        };
    }
}
