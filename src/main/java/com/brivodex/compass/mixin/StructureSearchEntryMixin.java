package com.brivodex.compass.mixin;

import com.brivodex.compass.gui.CompassDisplay;
import com.chaosthedude.explorerscompass.gui.StructureSearchEntry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Remapping is off, so target method and field names are used exactly as written.
 */
@Mixin(value = StructureSearchEntry.class, remap = false)
public abstract class StructureSearchEntryMixin {
    @Shadow
    @Final
    private ResourceLocation structureKey;

    /**
     * The name is the first string the entry draws.
     */
    @ModifyArg(method = "render", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;III)I", ordinal = 0), index = 1)
    private Component brivodexCompass$tierMarkedName(Component name) {
        return CompassDisplay.displayName(this.structureKey, name.getString());
    }
}
