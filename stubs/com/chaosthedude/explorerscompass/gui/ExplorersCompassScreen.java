// Stand-in for the compass mod's screen: its structure list, its sort button and its
// search-for-next button, shown only once the compass has found a structure.
package com.chaosthedude.explorerscompass.gui;

import com.chaosthedude.explorerscompass.ExplorersCompass;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ExplorersCompassScreen extends Screen {
    private final boolean found;
    private StructureSearchList selectionList;
    private Button searchForNextButton;
    private Button sortByButton;

    public ExplorersCompassScreen(boolean found) {
        super(Component.literal("Explorer's Compass"));
        this.found = found;
    }

    @Override
    protected void init() {
        selectionList = new StructureSearchList(this, font);
        setupWidgets();
    }

    private void setupWidgets() {
        sortByButton = addRenderableWidget(new TransparentButton(10, 65, 110, 20, Component.literal("Sort"), button -> selectionList.refreshList(true)));
        searchForNextButton = addRenderableWidget(new TransparentButton(10, 115, 110, 20, Component.literal("Search for next"), button -> {
        }));
        searchForNextButton.visible = found;
    }

    /**
     * Brings the sort button's state up to date each tick, as the compass mod does with its buttons.
     */
    @Override
    public void tick() {
        sortByButton.visible = true;
        sortByButton.active = true;
    }

    /**
     * The allowed structures in the compass mod's own order.
     */
    public List<ResourceLocation> sortStructures() {
        return new ArrayList<>(ExplorersCompass.dimensionKeysForAllowedStructureKeys.keySet());
    }

    @Override
    public void render(GuiGraphics graphics) {
        super.render(graphics);
        selectionList.render(graphics);
    }
}
