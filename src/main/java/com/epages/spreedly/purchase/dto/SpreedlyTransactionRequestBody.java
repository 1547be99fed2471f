/*
 * Holds the amount, payment method token and currency code of a purchase, with field names written
 * as the JSON keys.
 */
package com.epages.spreedly.purchase.dto;

import javax.validation.constraints.NotNull;

public class SpreedlyTransactionRequestBody {

    @NotNull
    private int amount;
    @NotNull
    private String payment_method_token;
    @NotNull
    private String currency_code;


    /**
     * A request that never sets the amount keeps the int field's default of 0.
     */
    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPayment_method_token() {
        return payment_method_token;
    }

    public void setPayment_method_token(String payment_method_token) {
        this.payment_method_token = payment_method_token;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }
}
