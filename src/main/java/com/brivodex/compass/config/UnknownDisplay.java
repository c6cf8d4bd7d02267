/*
 * Choices for the unknownDisplay config key, with ORIGINAL as the default.
 */
package com.brivodex.compass.config;

public enum UnknownDisplay {
    ORIGINAL,
    LABEL
}
