package com.brivodex.compass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.startup.ClientStart;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in client start, which applies the mixins with the real Mixin, and reads the
 * screens it prints: the first as opened, then one after each button label pressed.
 */
class ClientStartTest {
    static final String[] STRUCTURES = {"minecraft:village_plains=overworld", "minecraft:fortress=the_nether",
        "minecraft:end_city=the_end", "mymod:tower=overworld,the_nether"};
    static final String HIDDEN_TIERS = "{\"prefixStyle\": \"HIDDEN\", \"fortress\": {\"tier\": 5},"
            + " \"village_plains\": {\"tier\": 1}, \"end_city\": {\"tier\": 5}}";
    @TempDir
    Path gameDir;

    Path config() {
        return gameDir.resolve("config/explorers_compass_rpg/structures.json");
    }

    void writeConfig(String json) throws Exception {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), json);
    }

    List<String> start(String input, String... arguments) throws Exception {
        List<String> args = new ArrayList<>(List.of("--gameDir", gameDir.toString()));
        args.addAll(List.of(arguments));
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
        try {
            ClientStart.main(args.toArray(String[]::new));
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        return List.of(printed.toString(StandardCharsets.UTF_8).split("(?m)^> .*\n"));
    }

    /**
     * The screen as printed: the two filter buttons at y and y + 25, then the list's entries.
     */
    static String screen(int y, String dimension, String tier, String... entries) {
        StringBuilder screen = new StringBuilder("@10," + y + " " + dimension + "\n@10," + (y + 25) + " " + tier + "\n");
        for (int i = 0; i < entries.length; i++) {
            screen.append("@131,").append(41 + 12 * i).append(' ').append(entries[i]).append('\n');
        }
        return screen.toString();
    }

    @Test
    void firstStartWritesTheDefaultConfigAndLoadsIt() throws Exception {
        List<String> screens = start("", "minecraft:end_city=the_end");

        JsonObject written = JsonParser.parseString(Files.readString(config())).getAsJsonObject();
        assertEquals("STARS", written.getAsJsonObject("settings").get("prefixStyle").getAsString());
        assertEquals("ORIGINAL", written.getAsJsonObject("settings").get("unknownDisplay").getAsString());
        assertEquals(7, written.getAsJsonObject("tiers").size());
        assertEquals(34, written.getAsJsonObject("structures").size());
        assertEquals(screen(115, "All", "All tiers", "<red>★★★★★★</red> End City"), screens.get(0));
    }

    @Test
    void anExistingConfigIsLoadedAndLeftAsItWas() throws Exception {
        String json = "{\"prefixStyle\": \"roman\", \"igloo\": {\"tier\": 3}}";
        writeConfig(json);

        assertTrue(start("", "minecraft:igloo=overworld").get(0).contains("@131,41 <aqua>[III]</aqua> Igloo\n"));
        assertEquals(json, Files.readString(config()));
    }

    @Test
    void dimensionFilterCyclesAndKeepsTheStructuresAllowedThere() throws Exception {
        writeConfig(HIDDEN_TIERS);
        List<String> screens = start("All\nOverworld\nNether\nEnd\n", STRUCTURES);

        assertEquals(screen(115, "Overworld", "All tiers", "Tower", "Village Plains"), screens.get(1));
        assertEquals(screen(115, "Nether", "All tiers", "Fortress", "Tower"), screens.get(2));
        assertEquals(screen(115, "End", "All tiers", "End City"), screens.get(3));
        assertEquals(screens.get(0), screens.get(4));
    }

    @Test
    void tierFilterCyclesAndKeepsTheStructuresOfThatTier() throws Exception {
        writeConfig(HIDDEN_TIERS);
        List<String> screens = start("All tiers\nTier 1\nTier 2\nTier 3\nTier 4\nTier 5\nTier 6\nTier 7\n", STRUCTURES);

        assertEquals(screen(115, "All", "Tier 1", "Village Plains"), screens.get(1));
        assertEquals(screen(115, "All", "Tier 2"), screens.get(2));
        assertEquals(screen(115, "All", "Tier 5", "End City", "Fortress"), screens.get(5));
        assertEquals(screens.get(0), screens.get(8));
    }

    @Test
    void listIsAlphabeticalAndTheSortButtonStaysHiddenAfterTicks() throws Exception {
        writeConfig(HIDDEN_TIERS);
        List<String> screens = start("Sort\n", STRUCTURES);

        String alphabetical = screen(115, "All", "All tiers", "End City", "Fortress", "Tower", "Village Plains");
        assertEquals(alphabetical, screens.get(0));
        assertEquals("no button Sort\n" + alphabetical, screens.get(1));
    }

    @Test
    void filterButtonsMoveDownWhileSearchForNextIsShown() throws Exception {
        String screen = start("", "--found", "minecraft:igloo=overworld").get(0);

        assertTrue(screen.startsWith("@10,115 Search for next\n" + screen(150, "All", "All tiers")), screen);
    }

    @Test
    void listNamesCarryTierMarkersInTheirTiersColours() throws Exception {
        writeConfig("{\"settings\": {\"prefixStyle\": \"SUFFIX\", \"unknownDisplay\": \"LABEL\"},"
                + " \"tiers\": {\"3\": {\"color\": \"DARK_RED\"}}, \"structures\": {\"igloo\": {\"tier\": 3}, \"fortress\": {\"tier\": 5}}}");

        assertEquals(screen(115, "All", "All tiers", "Fortress <gold>★★★★★</gold>", "Igloo <dark_red>★★★</dark_red>", "[?] Tower"),
                start("", "minecraft:igloo=overworld", "minecraft:fortress=the_nether", "mymod:tower=overworld").get(0));
    }
}
