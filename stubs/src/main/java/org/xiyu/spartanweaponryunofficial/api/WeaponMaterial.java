// Stand-in for Spartan Weaponry Unofficial: weapon materials with their durability.
package org.xiyu.spartanweaponryunofficial.api;

public class WeaponMaterial {
    public static final WeaponMaterial LEAD = new WeaponMaterial("lead", 196);
    public static final WeaponMaterial NICKEL = new WeaponMaterial("nickel", 350);

    private final String name;
    private int durability;

    public WeaponMaterial(String name, int durability) {
        this.name = name;
        this.durability = durability;
    }

    public String getName() {
        return name;
    }

    public int getDurability() {
        return durability;
    }

    public void setDurability(int durability) {
        this.durability = durability;
    }
}
