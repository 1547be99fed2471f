package com.epages.spreedly.purchase.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The gateway's answer to a transaction; only its success flag is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PurchaseResponse {

    /**
     * A missing success key leaves this false, so isSuccess then reports false.
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
