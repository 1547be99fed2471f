package com.epages.spreedly.dto;

/**
 * A gateway's credentials, as GatewayEntity.setCredentials takes them.
 */
public class Credentials {
}
