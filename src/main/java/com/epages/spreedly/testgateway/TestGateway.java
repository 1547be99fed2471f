/*
 * Holds a shop GUID and a gateway name as a mutable bean with plain getters and setters. It has no
 * other behaviour.
 */
package com.epages.spreedly.testgateway;

import com.epages.commons.guid.GUID;

public class TestGateway {

    private GUID shopGUID;

    private String name;

    public GUID getShopGUID() {
        return shopGUID;
    }

    public void setShopGUID(GUID shopGUID) {
        this.shopGUID = shopGUID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
