// Stand-in for the compass mod's main class: the structures the compass may search for, in the
// compass mod's order, each with the dimensions it is allowed in.
package com.chaosthedude.explorerscompass;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ExplorersCompass {
    public static final Map<ResourceLocation, List<ResourceLocation>> dimensionKeysForAllowedStructureKeys = new LinkedHashMap<>();

    private ExplorersCompass() {
    }
}
