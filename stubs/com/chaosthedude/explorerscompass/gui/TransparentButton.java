// Stand-in for the compass mod's TransparentButton: a button drawn without a background.
package com.chaosthedude.explorerscompass.gui;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TransparentButton extends Button {
    public TransparentButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress);
    }
}
