/*
 * Builds the display name for a structure, marking it with its difficulty tier according to the
 * config. A tier of 0 counts as unknown: it gets either a translated label before the name or the
 * plain name. For other tiers, the prefix style picks the marker text and whether it goes before
 * or after the name, and the marker is colored per tier.
 */
package com.brivodex.compass.gui;

import com.brivodex.compass.config.PrefixStyle;
import com.brivodex.compass.config.BrivodexCompassConfig;
import com.brivodex.compass.config.UnknownDisplay;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public final class CompassDisplay {
    /**
     * Indexed directly by tier, so index 0 is empty and tier 3 maps to "III"; it covers tiers 0 to
     * 7.
     */
    private static final String[] ROMAN = {"", "I", "II", "III", "IV", "V", "VI", "VII"};

    private CompassDisplay() {
    }

    public static Component displayName(ResourceLocation structureKey, String baseName) {
        int tier = BrivodexCompassConfig.tier(structureKey);

        if (tier == 0) {
            if (BrivodexCompassConfig.unknownDisplay() == UnknownDisplay.LABEL) {
                return Component.translatable("explorers_compass_rpg.unknown_difficulty").append(Component.literal(" " + baseName));
            }

            return Component.literal(baseName);
        }

        PrefixStyle style = BrivodexCompassConfig.prefixStyle();
        if (style == PrefixStyle.HIDDEN) {
            return Component.literal(baseName);
        }

        ChatFormatting color = BrivodexCompassConfig.colorForTier(tier);
        MutableComponent marker = Component.literal(marker(style, tier)).withStyle(color);
        MutableComponent name = Component.literal(baseName);

        // SUFFIX puts the marker after the name; every other visible style puts it before.
        if (style == PrefixStyle.SUFFIX) {
            return name.append(Component.literal(" ")).append(marker);
        }

        // Appended to an empty parent, not to the marker, so the name does not take its color.
        return Component.literal("").append(marker).append(Component.literal(" ")).append(name);
    }

    private static String marker(PrefixStyle style, int tier) {
        return switch (style) {
            case STARS, SUFFIX -> stars(tier);
            // For example, tier 3 gives "[III]" and NUMERIC would give "[T3]".
            case ROMAN -> "[" + ROMAN[tier] + "]";
            case NUMERIC -> "[T" + tier + "]";
            case HIDDEN -> "";
        };
    }

    private static String stars(int tier) {
        // At least one star is produced, so a tier of 0 or below still gives "★"; tier 3 gives
        // "★★★".
        return "★".repeat(Math.max(1, tier));
    }
}
