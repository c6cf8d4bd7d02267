// Stand-in for Minecraft's Screen: set up by init with the client's font, holds its widgets, ticks
// and draws its visible widgets' labels.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Font font;
    private final List<Button> children = new ArrayList<>();

    protected Screen(Component title) {
    }

    public final void init(Font font) {
        this.font = font;
        init();
    }

    protected void init() {
    }

    public void tick() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<Button> children() {
        return children;
    }

    public void render(GuiGraphics graphics) {
        for (Button button : children) {
            if (button.visible) {
                graphics.drawString(font, button.getMessage(), button.getX(), button.getY(), 0xFFFFFF);
            }
        }
    }
}
