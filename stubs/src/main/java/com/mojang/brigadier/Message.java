// Stand-in for Mojang Brigadier: text of an error.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
