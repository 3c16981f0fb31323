/*
 * Reports each uploaded file with its number out of the total and the server response, plus
 * failures and refresh requests.
 */
package in.weldalix.advancesalary.callbacks;

import in.weldalix.advancesalary.beans.DocUploadItem;

public interface DocumentUploadListener {
    void onDocumentUploaded(DocUploadItem item, int  currentFileNo, int  totalFilesNo,
                            String responseData);

    void onUploadFailed(String responseData);

    void onRefresh();
}
