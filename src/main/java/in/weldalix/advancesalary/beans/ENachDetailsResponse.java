/*
 * Models a response made of a numeric code, a status, a message and a nested Payload of mandate
 * and transaction details, all taken from the JSON keys in the annotations. Every field in both
 * classes is final and has a getter but no setter, so an instance never changes after it is built.
 * Neither class declares a no-argument constructor, so Gson creates both without running either
 * constructor and writes the final fields by reflection. Any code placed in these constructors is
 * therefore skipped for parsed responses.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

public class ENachDetailsResponse {

    /**
     * Numeric result code, kept separate from the textual status; a missing code key leaves 0.
     */
    @SerializedName("code")
    private final int code;

    @SerializedName("status")
    private final String status;

    @SerializedName("message")
    private final String message;

    /**
     * Null when the JSON has no payload key or the key holds null, so callers of getPayload must
     * allow for that.
     */
    @SerializedName("payload")
    private final Payload payload;

    /**
     * Stores the four values as given without checks, so a null status, message or payload passes
     * straight through.
     */
    public ENachDetailsResponse(int code, String status, String message, Payload payload) {
        this.code = code;
        this.status = status;
        this.message = message;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Payload getPayload() {
        return payload;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Static nested, so it can be built or parsed on its own without an enclosing
     * ENachDetailsResponse instance.
     */
    public static class Payload {
        /**
         * Maps the JSON key SecretKEY, whose capitalisation differs from the field name. Gson
         * matches these key strings exactly as written, so their casing must match the JSON.
         */
        @SerializedName("SecretKEY")
        private final String secretKey;

        @SerializedName("MerchantIdentifier")
        private final String merchantIdentifier;

        @SerializedName("TransactionIdentifier")
        private final String transactionIdentifier;

        @SerializedName("TransactionReference")
        private final String transactionReference;

        @SerializedName("TransactionType")
        private final String transactionType;

        @SerializedName("TransactionSubType")
        private final String transactionSubType;

        /**
         * The amount arrives as a string, while the instruction limit below is an int. Gson throws
         * while parsing if the limit holds text that is not a whole number.
         */
        @SerializedName("TransactionAmount")
        private final String transactionAmount;

        @SerializedName("TransactionDateTime")
        private final String transactionDateTime;

        @SerializedName("ConsumerIdentifier")
        private final String consumerIdentifier;

        @SerializedName("ConsumerEmailID")
        private final String consumerEmailId;

        @SerializedName("ConsumerMobileNumber")
        private final String consumerMobileNumber;

        @SerializedName("BankAccountNumber")
        private final String bankAccountNumber;

        /**
         * Both the field and its key keep the set prefix, so the getter is named
         * getSetPaymentInstructionType; the limit and frequency follow the same pattern.
         */
        @SerializedName("setPaymentInstructionType")
        private final String setPaymentInstructionType;

        @SerializedName("setPaymentInstructionLimit")
        private final int setPaymentInstructionLimit;

        @SerializedName("setPaymentInstructionFrequency")
        private final String setPaymentInstructionFrequency;

        /**
         * The instruction start and end times are kept as strings, and this class neither parses
         * nor compares them.
         */
        @SerializedName("PaymentInstructionStartDateTime")
        private final String paymentInstructionStartDateTime;

        @SerializedName("PaymentInstructionEndDateTime")
        private final String paymentInstructionEndDateTime;


        @SerializedName("ConsumerAccountHolderName")
        private final String consumerAccountHolderName;

        @SerializedName("ConsumerAccountType")
        private final String consumerAccountType;

        @SerializedName("PaymentInstrumentIFSC")
        private final String paymentInstrumentIfsc;


        @SerializedName("PaymentInstructionDebitFlag")
        private final String paymentInstructionDebitFlag;

        /**
         * Flags such as the debit flag and merchant-initiated stay strings, so their meaning
         * depends on the text the JSON sends.
         */
        @SerializedName("TransactionMerchantInitiated")
        private final String transactionMerchantInitiated;

        @SerializedName("PaymentMethodToken")
        private final String paymentMethodToken;

        @SerializedName("Branch")
        private final String branch;

        @SerializedName("BankName")
        private final String bankName;



        /**
         * Takes 25 arguments by position. bankName comes before branch here, the reverse of the
         * field order, so a caller passes the bank name second to last and the branch last.
         */
        public Payload(String secretKey, String merchantIdentifier,
                       String transactionIdentifier, String transactionReference,
                       String transactionType, String transactionSubType,
                       String transactionAmount, String transactionDateTime,String consumerIdentifier,
                       String consumerEmailId,String consumerMobileNumber, String bankAccountNumber,
                       String setPaymentInstructionType, int setPaymentInstructionLimit, String setPaymentInstructionFrequency,
                       String paymentInstructionStartDateTime, String paymentInstructionEndDateTime, String consumerAccountHolderName,
                       String consumerAccountType, String paymentInstrumentIfsc, String paymentInstructionDebitFlag,
                       String transactionMerchantInitiated, String paymentMethodToken, String bankName, String branch) {

            this.secretKey = secretKey;
            this.merchantIdentifier = merchantIdentifier;
            this.transactionIdentifier = transactionIdentifier;
            this.transactionReference = transactionReference;
            this.transactionType = transactionType;
            this.transactionSubType = transactionSubType;
            this.transactionAmount = transactionAmount;
            this.transactionDateTime = transactionDateTime;
            this.consumerIdentifier = consumerIdentifier;
            this.consumerEmailId = consumerEmailId;
            this.consumerMobileNumber = consumerMobileNumber;
            this.bankAccountNumber = bankAccountNumber;
            this.setPaymentInstructionType = setPaymentInstructionType;
            this.setPaymentInstructionLimit = setPaymentInstructionLimit;
            this.setPaymentInstructionFrequency = setPaymentInstructionFrequency;
            this.paymentInstructionStartDateTime = paymentInstructionStartDateTime;
            this.paymentInstructionEndDateTime = paymentInstructionEndDateTime;
            this.consumerAccountHolderName = consumerAccountHolderName;
            this.consumerAccountType = consumerAccountType;
            this.paymentInstrumentIfsc = paymentInstrumentIfsc;
            this.paymentInstructionDebitFlag = paymentInstructionDebitFlag;
            this.transactionMerchantInitiated = transactionMerchantInitiated;
            this.paymentMethodToken = paymentMethodToken;
            this.branch = branch;
            this.bankName = bankName;
        }

        public String getBankAccountNumber() {
            return bankAccountNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBranch() {
            return branch;
        }

        public String getConsumerAccountHolderName() {
            return consumerAccountHolderName;
        }

        public String getConsumerAccountType() {
            return consumerAccountType;
        }

        public String getConsumerEmailId() {
            return consumerEmailId;
        }

        public String getConsumerIdentifier() {
            return consumerIdentifier;
        }

        public String getConsumerMobileNumber() {
            return consumerMobileNumber;
        }

        public String getMerchantIdentifier() {
            return merchantIdentifier;
        }

        public String getPaymentInstructionDebitFlag() {
            return paymentInstructionDebitFlag;
        }

        public String getPaymentInstructionEndDateTime() {
            return paymentInstructionEndDateTime;
        }

        public String getPaymentInstructionStartDateTime() {
            return paymentInstructionStartDateTime;
        }

        public String getPaymentInstrumentIfsc() {
            return paymentInstrumentIfsc;
        }

        public String getPaymentMethodToken() {
            return paymentMethodToken;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public String getSetPaymentInstructionFrequency() {
            return setPaymentInstructionFrequency;
        }

        public int getSetPaymentInstructionLimit() {
            return setPaymentInstructionLimit;
        }

        public String getSetPaymentInstructionType() {
            return setPaymentInstructionType;
        }

        public String getTransactionAmount() {
            return transactionAmount;
        }

        public String getTransactionDateTime() {
            return transactionDateTime;
        }

        public String getTransactionIdentifier() {
            return transactionIdentifier;
        }

        public String getTransactionMerchantInitiated() {
            return transactionMerchantInitiated;
        }

        public String getTransactionReference() {
            return transactionReference;
        }

        public String getTransactionSubType() {
            return transactionSubType;
        }

        public String getTransactionType() {
            return transactionType;
        }
    }



}
