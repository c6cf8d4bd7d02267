/*
 * A structure's tier, 1 to 7 from the config reader, with its full JSON entry.
 */
package com.brivodex.compass.config;

import com.google.gson.JsonObject;

public record StructureTier(int tier, JsonObject extraFields) {
}
