/*
 * Reports whether a transaction succeeded, together with its transaction number. The no-argument
 * constructor lets it be built empty and filled through setters.
 */
package com.epages.spreedly.purchase.dto;

public class TransactionResult {

    private boolean isSuccessful;
    private String transactionNo;

    public TransactionResult() {

    }

    /**
     * Routes both values through the setters, so the two ways of building it set the fields the
     * same way.
     */
    public TransactionResult(boolean isSuccessful, String transactionNo) {
        setSuccessful(isSuccessful);
        setTransactionNo(transactionNo);
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }
}
