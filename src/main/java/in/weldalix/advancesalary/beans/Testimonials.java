/*
 * Testimonial entry that Gson fills from JSON keys and that can also be passed between Android
 * components as a Parcelable. writeToParcel flattens the four strings in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. Both
 * paths use the same four fields and nothing else, so a field added to one path must also be added
 * to the other.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Testimonials implements Parcelable {
	@Override
	public int describeContents() {
		// Zero tells Android the parcel carries no special objects such as file descriptors.
		return 0;
	}

	@SerializedName("user_name")
	private String userName;

	@SerializedName("testimonial_text")
	private String testimonialText;

	@SerializedName("testimonial_image")
	private String testimonialImage;

	@SerializedName("testimonial_comment")
	private String testimonialComment;

	public String getTestimonialComment() {
		return testimonialComment;
	}

	public String getTestimonialImage() {
		return testimonialImage;
	}

	public String getTestimonialText() {
		return testimonialText;
	}

	public String getUserName() {
		return userName;
	}

	public void setTestimonialComment(String testimonialComment) {
		this.testimonialComment = testimonialComment;
	}

	public void setTestimonialImage(String testimonialImage) {
		this.testimonialImage = testimonialImage;
	}

	public void setTestimonialText(String testimonialText) {
		this.testimonialText = testimonialText;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Lets Gson and callers build an empty instance whose fields start as null.
	 */
	public Testimonials() {

	}

	/**
	 * The reads must follow the write order in writeToParcel exactly, because a Parcel has no
	 * field names and a swapped pair would put each value in the other field.
	 */
	protected Testimonials(Parcel in) {
		userName = in.readString();
		testimonialText = in.readString();
		testimonialImage = in.readString();
		testimonialComment = in.readString();
	}

	/**
	 * Android finds this static field by the name CREATOR to rebuild instances from a Parcel, so
	 * the name and the modifiers must stay as they are.
	 */
	public static final Creator<Testimonials> CREATOR = new Creator<Testimonials>() {
		@Override
		public Testimonials createFromParcel(Parcel in) {
			return new Testimonials(in);
		}

		@Override
		public Testimonials[] newArray(int size) {
			// The array holds only nulls, and Android fills its slots itself.
			return new Testimonials[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here, name then text then image then comment, is the order the Parcel
		// constructor reads in.
		dest.writeString(userName);
		dest.writeString(testimonialText);
		dest.writeString(testimonialImage);
		dest.writeString(testimonialComment);
	}
}
