/*
 * Mirrors the request wrapper on the reply side, with the reply body under one transaction field.
 */
package com.epages.spreedly.purchase.dto;

public class SpreedlyTransactionResponse {

    private SpreedlyTransactionResponseBody transaction;

    public SpreedlyTransactionResponseBody getTransaction() {
        return transaction;
    }

    public void setTransaction(SpreedlyTransactionResponseBody transaction) {
        this.transaction = transaction;
    }
}
