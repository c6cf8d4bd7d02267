// Stand-in for the compass mod's structure list: one entry for each structure that the compass
// screen's sortStructures() returns, drawn one below the other.
package com.chaosthedude.explorerscompass.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class StructureSearchList {
    private final ExplorersCompassScreen parent;
    private final Font font;
    private final List<StructureSearchEntry> entries = new ArrayList<>();

    public StructureSearchList(ExplorersCompassScreen parent, Font font) {
        this.parent = parent;
        this.font = font;
        refreshList(true);
    }

    /**
     * The flag only matters for scrolling, which the printed list does not have.
     */
    public void refreshList(boolean resetScroll) {
        entries.clear();
        for (ResourceLocation key : parent.sortStructures()) {
            entries.add(new StructureSearchEntry(font, key));
        }
    }

    public void render(GuiGraphics graphics) {
        for (int i = 0; i < entries.size(); i++) {
            entries.get(i).render(graphics, i, 40 + 12 * i, 130, 200, 12, 0, 0, false, 0);
        }
    }
}
