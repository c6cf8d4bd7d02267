/*
 * Display styles chosen by the prefixStyle config key, with STARS as the default.
 */
package com.brivodex.compass.config;

public enum PrefixStyle {
    STARS,
    ROMAN,
    NUMERIC,
    SUFFIX,
    HIDDEN
}
