/*
 * Calls Spreedly to create a gateway token and to run a purchase against a stored gateway's token.
 */
package com.epages.spreedly.proxy;

import com.epages.spreedly.gateway.GatewayEntity;
import com.epages.spreedly.purchase.dto.SpreedlyTransactionRequest;
import com.epages.spreedly.purchase.dto.TransactionResult;

public interface SpreedlyProxy {
    String createToken(String gatewayId);

    TransactionResult makePurchase(GatewayEntity gatewayEntity, SpreedlyTransactionRequest purchaseData);
}
