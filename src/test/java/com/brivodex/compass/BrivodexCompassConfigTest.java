package com.brivodex.compass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.brivodex.compass.config.BrivodexCompassConfig;
import com.brivodex.compass.config.PrefixStyle;
import com.brivodex.compass.config.UnknownDisplay;
import com.brivodex.compass.gui.CompassDisplay;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The config is read from one file whose path is fixed when the config class first loads, so every
 * test here writes that file in the one game directory of this class.
 */
class BrivodexCompassConfigTest {
    @TempDir
    static Path gameDir;
    static Path file;

    @BeforeAll
    static void pointAtGameDir() {
        FMLPaths.setGameDir(gameDir);
        file = gameDir.resolve("config/explorers_compass_rpg/structures.json");
    }

    static void load(String json) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, json);
        BrivodexCompassConfig.load();
    }

    static ResourceLocation id(String id) {
        return ResourceLocation.tryParse(id);
    }

    @Test
    void onADedicatedServerConstructingTheModReadsAndWritesNothing() throws IOException {
        Files.deleteIfExists(file);
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        new BrivodexCompass();
        assertFalse(Files.exists(file));
    }

    @Test
    void settingsWinOverTheRootAndABadValueKeepsThePreviousOne() throws IOException {
        load("{\"prefixStyle\": \"numeric\", \"unknownDisplay\": \"LABEL\","
                + " \"settings\": {\"prefixStyle\": \" roman \", \"unknownDisplay\": \"never\"}}");
        assertEquals(PrefixStyle.ROMAN, BrivodexCompassConfig.prefixStyle());
        assertEquals(UnknownDisplay.LABEL, BrivodexCompassConfig.unknownDisplay());
    }

    @Test
    void tierColourNamesIgnoreCaseAndAnUnknownOneKeepsTheDefault() throws IOException {
        load("{\"tiers\": {\"1\": {\"color\": \"Dark_Red\"}, \"2\": {\"color\": \"pink\"}}}");
        assertEquals(ChatFormatting.DARK_RED, BrivodexCompassConfig.colorForTier(1));
        assertEquals(ChatFormatting.GREEN, BrivodexCompassConfig.colorForTier(2));
    }

    @Test
    void structuresStandUnderStructuresOrAtTheRootAndBadEntriesAreDropped() throws IOException {
        load("{\"structures\": {\"igloo\": {\"tier\": 2}, \"mymod:tower\": {\"tier\": 7}, \"Bad Id\": {\"tier\": 3},"
                + " \"a:zero\": {\"tier\": 0}, \"a:eight\": {\"tier\": 8}, \"a:none\": {}, \"a:quoted\": {\"tier\": \"3\"}}}");
        assertEquals(2, BrivodexCompassConfig.tier(id("minecraft:igloo")));
        assertEquals(7, BrivodexCompassConfig.tier(id("mymod:tower")));
        for (String dropped : List.of("a:zero", "a:eight", "a:none", "a:quoted")) {
            assertFalse(BrivodexCompassConfig.hasTier(id(dropped)), dropped);
        }

        load("{\"settings\": {}, \"fortress\": {\"tier\": 5}}");
        assertEquals(5, BrivodexCompassConfig.tier(id("minecraft:fortress")));
        assertFalse(BrivodexCompassConfig.hasTier(id("igloo")));
    }

    @Test
    void anEmptyFileABadFileOrANonObjectRootKeepsThePreviousValues() throws IOException {
        load("{\"prefixStyle\": \"SUFFIX\", \"igloo\": {\"tier\": 4}}");
        for (String json : List.of("", "{", "[1, 2]")) {
            load(json);
            assertEquals(PrefixStyle.SUFFIX, BrivodexCompassConfig.prefixStyle(), json);
            assertEquals(4, BrivodexCompassConfig.tier(id("igloo")), json);
        }
    }

    @Test
    void displayNameShowsEachPrefixStyleAndUnknownDisplay() throws IOException {
        Map<PrefixStyle, String> names = Map.of(PrefixStyle.STARS, "★★★ Fortress", PrefixStyle.ROMAN, "[III] Fortress",
                PrefixStyle.NUMERIC, "[T3] Fortress", PrefixStyle.SUFFIX, "Fortress ★★★", PrefixStyle.HIDDEN, "Fortress");
        for (Map.Entry<PrefixStyle, String> name : names.entrySet()) {
            load("{\"prefixStyle\": \"" + name.getKey() + "\", \"unknownDisplay\": \"LABEL\", \"fortress\": {\"tier\": 3}}");
            assertEquals(name.getValue(), CompassDisplay.displayName(id("fortress"), "Fortress").getString());
        }
        // No language is loaded here, so the label shows as its key.
        assertEquals("explorers_compass_rpg.unknown_difficulty Igloo", CompassDisplay.displayName(id("igloo"), "Igloo").getString());
        load("{\"unknownDisplay\": \"ORIGINAL\"}");
        assertEquals("Igloo", CompassDisplay.displayName(id("igloo"), "Igloo").getString());
    }
}
