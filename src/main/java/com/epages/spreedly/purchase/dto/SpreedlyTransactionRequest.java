/*
 * Wraps the purchase body in one field named transaction, so the JSON has an outer transaction
 * object.
 */
package com.epages.spreedly.purchase.dto;

public class SpreedlyTransactionRequest {

    private SpreedlyTransactionRequestBody transaction;


    public SpreedlyTransactionRequestBody getTransaction() {
        return transaction;
    }

    public void setTransaction(SpreedlyTransactionRequestBody transaction) {
        this.transaction = transaction;
    }

}
