/*
 * Gives the challenge dimension's registry key, used to look that level up on the server; the
 * key's namespace is the mod id and its path is challenge.
 */
package com.melrovia.challenge;

import com.melrovia.MelroViaMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/** The challenge level, declared by data/melrovia/dimension/challenge.json. */
public final class Challenge {

    public static final ResourceKey<Level> DIMENSION = ResourceKey.create(Registries.DIMENSION,
            ResourceLocation.fromNamespaceAndPath(MelroViaMod.MOD_ID, "challenge"));

    private Challenge() {}
}
