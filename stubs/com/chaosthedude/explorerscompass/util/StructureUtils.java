// Stand-in for the compass mod's StructureUtils: a structure's name as the compass shows it.
package com.chaosthedude.explorerscompass.util;

import java.util.StringJoiner;

import net.minecraft.resources.ResourceLocation;

public final class StructureUtils {
    private StructureUtils() {
    }

    /**
     * The id's path words, title-cased: village_plains gives Village Plains.
     */
    public static String getPrettyStructureName(ResourceLocation key) {
        StringJoiner name = new StringJoiner(" ");
        for (String word : key.path().split("_")) {
            name.add(word.isEmpty() ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1));
        }
        return name.toString();
    }
}
