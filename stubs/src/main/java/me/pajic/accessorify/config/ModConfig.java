// Stand-in for Accessorify: its config (only the arrow accessory option is reached).
package me.pajic.accessorify.config;

public class ModConfig {
    public final AccessorySettings accessorySettings = new AccessorySettings();

    public static class AccessorySettings {
        public final Option<Boolean> arrowAccessory = new Option<>(true);
    }

    public static class Option<T> {
        private T value;

        public Option(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }
}
