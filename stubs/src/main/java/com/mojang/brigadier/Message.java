// Stand-in for Mojang brigadier (this project's host stub): a text shown to the player.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
