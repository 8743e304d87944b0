// Stand-in for Minecraft 1.21.1: an entity's attribute instances, created on first use.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        // No change tracking is wired in this stub; vanilla passes a callback that collects
        // changed attributes for syncing to clients.
        return this.attributes.computeIfAbsent(attribute, key -> this.supplier.createInstance(instance -> {
        }, key));
    }

    public double getValue(Holder<Attribute> attribute) {
        return this.require(attribute).getValue();
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        return this.require(attribute).getBaseValue();
    }

    // Each attribute the other map has takes its base value and modifiers (a respawn keeping everything).
    public void assignAllValues(AttributeMap other) {
        other.attributes.values().forEach(instance -> {
            AttributeInstance own = this.getInstance(instance.getAttribute());
            if (own != null) own.replaceFrom(instance);
        });
    }

    private AttributeInstance require(Holder<Attribute> attribute) {
        AttributeInstance instance = this.getInstance(attribute);
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute);
        }
        return instance;
    }
}
