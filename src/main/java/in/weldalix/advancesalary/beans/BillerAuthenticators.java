/*
 * Describes one input parameter that a biller expects. It carries the parameter's name, its
 * sequence, a regex with an error message, a data type and an optional flag, all mapped from JSON
 * keys by Gson. It is Serializable, and every value, including seq and optional, is kept as a raw
 * String with no parsing or checking here.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class for biller authenticators
 */
public class BillerAuthenticators implements Serializable {
    /**
     * Kept as text, so sorting by it compares strings, where "10" sorts before "2".
     */
    @SerializedName("seq")
    private String seq;
    @SerializedName("regex")
    private String regex;
    @SerializedName("data_type")
    private String dataType;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("parameter_name")
    private String parameterName;
    @SerializedName("optional")
    private String optional;


    public String getSeq() {
        return seq;
    }

    public String getRegex() {
        return regex;
    }

    public String getDataType() {
        return dataType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getOptional() {
        return optional;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }
}
