/*
 * Holds a record of a time range, amount limits, a rate, several texts, an image Uri and a count,
 * and moves it between Android components as a Parcel. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR is the entry point
 * Android uses to rebuild instances. Identity rests solely on code, because equals and hashCode
 * both use it, so two records with the same code count as the same item in sets and maps.
 */
package in.weldalix.advancesalary.data.model;

import android.net.Uri;

public class ParcelableRecord implements android.os.Parcelable {

    /**
     * Required by Parcelable; Android calls it to rebuild a record from a Parcel or to size arrays
     * of records.
     */
    public static final Creator<ParcelableRecord> CREATOR = new Creator<ParcelableRecord>() {
        @Override
        public ParcelableRecord createFromParcel(android.os.Parcel source) {
            return new ParcelableRecord(source);
        }

        @Override
        public ParcelableRecord[] newArray(int size) {
            return new ParcelableRecord[size];
        }
    };
    private long startTime;
    private long endTime;
    private long amount;
    private long maxAmount;
    private long minAmount;
    private long rate;
    private String title;
    private Uri imageUri;
    private String code;
    private String description;
    private int count;
    private String subtitle;
    private String footer;

    public ParcelableRecord() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The Parcel carries no field
     * names, so a change to one side must be mirrored on the other, or later values land in the
     * wrong fields.
     */
    protected ParcelableRecord(android.os.Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        amount = in.readLong();
        maxAmount = in.readLong();
        minAmount = in.readLong();
        rate = in.readLong();
        title = in.readString();
        // The Uri class loader is passed so the nested Parcelable can be instantiated.
        imageUri = in.readParcelable(Uri.class.getClassLoader());
        code = in.readString();
        description = in.readString();
        subtitle = in.readString();
        footer = in.readString();
        count = in.readInt();
    }

    public long getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        // code must be non-null before comparing, since it is dereferenced directly. Fields such
        // as amount or title play no part in equality.
        return this == o || o instanceof ParcelableRecord && code.equals(((ParcelableRecord) o).getCode());
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    public void setMaxAmount(long maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setMinAmount(long minAmount) {
        this.minAmount = minAmount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(amount);
        dest.writeLong(maxAmount);
        dest.writeLong(minAmount);
        dest.writeLong(rate);
        dest.writeString(title);
        dest.writeParcelable(imageUri, flags);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(subtitle);
        dest.writeString(footer);
        dest.writeInt(count);
    }
}
