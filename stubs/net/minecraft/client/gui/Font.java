// Stand-in for Minecraft's Font: text is printed, not drawn, so it needs nothing from a font.
package net.minecraft.client.gui;

public class Font {
}
