// Stand-in for Minecraft's GuiGraphics: each string drawn is printed as a line, "@x,y" and the
// text, each coloured piece between <colour> and </colour>.
package net.minecraft.client.gui;

import java.io.PrintStream;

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
        text.visit((formatting, piece) -> line.append(formatting == null || piece.isEmpty() ? piece
                : "<" + formatting.getName() + ">" + piece + "</" + formatting.getName() + ">"), null);
        out.println(line);
        return x + text.getString().length();
    }
}
