/*
 * Reads a JSON file of structure tiers and display settings from the mod's config folder into
 * static state that the rest of the mod queries. load writes a default file if none exists, parses
 * it, and hands an object root to apply, which sets the prefix style, unknown-structure display,
 * tier colors and structure map in that order. A failure while reading or parsing, or a root that
 * is not an object, is logged and leaves the values from before in place. Until a load succeeds,
 * lookups see no tiers and the built-in colors. Each reload swaps in newly built maps rather than
 * editing the old ones.
 */
package com.brivodex.compass.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brivodex.compass.BrivodexCompass;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

public final class BrivodexCompassConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads, as the mod id folder inside the config directory, with
     * structures.json as the file name.
     */
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get()
            .resolve(BrivodexCompass.MOD_ID)
            .resolve("structures.json");
    /**
     * Inclusive tier range; structure entries and tier color keys outside 1 to 7 are dropped.
     */
    private static final int MIN_TIER = 1;
    private static final int MAX_TIER = 7;
    /**
     * Starts empty, so lookups before a load find no tier; apply replaces it with an unmodifiable
     * map.
     */
    private static Map<ResourceLocation, StructureTier> structures = Map.of();
    /**
     * A reload rebuilds this from the defaults, so a color removed from the file falls back to its
     * default instead of keeping the previous value.
     */
    private static Map<Integer, ChatFormatting> tierColors = defaultTierColors();
    /**
     * Unlike the maps, these two carry over between loads: apply passes the current value as the
     * fallback, so a key missing from the file keeps whatever the last load set.
     */
    private static PrefixStyle prefixStyle = PrefixStyle.STARS;
    private static UnknownDisplay unknownDisplay = UnknownDisplay.ORIGINAL;

    private BrivodexCompassConfig() {
    }

    public static void load() {
        try {
            createDefaultFileIfMissing();
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                JsonElement rootElement = JsonParser.parseReader(reader);
                if (!rootElement.isJsonObject()) {
                    BrivodexCompass.LOGGER.warn("Brivodex Compass config root must be a JSON object: {}", CONFIG_PATH);
                    return;
                }
                apply(rootElement.getAsJsonObject());
            }
        } catch (Exception exception) {
            BrivodexCompass.LOGGER.warn("Failed to load Brivodex Compass config at {}", CONFIG_PATH, exception);
        }
    }

    public static Optional<StructureTier> structure(ResourceLocation structureKey) {
        return Optional.ofNullable(structures.get(structureKey));
    }

    public static boolean hasTier(ResourceLocation structureKey) {
        return structures.containsKey(structureKey);
    }

    /**
     * Returns 0 for an unconfigured structure, a value no stored entry can have because
     * readStructures keeps only tiers 1 to 7.
     */
    public static int tier(ResourceLocation structureKey) {
        StructureTier tier = structures.get(structureKey);
        return tier == null ? 0 : tier.tier();
    }

    /**
     * Any tier without a color, such as 0 from tier() for an unconfigured structure, or 8, falls
     * back to white.
     */
    public static ChatFormatting colorForTier(int tier) {
        return tierColors.getOrDefault(tier, ChatFormatting.WHITE);
    }

    public static PrefixStyle prefixStyle() {
        return prefixStyle;
    }

    public static UnknownDisplay unknownDisplay() {
        return unknownDisplay;
    }

    /**
     * Root-level keys are read first and then overridden by the same keys inside settings, so
     * settings wins when both are present; root STARS with settings ROMAN gives ROMAN.
     */
    private static void apply(JsonObject root) {
        prefixStyle = readEnum(root, "prefixStyle", PrefixStyle.class, prefixStyle);
        unknownDisplay = readEnum(root, "unknownDisplay", UnknownDisplay.class, unknownDisplay);
        JsonObject settings = object(root, "settings");
        if (settings != null) {
            prefixStyle = readEnum(settings, "prefixStyle", PrefixStyle.class, prefixStyle);
            unknownDisplay = readEnum(settings, "unknownDisplay", UnknownDisplay.class, unknownDisplay);
        }
        tierColors = readTierColors(object(root, "tiers"));
        // The count logged next is of entries that passed validation, not of all keys in the file.
        structures = Collections.unmodifiableMap(readStructures(root));
        BrivodexCompass.LOGGER.info("Loaded {} Brivodex Compass structure tiers from {}", structures.size(), CONFIG_PATH);
    }

    private static Map<ResourceLocation, StructureTier> readStructures(JsonObject root) {
        // Without a "structures" object, structure entries are read from the root itself.
        JsonObject structureRoot = object(root, "structures");
        if (structureRoot == null) {
            structureRoot = root;
        }

        Map<ResourceLocation, StructureTier> parsed = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : structureRoot.entrySet()) {
            // Reserved keys are skipped so that in the flat layout the settings, tiers and style
            // entries are not read as structure ids; non-object values are skipped without a
            // warning.
            if (isReservedRootKey(entry.getKey()) || !entry.getValue().isJsonObject()) {
                continue;
            }

            // tryParse returns null for a malformed id instead of throwing; an id with no
            // namespace parses under the minecraft namespace.
            ResourceLocation key = ResourceLocation.tryParse(entry.getKey());
            if (key == null) {
                BrivodexCompass.LOGGER.warn("Ignoring invalid structure id in Brivodex Compass config: {}", entry.getKey());
                continue;
            }

            JsonObject value = entry.getValue().getAsJsonObject();
            // A missing or non-numeric tier becomes 0, which the range check rejects; a fractional
            // number is truncated, so 2.9 becomes 2.
            int tier = readInt(value, "tier", 0);
            if (tier < MIN_TIER || tier > MAX_TIER) {
                BrivodexCompass.LOGGER.warn("Ignoring {} because tier {} is outside {}-{}", key, tier, MIN_TIER, MAX_TIER);
                continue;
            }

            // Stores a deep copy of the whole entry, tier included. Two spellings of one id, such
            // as igloo and minecraft:igloo, resolve to the same key, and the one visited last
            // wins.
            parsed.put(key, new StructureTier(tier, value.deepCopy()));
        }
        return parsed;
    }

    /**
     * Starts from a fresh default map and overlays each valid entry, so a missing tiers object
     * gives exactly the defaults.
     */
    private static Map<Integer, ChatFormatting> readTierColors(JsonObject tiers) {
        Map<Integer, ChatFormatting> colors = defaultTierColors();
        if (tiers == null) {
            return colors;
        }

        for (Map.Entry<String, JsonElement> entry : tiers.entrySet()) {
            try {
                // A non-integer key such as "gold" throws here and is logged by the catch below,
                // while out-of-range integers and non-object values are skipped silently.
                int tier = Integer.parseInt(entry.getKey());
                if (tier < MIN_TIER || tier > MAX_TIER || !entry.getValue().isJsonObject()) {
                    continue;
                }

                String colorName = readString(entry.getValue().getAsJsonObject(), "color", null);
                // Names are lowercased before lookup, so GOLD and gold both match; a missing or
                // unrecognised name leaves that tier's default color.
                ChatFormatting color = colorName == null ? null : ChatFormatting.getByName(colorName.toLowerCase(Locale.ROOT));
                if (color != null) {
                    colors.put(tier, color);
                }
            } catch (NumberFormatException ignored) {
                BrivodexCompass.LOGGER.warn("Ignoring invalid tier color key in Brivodex Compass config: {}", entry.getKey());
            }
        }
        return colors;
    }

    /**
     * Returns a new mutable map on each call, which readTierColors relies on to overlay file
     * colors without touching the map currently in use.
     */
    private static Map<Integer, ChatFormatting> defaultTierColors() {
        Map<Integer, ChatFormatting> colors = new HashMap<>();
        colors.put(1, ChatFormatting.GRAY);
        colors.put(2, ChatFormatting.GREEN);
        colors.put(3, ChatFormatting.AQUA);
        colors.put(4, ChatFormatting.BLUE);
        colors.put(5, ChatFormatting.GOLD);
        colors.put(6, ChatFormatting.RED);
        colors.put(7, ChatFormatting.DARK_PURPLE);
        return colors;
    }

    /**
     * Writes only when no file exists, so edits to an existing file are left alone. Parent folders
     * are created first because the mod's subfolder may not exist on first run.
     */
    private static void createDefaultFileIfMissing() throws IOException {
        if (Files.exists(CONFIG_PATH)) {
            return;
        }

        Files.createDirectories(CONFIG_PATH.getParent());
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(defaultJson(), writer);
        }
    }

    /**
     * Builds the nested layout with settings, tiers and structures objects; color names are
     * written in uppercase, which readTierColors accepts because it lowercases them again.
     */
    private static JsonObject defaultJson() {
        JsonObject root = new JsonObject();
        JsonObject settings = new JsonObject();
        settings.addProperty("prefixStyle", "STARS");
        settings.addProperty("unknownDisplay", "ORIGINAL");
        root.add("settings", settings);

        JsonObject tiers = new JsonObject();
        for (Map.Entry<Integer, ChatFormatting> entry : defaultTierColors().entrySet()) {
            JsonObject tier = new JsonObject();
            tier.addProperty("color", entry.getValue().getName().toUpperCase(Locale.ROOT));
            tiers.add(Integer.toString(entry.getKey()), tier);
        }
        root.add("tiers", tiers);

        JsonObject structures = new JsonObject();
        // Example tiers for vanilla structure ids range from 1 to 6; tier 7 has a color but no
        // default structure.
        addExample(structures, "minecraft:buried_treasure", 1);
        addExample(structures, "minecraft:igloo", 1);
        addExample(structures, "minecraft:mineshaft", 1);
        addExample(structures, "minecraft:mineshaft_mesa", 1);
        addExample(structures, "minecraft:ocean_ruin_cold", 1);
        addExample(structures, "minecraft:ocean_ruin_warm", 1);
        addExample(structures, "minecraft:shipwreck", 1);
        addExample(structures, "minecraft:shipwreck_beached", 1);
        addExample(structures, "minecraft:village_desert", 1);
        addExample(structures, "minecraft:village_plains", 1);
        addExample(structures, "minecraft:village_savanna", 1);
        addExample(structures, "minecraft:village_snowy", 1);
        addExample(structures, "minecraft:village_taiga", 1);
        addExample(structures, "minecraft:desert_pyramid", 2);
        addExample(structures, "minecraft:jungle_pyramid", 2);
        addExample(structures, "minecraft:pillager_outpost", 2);
        addExample(structures, "minecraft:ruined_portal", 2);
        addExample(structures, "minecraft:ruined_portal_desert", 2);
        addExample(structures, "minecraft:ruined_portal_jungle", 2);
        addExample(structures, "minecraft:ruined_portal_mountain", 2);
        addExample(structures, "minecraft:ruined_portal_ocean", 2);
        addExample(structures, "minecraft:ruined_portal_swamp", 2);
        addExample(structures, "minecraft:swamp_hut", 2);
        addExample(structures, "minecraft:trail_ruins", 2);
        addExample(structures, "minecraft:trial_chambers", 3);
        addExample(structures, "minecraft:monument", 4);
        addExample(structures, "minecraft:stronghold", 4);
        addExample(structures, "minecraft:mansion", 5);
        addExample(structures, "minecraft:ancient_city", 5);
        addExample(structures, "minecraft:bastion_remnant", 5);
        addExample(structures, "minecraft:fortress", 5);
        addExample(structures, "minecraft:nether_fossil", 5);
        addExample(structures, "minecraft:ruined_portal_nether", 5);
        addExample(structures, "minecraft:end_city", 6);
        root.add("structures", structures);
        return root;
    }

    /**
     * Each entry holds only a tier; any extra fields a user adds beside it are kept in
     * StructureTier.extraFields.
     */
    private static void addExample(JsonObject structures, String id, int tier) {
        JsonObject value = new JsonObject();
        value.addProperty("tier", tier);
        structures.add(id, value);
    }

    /**
     * Must list every top-level key that is not a structure id, or the flat layout would try to
     * parse it as one; these names are skipped even inside a structures object.
     */
    private static boolean isReservedRootKey(String key) {
        return key.equals("settings")
                || key.equals("tiers")
                || key.equals("structures")
                || key.equals("prefixStyle")
                || key.equals("unknownDisplay");
    }

    /**
     * Returns null both when the key is absent and when it holds a non-object, so "tiers": [] is
     * treated as missing.
     */
    private static JsonObject object(JsonObject root, String key) {
        JsonElement element = root.get(key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * Strings are not converted: "tier": "3" is a string primitive and yields the fallback.
     */
    private static int readInt(JsonObject object, String key, int fallback) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()
                ? element.getAsInt()
                : fallback;
    }

    /**
     * Accepts any primitive, so a number or boolean comes back as its text, e.g. true becomes
     * "true"; JSON null is not a primitive and gives the fallback.
     */
    private static String readString(JsonObject object, String key, String fallback) {
        JsonElement element = object.get(key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : fallback;
    }

    /**
     * Trims and uppercases before matching constant names, so " roman " selects ROMAN; an
     * unrecognised name is logged and the fallback is kept.
     */
    private static <T extends Enum<T>> T readEnum(JsonObject object, String key, Class<T> type, T fallback) {
        String value = readString(object, key, null);
        if (value == null) {
            return fallback;
        }

        try {
            return Enum.valueOf(type, value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            BrivodexCompass.LOGGER.warn("Ignoring invalid Brivodex Compass {} value: {}", key, value);
            return fallback;
        }
    }
}
