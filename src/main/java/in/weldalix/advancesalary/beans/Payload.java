/*
 * Holds the string fields of a payment request body: amount, currency, billing and delivery
 * contact details, return URLs, five merchant params and several ids. Gson's @SerializedName ties
 * each field to a fixed JSON key. Every field is a String with a plain getter and setter, so
 * values pass through exactly as set, with no parsing, trimming or validation. The keys mix
 * snake_case, camelCase and one capitalised name, and the key strings rather than the Java names
 * decide what appears in the JSON. No state is shared, no call order is required, and fields that
 * are never set stay null.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

public class Payload {

    public String getAmount() {
        return amount;
    }

    /**
     * The amount is kept as text, so "100.00" stays "100.00" and "100" stays "100". Nothing here
     * checks that it is numeric or formats decimals, so the caller decides the exact string sent.
     */
    @SerializedName("amount")
    private String amount;

    public String getAppId() {
        return appId;
    }

    /**
     * The key is "AppId" with capitals, unlike the snake_case billing keys. Gson matches names
     * case-sensitively, so JSON carrying "appId" or "app_id" would leave this field null.
     */
    @SerializedName("AppId")
    private String appId;

    public String getBillingAddress() {
        return billingAddress;
    }

    /**
     * Billing fields all use the billing_ prefix, and the delivery fields below use the same
     * suffixes with delivery_. Nothing in this class copies billing values into delivery ones, so
     * each group must be set on its own.
     */
    @SerializedName("billing_address")
    private String billingAddress;

    public String getBillingCity() {
        return billingCity;
    }

    @SerializedName("billing_city")
    private String billingCity;

    public String getBillingCountry() {
        return billingCountry;
    }

    @SerializedName("billing_country")
    private String billingCountry;

    public String getBillingEmail() {
        return billingEmail;
    }

    @SerializedName("billing_email")
    private String billingEmail;

    public String getBillingName() {
        return billingName;
    }

    @SerializedName("billing_name")
    private String billingName;

    public String getBillingState() {
        return billingState;
    }

    @SerializedName("billing_state")
    private String billingState;

    public String getBillingTel() {
        return billingTel;
    }

    @SerializedName("billing_tel")
    private String billingTel;

    public String getBillingZip() {
        return billingZip;
    }

    @SerializedName("billing_zip")
    private String billingZip;

    public String getCmode() {
        return cmode;
    }

    /**
     * Stored and sent under the key "cmode" exactly as spelled. Like the other fields it is a
     * String, and no set of allowed values is checked here.
     */
    @SerializedName("cmode")
    private String cmode;

    public String getCountryName() {
        return countryName;
    }

    /**
     * This key is camelCase while billing_country and delivery_country are snake_case. Both styles
     * live in one object, so changing any key string changes the JSON the other side receives.
     */
    @SerializedName("countryName")
    private String countryName;

    public String getCurrency() {
        return currency;
    }

    @SerializedName("currency")
    private String currency;

    public String getCustomerIdentifier() {
        return customerIdentifier;
    }

    /**
     * Sent under customer_identifier. Renaming the Java field does not change the JSON because the
     * key comes from the annotation, but editing the annotation string does.
     */
    @SerializedName("customer_identifier")
    private String customerIdentifier;

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    @SerializedName("delivery_address")
    private String deliveryAddress;

    public String getDeliveryCity() {
        return deliveryCity;
    }

    @SerializedName("delivery_city")
    private String deliveryCity;

    public String getDeliveryCountry() {
        return deliveryCountry;
    }

    @SerializedName("delivery_country")
    private String deliveryCountry;

    public String getDeliveryName() {
        return deliveryName;
    }

    @SerializedName("delivery_name")
    private String deliveryName;

    public String getDeliveryState() {
        return deliveryState;
    }

    @SerializedName("delivery_state")
    private String deliveryState;

    public String getDeliveryTel() {
        return deliveryTel;
    }

    @SerializedName("delivery_tel")
    private String deliveryTel;

    public String getDeliveryZip() {
        return deliveryZip;
    }

    @SerializedName("delivery_zip")
    private String deliveryZip;

    public String getFailReturnUrl() {
        return failReturnUrl;
    }

    /**
     * failReturnUrl and returnUrl are independent keys. Setting one does not fill the other, so a
     * flow that needs both outcomes must set both.
     */
    @SerializedName("failReturnUrl")
    private String failReturnUrl;

    public String getLanguage() {
        return language;
    }

    @SerializedName("language")
    private String language;

    public String getMerchantParam1() {
        return merchantParam1;
    }

    /**
     * merchant_param1 to merchant_param5 are five free-form string slots. This class gives them no
     * meaning and applies no length or content rule.
     */
    @SerializedName("merchant_param1")
    private String merchantParam1;

    public String getMerchantParam2() {
        return merchantParam2;
    }

    @SerializedName("merchant_param2")
    private String merchantParam2;

    public String getMerchantParam3() {
        return merchantParam3;
    }

    @SerializedName("merchant_param3")
    private String merchantParam3;

    public String getMerchantParam4() {
        return merchantParam4;
    }

    @SerializedName("merchant_param4")
    private String merchantParam4;

    public String getMerchantParam5() {
        return merchantParam5;
    }

    @SerializedName("merchant_param5")
    private String merchantParam5;

    public String getPartnerId() {
        return partnerId;
    }

    @SerializedName("partnerId")
    private String partnerId;

    public String getPromoCode() {
        return promoCode;
    }

    @SerializedName("promo_code")
    private String promoCode;

    public String getReturnUrl() {
        return returnUrl;
    }

    @SerializedName("returnUrl")
    private String returnUrl;

    public String getTransId() {
        return transId;
    }

    /**
     * Kept under "transId" in camelCase, unlike the snake_case customer_identifier. The two ids
     * are separate fields and setting one leaves the other unchanged.
     */
    @SerializedName("transId")
    private String transId;

    public String getUnitType() {
        return unitType;
    }

    @SerializedName("unitType")
    private String unitType;



    /**
     * Each setter stores the reference as given, and passing null clears the field. A Gson
     * instance with default settings leaves null fields out of the JSON it writes, so cleared keys
     * disappear rather than being sent as null.
     */
    public void setAmount(String amount) {
         this.amount = amount;
     }


    public void setAppId(String appId) {
         this.appId = appId;
     }


    public void setBillingAddress(String billingAddress) {
         this.billingAddress = billingAddress;
     }


    public void setBillingCity(String billingCity) {
         this.billingCity = billingCity;
     }


    public void setBillingCountry(String billingCountry) {
         this.billingCountry = billingCountry;
     }


    public void setBillingEmail(String billingEmail) {
         this.billingEmail = billingEmail;
     }


    public void setBillingName(String billingName) {
         this.billingName = billingName;
     }


    public void setBillingState(String billingState) {
         this.billingState = billingState;
     }


    public void setBillingTel(String billingTel) {
         this.billingTel = billingTel;
     }


    public void setBillingZip(String billingZip) {
         this.billingZip = billingZip;
     }


    public void setCmode(String cmode) {
         this.cmode = cmode;
     }


    public void setCountryName(String countryName) {
         this.countryName = countryName;
     }


    public void setCurrency(String currency) {
         this.currency = currency;
     }


    public void setCustomerIdentifier(String customerIdentifier) {
         this.customerIdentifier = customerIdentifier;
     }


    public void setDeliveryAddress(String deliveryAddress) {
         this.deliveryAddress = deliveryAddress;
     }


    public void setDeliveryCity(String deliveryCity) {
         this.deliveryCity = deliveryCity;
     }


    public void setDeliveryCountry(String deliveryCountry) {
         this.deliveryCountry = deliveryCountry;
     }


    public void setDeliveryName(String deliveryName) {
         this.deliveryName = deliveryName;
     }


    public void setDeliveryState(String deliveryState) {
         this.deliveryState = deliveryState;
     }


    public void setDeliveryTel(String deliveryTel) {
         this.deliveryTel = deliveryTel;
     }


    public void setDeliveryZip(String deliveryZip) {
         this.deliveryZip = deliveryZip;
     }


    public void setFailReturnUrl(String failReturnUrl) {
         this.failReturnUrl = failReturnUrl;
     }


    public void setLanguage(String language) {
         this.language = language;
     }


    public void setMerchantParam1(String merchantParam1) {
         this.merchantParam1 = merchantParam1;
     }


    public void setMerchantParam2(String merchantParam2) {
         this.merchantParam2 = merchantParam2;
     }


    public void setMerchantParam3(String merchantParam3) {
         this.merchantParam3 = merchantParam3;
     }


    public void setMerchantParam4(String merchantParam4) {
         this.merchantParam4 = merchantParam4;
     }


    public void setMerchantParam5(String merchantParam5) {
         this.merchantParam5 = merchantParam5;
     }


    public void setPartnerId(String partnerId) {
         this.partnerId = partnerId;
     }


    public void setPromoCode(String promoCode) {
         this.promoCode = promoCode;
     }


    public void setReturnUrl(String returnUrl) {
         this.returnUrl = returnUrl;
     }


    public void setTransId(String transId) {
         this.transId = transId;
     }


    public void setUnitType(String unitType) {
         this.unitType = unitType;
     }

}
