/*
 * Mod entry point holding the shared mod id and logger; its constructor loads the structure tier
 * config, but only on the client side.
 */
package com.brivodex.compass;

import com.mojang.logging.LogUtils;
import com.brivodex.compass.config.BrivodexCompassConfig;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(BrivodexCompass.MOD_ID)
public final class BrivodexCompass {
    public static final String MOD_ID = "explorers_compass_rpg";
    public static final Logger LOGGER = LogUtils.getLogger();

    public BrivodexCompass() {
        // On a server dist loading is skipped, so the config keeps its starting values: no
        // structure tiers and the default colors.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            BrivodexCompassConfig.load();
        }
    }
}
