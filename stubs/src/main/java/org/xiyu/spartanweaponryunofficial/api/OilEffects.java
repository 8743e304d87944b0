// Stand-in for Spartan Weaponry Unofficial: the oil effect registry.
package org.xiyu.spartanweaponryunofficial.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.xiyu.spartanweaponryunofficial.api.oil.OilEffect;

public final class OilEffects {
    private static final Map<String, OilEffect> REGISTRY = new LinkedHashMap<>();

    public static final Supplier<OilEffect> NONE = register(new OilEffect("none", 0.0F));
    public static final Supplier<OilEffect> POTION = register(new OilEffect("potion", 0.0F));

    private OilEffects() {}

    public static Supplier<OilEffect> register(OilEffect effect) {
        REGISTRY.put(effect.getId(), effect);
        return () -> effect;
    }

    public static OilEffect get(String id) {
        return REGISTRY.get(id);
    }
}
