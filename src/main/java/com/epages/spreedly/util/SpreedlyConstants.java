/*
 * Holds shared strings: the communication log name, the Basic scheme prefix ending in a space, and
 * two lookup keys.
 */
package com.epages.spreedly.util;

public final class SpreedlyConstants {

    public static final String COMMUNICATION_LOG_NAME = "spreedly";
    public static final String BASIC = "Basic ";
    public static final String SPREEDLY_ENDPOINT = "service.endpoint";
    public static final String SPREEDLY_AUTHORIZATION_HEADER = "authorization";

}
