// Stand-in for Minecraft 1.21.1: one entity's attribute: base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<ResourceLocation, AttributeModifier> modifierById = new LinkedHashMap<>();
    private final Map<ResourceLocation, AttributeModifier> permanentModifiers = new LinkedHashMap<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() {
        return this.attribute;
    }

    public double getBaseValue() {
        return this.baseValue;
    }

    public void setBaseValue(double baseValue) {
        if (baseValue != this.baseValue) {
            this.baseValue = baseValue;
            this.setDirty();
        }
    }

    public AttributeModifier getModifier(ResourceLocation id) {
        return this.modifierById.get(id);
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (this.modifierById.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        this.setDirty();
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        this.addTransientModifier(modifier);
        this.permanentModifiers.put(modifier.id(), modifier);
    }

    public boolean removeModifier(ResourceLocation id) {
        AttributeModifier removed = this.modifierById.remove(id);
        if (removed == null) {
            return false;
        }
        this.permanentModifiers.remove(id);
        this.setDirty();
        return true;
    }

    public void replaceFrom(AttributeInstance other) {
        this.baseValue = other.baseValue;
        this.modifierById.clear();
        this.modifierById.putAll(other.modifierById);
        this.permanentModifiers.clear();
        this.permanentModifiers.putAll(other.permanentModifiers);
        this.setDirty();
    }

    public double getValue() {
        if (this.dirty) {
            this.cachedValue = this.calculateValue();
            this.dirty = false;
        }
        return this.cachedValue;
    }

    private double calculateValue() {
        double base = this.getBaseValue();
        for (AttributeModifier modifier : this.modifiersOf(AttributeModifier.Operation.ADD_VALUE)) {
            base += modifier.amount();
        }
        double result = base;
        for (AttributeModifier modifier : this.modifiersOf(AttributeModifier.Operation.ADD_MULTIPLIED_BASE)) {
            result += base * modifier.amount();
        }
        for (AttributeModifier modifier : this.modifiersOf(AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL)) {
            result *= 1.0D + modifier.amount();
        }
        return this.attribute.value().sanitizeValue(result);
    }

    private Iterable<AttributeModifier> modifiersOf(AttributeModifier.Operation operation) {
        return this.modifierById.values().stream().filter(m -> m.operation() == operation).toList();
    }

    private void setDirty() {
        this.dirty = true;
        this.onDirty.accept(this);
    }
}
