/*
 * Wraps a reply whose "data" object holds a list of offers and a list of testimonials, and lets it
 * travel in a Parcel. The outer class parcels only its Data object. Data writes the offers list
 * and then the testimonials list, and rebuilds each element through that element type's CREATOR.
 * Gson fills every level from the JSON keys.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExclusiveOfferResponse extends BaseResponseModel implements Parcelable {

    @SerializedName("data")
    private Data data;

    public ExclusiveOfferResponse() {
    }

    /**
     * Reads only data, which matches writeToParcel writing only data. Any new field has to be read
     * and written at the same position on both sides.
     */
    protected ExclusiveOfferResponse(Parcel in) {
        // Data's class loader resolves the class name that writeParcelable stored. A data value
        // written as null comes back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static final Creator<ExclusiveOfferResponse> CREATOR = new Creator<ExclusiveOfferResponse>() {
        @Override
        public ExclusiveOfferResponse createFromParcel(Parcel in) {
            return new ExclusiveOfferResponse(in);
        }

        @Override
        public ExclusiveOfferResponse[] newArray(int size) {
            return new ExclusiveOfferResponse[size];
        }
    };

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Declared static, so Gson and the CREATOR can make instances without an outer
     * ExclusiveOfferResponse.
     */
    public static class Data implements Parcelable {

        @SerializedName("offers")
        private ArrayList<ExclusiveOffers> offers;

        @SerializedName("testimonials")
        private ArrayList<Testimonials> testimonials;

        public Data() {

        }

        /**
         * Offers are read before testimonials, the same order writeToParcel uses. If the two reads
         * were swapped, offer bytes would be decoded as testimonials.
         */
        protected Data(Parcel in) {
            // A list that was null when written comes back as null, not as an empty list.
            offers = in.createTypedArrayList(ExclusiveOffers.CREATOR);
            testimonials = in.createTypedArrayList(Testimonials.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(offers);
            dest.writeTypedList(testimonials);
        }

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

        public ArrayList<ExclusiveOffers> getOffers() {
            return offers;
        }

        public ArrayList<Testimonials> getTestimonials() {
            return testimonials;
        }

        public void setOffers(ArrayList<ExclusiveOffers> offers) {
            this.offers = offers;
        }

        public void setTestimonials(ArrayList<Testimonials> testimonials) {
            this.testimonials = testimonials;
        }
    }

}
