/*
 * Gson reads the rows from "data.doc_list". Each row carries the document name, title and logo
 * from the server, plus a selection flag that code sets on the row.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Documents kept from the user's previous loan, offered for reuse.
 */
public class PreviousLoanDocResponse extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("doc_list")
        private ArrayList<DocList> docList;

        public ArrayList<DocList> getDocList() {
            return docList;
        }

        /**
         * Static, so Gson can create rows without an outer Data instance.
         */
        public static class DocList {
            @SerializedName("docname")
            private String docname;
            @SerializedName("title")
            private String title;
            @SerializedName("logo")
            private String logo;
            /**
             * Local tick state of the row; not part of the JSON.
             */
            private transient boolean selected;

            public String getDocname() {
                return docname;
            }

            public String getTitle() {
                return title;
            }

            public String getLogo() {
                return logo;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * transient keeps Gson from reading or writing this flag, so every row starts
             * unselected after each parse and the ticks are lost when the list is fetched again.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
