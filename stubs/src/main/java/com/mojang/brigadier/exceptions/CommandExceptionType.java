// Stand-in for Mojang Brigadier: marker for an exception kind.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
