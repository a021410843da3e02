// Stand-in for Brigadier (small working replacement): how an argument reads one word of the line.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** The value of the word, or null when the word is not of this type. */
    T parse(String word);
}
