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

    @Test
    void firstStartWritesTheDefaultConfigAndLoadsIt() throws Exception {
        List<String> screens = start("", "minecraft:end_city=the_end");

        JsonObject written = JsonParser.parseString(Files.readString(config())).getAsJsonObject();
        assertEquals("STARS", written.getAsJsonObject("settings").get("prefixStyle").getAsString());
        assertEquals("ORIGINAL", written.getAsJsonObject("settings").get("unknownDisplay").getAsString());
        assertEquals(7, written.getAsJsonObject("tiers").size());
        assertEquals(34, written.getAsJsonObject("structures").size());
        assertEquals("@10,115 All\n@10,140 All tiers\n@131,41 <red>★★★★★★</red> End City\n", screens.get(0));
    }

    @Test
    void anExistingConfigIsLoadedAndLeftAsItWas() throws Exception {
        String json = "{\"prefixStyle\": \"roman\", \"igloo\": {\"tier\": 3}}";
        writeConfig(json);

        assertTrue(start("", "minecraft:igloo=overworld").get(0).contains("@131,41 <aqua>[III]</aqua> Igloo\n"));
        assertEquals(json, Files.readString(config()));
    }
}
