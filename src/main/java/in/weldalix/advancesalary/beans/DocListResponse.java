/*
 * Gson reads the rows from "data.doc_list" as DocUploadItem items, and the code, status and
 * message through the BaseResponseModel envelope.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The documents of a loan application, ungrouped.
 */
public class DocListResponse extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("doc_list")
        private ArrayList<DocUploadItem> docList;

        public ArrayList<DocUploadItem> getDocList() {
            return docList;
        }
    }
}
