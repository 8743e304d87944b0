// Stand-in for Minecraft 1.21.1: text renderer with a fixed 6 px advance per character.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * 6;
    }
}
