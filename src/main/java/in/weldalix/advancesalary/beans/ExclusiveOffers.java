/*
 * Describes one offer item: an integer user code, an image, a promo code and a text. Gson fills it
 * from the JSON keys, and the Parcel constructor and writeToParcel carry the same four values in a
 * fixed order: the int first, then three strings.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExclusiveOffers implements Parcelable {

    /**
     * Uses a primitive int, so a reply without "user_code" leaves it at 0 after Gson builds the
     * object through the no-arg constructor. Null cannot be told apart from 0.
     */
    @SerializedName("user_code")
    private int userCode;

    @SerializedName("offer_image")
    private String offerImage;

    @SerializedName("promo_code")
    private String promoCode;

    @SerializedName("offer_text")
    private String offerText;

    public ExclusiveOffers() {
    }

    /**
     * The order must match writeToParcel: userCode, offerImage, promoCode, offerText. The three
     * strings have the same type, so a misordered read gives no error and simply moves the values
     * between fields.
     */
    protected ExclusiveOffers(Parcel in) {
        userCode = in.readInt();
        offerImage = in.readString();
        promoCode = in.readString();
        offerText = in.readString();
    }

    /**
     * Returns 0 because the parcel holds only an int and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userCode);
        dest.writeString(offerImage);
        dest.writeString(promoCode);
        dest.writeString(offerText);
    }

    public static final Creator<ExclusiveOffers> CREATOR = new Creator<ExclusiveOffers>() {
        @Override
        public ExclusiveOffers createFromParcel(Parcel in) {
            return new ExclusiveOffers(in);
        }

        @Override
        public ExclusiveOffers[] newArray(int size) {
            return new ExclusiveOffers[size];
        }
    };

    public String getOfferImage() {
        return offerImage;
    }

    public String getOfferText() {
        return offerText;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public int getUserCode() {
        return userCode;
    }

    public void setOfferImage(String offerImage) {
        this.offerImage = offerImage;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setUserCode(int userCode) {
        this.userCode = userCode;
    }
}
