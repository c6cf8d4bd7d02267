// Stand-in for the compass mod's structure list entry: draws the structure's name.
package com.chaosthedude.explorerscompass.gui;

import com.chaosthedude.explorerscompass.util.StructureUtils;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class StructureSearchEntry {
    private final Font font;
    private final ResourceLocation structureKey;

    public StructureSearchEntry(Font font, ResourceLocation structureKey) {
        this.font = font;
        this.structureKey = structureKey;
    }

    public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
        graphics.drawString(font, Component.literal(StructureUtils.getPrettyStructureName(structureKey)), left + 1, top + 1, 0xFFFFFF);
    }
}
