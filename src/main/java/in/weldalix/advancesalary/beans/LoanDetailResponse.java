/*
 * Wraps a loan-detail reply: the fields handled by BaseResponseModel plus a data object, keyed by
 * JSON name for Gson. The nested Data groups the user profile, bank detail, document upload and
 * loan application sections with the latest comment and the loan title. Parcelling is layered.
 * writeToParcel lets the base class write its fields first and then appends data, and the parcel
 * constructor calls super(in) before it reads data, so both sides go through the stream in the
 * same order.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoanDetailResponse extends BaseResponseModel {
    public static final Creator<LoanDetailResponse> CREATOR = new Creator<LoanDetailResponse>() {
        @Override
        public LoanDetailResponse createFromParcel(Parcel in) {
            return new LoanDetailResponse(in);
        }

        @Override
        public LoanDetailResponse[] newArray(int size) {
            return new LoanDetailResponse[size];
        }
    };
    @SerializedName("data")
    private Data data;

    protected LoanDetailResponse(Parcel in) {
        // Must run first. The base class reads exactly what its writeToParcel produced, which
        // leaves the parcel positioned at the data entry.
        super(in);
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public LoanDetailResponse() {
        super();
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first so that the reading constructor, which calls super(in) before
        // reading data, finds them in the same order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each of the four section objects as a nested parcelable, followed by the two strings.
     * The reading constructor follows the same order, so adding a field means changing both
     * methods at the same position.
     */
    public static class Data implements Parcelable {
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
        @SerializedName("user_profile")
        private UserProfileMPDetails userProfile;
        @SerializedName("bank_detail")
        private BankDetailMPDetails bankDetail;
        @SerializedName("document_upload")
        private DocumentUploadMPDetails documentUpload;
        @SerializedName("loan_application")
        private LoanApplicationMPDetails loanApplication;
        @SerializedName("latest_comment")
        private String latestComment;
        @SerializedName("loan_title")
        private String loanTitle;

        /**
         * A section missing from the JSON reply stays null in the object. It is written as a null
         * parcelable and read back here as null.
         */
        protected Data(Parcel in) {
            userProfile = in.readParcelable(UserProfileMPDetails.class.getClassLoader());
            bankDetail = in.readParcelable(BankDetailMPDetails.class.getClassLoader());
            documentUpload = in.readParcelable(DocumentUploadMPDetails.class.getClassLoader());
            loanApplication = in.readParcelable(LoanApplicationMPDetails.class.getClassLoader());
            latestComment = in.readString();
            loanTitle = in.readString();
        }

        public Data() {
        }

        public BankDetailMPDetails getBankDetail() {
            return bankDetail;
        }

        public DocumentUploadMPDetails getDocumentUpload() {
            return documentUpload;
        }

        public String getLatestComment() {
            return latestComment;
        }

        public LoanApplicationMPDetails getLoanApplication() {
            return loanApplication;
        }

        public String getLoanTitle() {
            return loanTitle;
        }

        public UserProfileMPDetails getUserProfile() {
            return userProfile;
        }

        public void setBankDetail(BankDetailMPDetails bankDetail) {
            this.bankDetail = bankDetail;
        }

        public void setDocumentUpload(DocumentUploadMPDetails documentUpload) {
            this.documentUpload = documentUpload;
        }

        public void setLatestComment(String latestComment) {
            this.latestComment = latestComment;
        }

        public void setLoanApplication(LoanApplicationMPDetails loanApplication) {
            this.loanApplication = loanApplication;
        }

        public void setLoanTitle(String loanTitle) {
            this.loanTitle = loanTitle;
        }

        public void setUserProfile(UserProfileMPDetails userProfile) {
            this.userProfile = userProfile;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(userProfile, flags);
            dest.writeParcelable(bankDetail, flags);
            dest.writeParcelable(documentUpload, flags);
            dest.writeParcelable(loanApplication, flags);
            dest.writeString(latestComment);
            dest.writeString(loanTitle);
        }
    }
}
