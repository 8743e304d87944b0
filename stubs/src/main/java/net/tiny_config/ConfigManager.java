// Stand-in for Tiny Config (Dungeon Difficulty's config library): holds a mod's current config.
package net.tiny_config;

public class ConfigManager<T> {
    public T value;

    public ConfigManager(String name, T value) {
        this.value = value;
    }
}
