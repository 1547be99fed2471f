/*
 * JPA entity linking a shop and a gateway name to the token Spreedly issued for that gateway; rows
 * are looked up by shop GUID and gateway id and rewritten with a fresh token when the gateway is
 * registered again.
 */
package com.epages.spreedly.gateway;

import com.epages.commons.guid.GUID;
import com.epages.spreedly.dto.Credentials;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "GATEWAY_ENTITY")
public class GatewayEntity {

    /**
     * Database-generated key; it stays null until the first save, which is how the repository's
     * save tells an insert from an update.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    @Column(name = "SHOP_GUID", length = 36, nullable = false)
    private GUID shopGuid;

    @Column(name = "GATEWAY_ID", length = 36, nullable = false)
    private String gatewayId;

    @Column(name = "GATEWAY_TOKEN", length = 255, nullable = false)
    private String token;

    public GUID getShopGuid() {
        return shopGuid;
    }

    public void setShopGuid(GUID shopGuid) {
        this.shopGuid = shopGuid;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCredentials(Credentials credentials) {

    }
}
