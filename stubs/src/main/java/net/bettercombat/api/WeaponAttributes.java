// Stand-in for Better Combat: a weapon's attributes (only its fixed attack range is reached).
package net.bettercombat.api;

public record WeaponAttributes(double attackRange) {
}
