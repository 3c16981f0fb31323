// Stand-in for com.paynimo.android.payment.model.Checkout, the request/response object of the
// payment gateway SDK (a billing service; its artifact is not served). It keeps what the caller
// sets and carries the response that the PaymentModesActivity stand-in writes into it.
package com.paynimo.android.payment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Checkout implements Serializable {
    private final MerchantRequestPayload merchantRequestPayload = new MerchantRequestPayload();
    private final MerchantResponsePayload merchantResponsePayload = new MerchantResponsePayload();

    public MerchantRequestPayload getMerchantRequestPayload() { return merchantRequestPayload; }
    public MerchantResponsePayload getMerchantResponsePayload() { return merchantResponsePayload; }

    public void setTransactionType(String v) { merchantRequestPayload.transaction.type = v; }
    public void setTransactionSubType(String v) { merchantRequestPayload.transaction.subType = v; }
    public void setMerchantIdentifier(String v) { put("merchantIdentifier", v); }
    public void setTransactionIdentifier(String v) {
        put("transactionIdentifier", v);
        merchantResponsePayload.merchantTransactionIdentifier = v;
    }
    public void setTransactionReference(String v) { put("transactionReference", v); }
    public void setTransactionCurrency(String v) { put("transactionCurrency", v); }
    public void setTransactionAmount(String v) {
        put("transactionAmount", v);
        merchantResponsePayload.paymentMethod.paymentTransaction.amount = v;
    }
    public void setTransactionDateTime(String v) { put("transactionDateTime", v); }
    public void setTransactionMerchantInitiated(String v) { put("transactionMerchantInitiated", v); }
    public void setConsumerAccountHolderName(String v) { put("consumerAccountHolderName", v); }
    public void setConsumerAccountNo(String v) { put("consumerAccountNo", v); }
    public void setConsumerIdentifier(String v) { put("consumerIdentifier", v); }
    public void setConsumerEmailID(String v) { put("consumerEmailID", v); }
    public void setConsumerMobileNumber(String v) { put("consumerMobileNumber", v); }
    public void setPaymentInstructionAction(String v) { put("paymentInstructionAction", v); }
    public void setPaymentInstructionType(String v) { put("paymentInstructionType", v); }
    public void setPaymentInstrumentIFSC(String v) { put("paymentInstrumentIFSC", v); }
    public void setPaymentInstructionLimit(String v) { put("paymentInstructionLimit", v); }
    public void setPaymentInstructionFrequency(String v) { put("paymentInstructionFrequency", v); }
    public void setPaymentInstructionStartDateTime(String v) { put("paymentInstructionStartDateTime", v); }
    public void setPaymentInstructionEndDateTime(String v) { put("paymentInstructionEndDateTime", v); }
    public void setPaymentMethodToken(String v) { put("paymentMethodToken", v); }

    public void addCartItem(String... item) {
        merchantRequestPayload.cart.add(new ArrayList<>(Arrays.asList(item)));
    }

    private void put(String key, String value) {
        merchantRequestPayload.fields.put(key, value);
    }

    public static class MerchantRequestPayload implements Serializable {
        final Transaction transaction = new Transaction();
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<List<String>> cart = new ArrayList<>();

        public Transaction getTransaction() { return transaction; }

        @Override
        public String toString() {
            return "{transaction=" + transaction.type + "/" + transaction.subType + ", " + fields + ", cart=" + cart + "}";
        }
    }

    public static class Transaction implements Serializable {
        String type;
        String subType;

        public String getType() { return type; }
        public String getSubType() { return subType; }
    }

    public static class MerchantResponsePayload implements Serializable {
        String merchantTransactionIdentifier;
        final PaymentMethod paymentMethod = new PaymentMethod();

        public String getMerchantTransactionIdentifier() { return merchantTransactionIdentifier; }
        public PaymentMethod getPaymentMethod() { return paymentMethod; }

        @Override
        public String toString() {
            return "{merchantTransactionIdentifier=" + merchantTransactionIdentifier + ", statusCode="
                    + paymentMethod.paymentTransaction.statusCode + "}";
        }
    }

    public static class PaymentMethod implements Serializable {
        String bankSelectionCode = "";
        String instrumentAliasName = "";
        final PaymentTransaction paymentTransaction = new PaymentTransaction();

        public String getBankSelectionCode() { return bankSelectionCode; }
        public String getInstrumentAliasName() { return instrumentAliasName; }
        public PaymentTransaction getPaymentTransaction() { return paymentTransaction; }
    }

    public static class PaymentTransaction implements Serializable {
        String statusCode = "";
        String statusMessage = "";
        String errorMessage = "";
        String amount = "";
        String dateTime = "";
        String identifier = "";
        String bankReferenceIdentifier = "";
        String refundIdentifier = "";
        String balanceAmount = "";
        final Instruction instruction = new Instruction();

        public String getStatusCode() { return statusCode; }
        /** Written by the PaymentModesActivity stand-in when it answers. */
        public void setStatusCode(String statusCode) { this.statusCode = statusCode; }
        public String getStatusMessage() { return statusMessage; }
        public String getErrorMessage() { return errorMessage; }
        public String getAmount() { return amount; }
        public String getDateTime() { return dateTime; }
        public String getIdentifier() { return identifier; }
        public String getBankReferenceIdentifier() { return bankReferenceIdentifier; }
        public String getRefundIdentifier() { return refundIdentifier; }
        public String getBalanceAmount() { return balanceAmount; }
        public Instruction getInstruction() { return instruction; }
    }

    public static class Instruction implements Serializable {
        String id = "";
        String statusCode = "";
        String errorcode = "";

        public String getId() { return id; }
        public String getStatusCode() { return statusCode; }
        public String getErrorcode() { return errorcode; }
    }
}
