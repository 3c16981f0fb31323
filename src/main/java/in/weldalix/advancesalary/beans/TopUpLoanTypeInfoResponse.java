/*
 * Response holder for a top-up loan type request, mapped from JSON by Gson with a nested shape:
 * the top level holds code, status and data, and data holds a loan_detail object and a
 * document_list array of DocUploadItem entries. LoanDetail in turn holds the loan's descriptive
 * fields and a nested loan_info object. Every field is final and has only a getter, so after Gson
 * or a constructor has built the tree it is read-only through these classes. A key missing from
 * the JSON leaves its int at 0 and its object or String at null, so callers walking down to
 * loanDetail or documentList need to check each level for null.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopUpLoanTypeInfoResponse {
    @SerializedName("code")
    private final int code;
    /**
     * This top-level status is text, unlike the int status inside LoanDetail.
     */
    @SerializedName("status")
    private final String status;
    @SerializedName("data")
    private final Data data;

    public TopUpLoanTypeInfoResponse(int code, String status, Data data){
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
     * Wrapper for the JSON "data" object; it has no behaviour beyond holding the loan detail and
     * its document list.
     */
    public static class Data{
        @SerializedName("loan_detail")
        private final LoanDetail loanDetail;
        @SerializedName("document_list")
        private final ArrayList<DocUploadItem> documentList;

        public Data(LoanDetail loanDetail, ArrayList<DocUploadItem> documentList){
            this.loanDetail = loanDetail;
            this.documentList = documentList;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this response's data.
         */
        public ArrayList<DocUploadItem> getDocumentList() {
            return documentList;
        }

        public LoanDetail getLoanDetail() {
            return loanDetail;
        }

        /**
         * Describes one loan type. parentId refers to another loan type by id, and url and
         * imageUrl are kept as plain strings with no parsing.
         */
        public static class LoanDetail{
            @SerializedName("id")
            private final int id;
            @SerializedName("parent_id")
            private final int parentId;
            @SerializedName("loan_type")
            private final String loanType;
            @SerializedName("loan_title")
            private final String loanTitle;
            @SerializedName("url")
            private final String url;
            @SerializedName("description")
            private final String description;
            /**
             * Numeric per-loan status read from the JSON, separate from the response-level String
             * status.
             */
            @SerializedName("status")
            private final int status;
            @SerializedName("image_url")
            private final String imageUrl;
            @SerializedName("loan_info")
            private final LoanInfo loanInfo;

            /**
             * The constructor stores its arguments in the order given, so when calling it take
             * care that id and parentId, both ints, are not swapped.
             */
            public LoanDetail(int id, int parentId, String loanType, String loanTitle, String url, String description, int status, String imageUrl, LoanInfo loanInfo){
                this.id = id;
                this.parentId = parentId;
                this.loanType = loanType;
                this.loanTitle = loanTitle;
                this.url = url;
                this.description = description;
                this.status = status;
                this.imageUrl = imageUrl;
                this.loanInfo = loanInfo;
            }

            public String getDescription() {
                return description;
            }

            public int getId() {
                return id;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public LoanInfo getLoanInfo() {
                return loanInfo;
            }

            public String getLoanTitle() {
                return loanTitle;
            }

            public String getLoanType() {
                return loanType;
            }

            public int getParentId() {
                return parentId;
            }

            /**
             * Returns the loan's numeric status, not the response status returned by getStatus on
             * the outer class.
             */
            public int getStatus() {
                return status;
            }

            public String getUrl() {
                return url;
            }
        }
    }

}
