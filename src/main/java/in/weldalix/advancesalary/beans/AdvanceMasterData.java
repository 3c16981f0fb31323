/*
 * Gson model of a master-data reply that carries reference lists: categories of code/value items,
 * banks, states and employers, wrapped under data with a top-level code and status. The top level,
 * Data, MasterData and Items are immutable once built, while Banks exposes setters. Lists are
 * returned by reference, so a caller that changes a returned list changes it for every holder of
 * this object.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdvanceMasterData {
    @SerializedName("code")
    private final int code;
    @SerializedName("status")
    private final String status;
    @SerializedName("data")
    private final Data data;

    public AdvanceMasterData(int code, String status, Data data) {
        this.code = code;
        this.status = status;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * banks, states and employer are typed as ArrayList rather than List; if a key is missing from
     * the JSON, that list is null rather than empty.
     */
    public static class Data {
        @SerializedName("master_data")
        private final List<MasterData> masterData;
        @SerializedName("banks")
        private final ArrayList<Banks> banks;
        @SerializedName("states")
        private final ArrayList<State> states;
        @SerializedName("employer")
        private final ArrayList<EmployerAS> employer;

        public Data(List<MasterData> masterData, ArrayList<Banks> banks, ArrayList<State> states, ArrayList<EmployerAS> employer) {
            this.masterData = masterData;
            this.banks = banks;
            this.states = states;
            this.employer = employer;
        }

        public ArrayList<Banks> getBanks() {
            return banks;
        }

        public ArrayList<EmployerAS> getEmployer() {
            return employer;
        }

        public List<MasterData> getMasterData() {
            return masterData;
        }

        public ArrayList<State> getStates() {
            return states;
        }

        /**
         * Pairs bank_code with bank_name; unlike the other nested types, its fields can be changed
         * through setters.
         */
        public static class Banks {
            @SerializedName("bank_code")
            private String bankCode;
            @SerializedName("bank_name")
            private String bankName;

            public String getBankCode() {
                return bankCode;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }
        }

        /**
         * Groups code/value Items under one category_title; the items list keeps the order of the
         * JSON array.
         */
        public static class MasterData {
            @SerializedName("category_title")
            private final String categoryTitle;
            @SerializedName("items")
            private final List<Items> items;

            public MasterData(String categoryTitle, List<Items> items) {
                this.categoryTitle = categoryTitle;
                this.items = items;
            }

            public String getCategoryTitle() {
                return categoryTitle;
            }

            public List<Items> getItems() {
                return items;
            }

            /**
             * A single code with its value; both are strings, even when the code looks numeric.
             */
            public static class Items {
                @SerializedName("code")
                private final String code;
                @SerializedName("value")
                private final String value;

                public Items(String code, String value) {
                    this.code = code;
                    this.value = value;
                }

                public String getCode() {
                    return code;
                }

                public String getValue() {
                    return value;
                }
            }
        }
    }
}
