// Stand-in for Minecraft's MutableComponent: see Component.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    /**
     * Null for a literal; otherwise text is a translation key and these fill its placeholders.
     */
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting color) {
        this.color = color;
        return this;
    }

    @Override
    public void visit(BiConsumer<ChatFormatting, String> consumer, ChatFormatting inherited) {
        ChatFormatting own = color != null ? color : inherited;
        consumer.accept(own, args == null ? text : Language.translate(text, args));
        for (Component sibling : siblings) {
            sibling.visit(consumer, own);
        }
    }
}
