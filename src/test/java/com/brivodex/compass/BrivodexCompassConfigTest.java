package com.brivodex.compass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.brivodex.compass.config.BrivodexCompassConfig;
import com.brivodex.compass.config.PrefixStyle;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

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
    void loadReadsSettingsTierColoursAndStructures() throws IOException {
        load("{\"settings\": {\"prefixStyle\": \"ROMAN\"}, \"tiers\": {\"2\": {\"color\": \"RED\"}},"
                + " \"structures\": {\"minecraft:igloo\": {\"tier\": 2}}}");
        assertEquals(PrefixStyle.ROMAN, BrivodexCompassConfig.prefixStyle());
        assertEquals(ChatFormatting.RED, BrivodexCompassConfig.colorForTier(2));
        assertEquals(2, BrivodexCompassConfig.tier(id("minecraft:igloo")));
        assertFalse(BrivodexCompassConfig.hasTier(id("minecraft:fortress")));
    }
}
