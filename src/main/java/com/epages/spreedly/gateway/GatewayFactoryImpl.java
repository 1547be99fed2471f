/*
 * Only the name "test" yields a new empty entity; any other name returns null, and a null name
 * throws from the string switch.
 */
package com.epages.spreedly.gateway;

public class GatewayFactoryImpl implements GatewayFactory {
    @Override
    public GatewayEntity getGateway(String gatewayName) {
        GatewayEntity gatewayEntity = null;
        switch (gatewayName) {
            case "test":
                gatewayEntity = new GatewayEntity();
                break;
        }
        return gatewayEntity;
    }
}
