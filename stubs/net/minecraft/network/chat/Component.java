// Stand-in for Minecraft's Component: text, literal or translated, with an optional colour and
// appended siblings that take the colour of the component they hang on unless they set their own.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    /**
     * Hands each piece of text in order to the consumer with its colour, null for none.
     */
    void visit(BiConsumer<ChatFormatting, String> consumer, ChatFormatting inherited);

    default String getString() {
        StringBuilder text = new StringBuilder();
        visit((color, piece) -> text.append(piece), null);
        return text.toString();
    }
}
