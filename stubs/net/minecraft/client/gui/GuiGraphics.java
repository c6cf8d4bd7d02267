// Stand-in for Minecraft's GuiGraphics: each string drawn is printed as a line, "@x,y" and the
// text, with each coloured piece between <colour> and </colour>.
package net.minecraft.client.gui;

import java.io.PrintStream;
import java.util.Objects;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final PrintStream out;

    public GuiGraphics(PrintStream out) {
        this.out = out;
    }

    /**
     * Returns the x just after the text, one unit a character.
     */
    public int drawString(Font font, Component text, int x, int y, int color) {
        StringBuilder line = new StringBuilder("@" + x + "," + y + " ");
        String[] open = {null};
        text.visit((formatting, piece) -> {
            String name = formatting == null ? null : formatting.getName();
            if (!piece.isEmpty() && !Objects.equals(name, open[0])) {
                line.append(open[0] == null ? "" : "</" + open[0] + ">").append(name == null ? "" : "<" + name + ">");
                open[0] = name;
            }
            line.append(piece);
        }, null);
        out.println(line.append(open[0] == null ? "" : "</" + open[0] + ">"));
        return x + text.getString().length();
    }
}
