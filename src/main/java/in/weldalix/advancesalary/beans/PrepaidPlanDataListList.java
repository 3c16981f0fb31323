/*
 * Describes one prepaid plan: its biller, circle, plan id and description, category, talktime,
 * amount, status, validity and creation date. Gson fills it from JSON keys, and it passes between
 * components as a Parcelable. Two of the fifteen fields, id and circleId, are ints; the rest are
 * strings kept as received. The Parcel constructor and writeToParcel list all fifteen fields in
 * one order. CREATOR, which PrepaidPlanListBean also uses when it reads its list, rebuilds
 * instances from a Parcel.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PrepaidPlanDataListList implements Parcelable  {

    /**
     * As an int, id is 0 when the key is missing. Gson accepts a number or a quoted integer such
     * as "12", but text that is not an integer makes parsing fail.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("biller_id")
    private String billerId;
    @SerializedName("biller_name")
    private String billerName;
    @SerializedName("circle_name")
    private String circleName;
    /**
     * Follows the same int rules as id: an absent key gives 0, so 0 cannot be told apart from a
     * missing circle_id.
     */
    @SerializedName("circle_id")
    private int circleId;
    @SerializedName("plan_id")
    private String planId;
    @SerializedName("plan_description")
    private String planDescription;
    @SerializedName("plan_category_name")
    private String planCategoryName;
    @SerializedName("talktime")
    private String talktime;
    /**
     * Kept as a String, not a boolean, so any flag value arrives as text.
     */
    @SerializedName("top_plan")
    private String topPlan;
    /**
     * Amount is text, so "99" and "199" sort as strings, with "199" before "99". Sums or numeric
     * ordering need parsing by the caller.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("plan_status")
    private String planStatus;
    @SerializedName("biller_category")
    private String billerCategory;
    @SerializedName("validity")
    private String validity;
    /**
     * Stored as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("created_date")
    private String createdDate;

    public PrepaidPlanDataListList() {
    }

    /**
     * Reads in the same order and with the same types as writeToParcel: readInt for id and
     * circleId and readString for the rest. A mismatch in either order or type shifts all later
     * values.
     */
    protected PrepaidPlanDataListList(Parcel in) {
        id = in.readInt();
        billerId = in.readString();
        billerName = in.readString();
        circleName = in.readString();
        circleId = in.readInt();
        planId = in.readString();
        planDescription = in.readString();
        planCategoryName = in.readString();
        talktime = in.readString();
        topPlan = in.readString();
        amount = in.readString();
        planStatus = in.readString();
        billerCategory = in.readString();
        validity = in.readString();
        createdDate = in.readString();
    }

    /**
     * Parcel looks up this field by reflection when rebuilding an instance, so it must stay public
     * static and named CREATOR.
     */
    public static final Creator<PrepaidPlanDataListList> CREATOR = new Creator<PrepaidPlanDataListList>() {
        @Override
        public PrepaidPlanDataListList createFromParcel(Parcel in) {
            return new PrepaidPlanDataListList(in);
        }

        @Override
        public PrepaidPlanDataListList[] newArray(int size) {
            return new PrepaidPlanDataListList[size];
        }
    };

    public String getAmount() {
        return amount;
    }

    public String getBillerCategory() {
        return billerCategory;
    }

    public String getBillerId() {
        return billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public int getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getId() {
        return id;
    }

    public String getPlanCategoryName() {
        return planCategoryName;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanStatus() {
        return planStatus;
    }

    public String getTalktime() {
        return talktime;
    }

    public String getTopPlan() {
        return topPlan;
    }

    public String getValidity() {
        return validity;
    }



    public void setAmount(String amount) {
         this.amount = amount;
     }


    public void setBillerCategory(String billerCategory) {
         this.billerCategory = billerCategory;
     }


    public void setBillerId(String billerId) {
         this.billerId = billerId;
     }


    public void setBillerName(String billerName) {
         this.billerName = billerName;
     }


    public void setCircleId(int circleId) {
         this.circleId = circleId;
     }


    public void setCircleName(String circleName) {
         this.circleName = circleName;
     }


    public void setCreatedDate(String createdDate) {
         this.createdDate = createdDate;
     }


    public void setId(int id) {
         this.id = id;
     }


    public void setPlanCategoryName(String planCategoryName) {
         this.planCategoryName = planCategoryName;
     }


    public void setPlanDescription(String planDescription) {
         this.planDescription = planDescription;
     }


    public void setPlanId(String planId) {
         this.planId = planId;
     }


    public void setPlanStatus(String planStatus) {
         this.planStatus = planStatus;
     }


    public void setTalktime(String talktime) {
         this.talktime = talktime;
     }


    public void setTopPlan(String topPlan) {
         this.topPlan = topPlan;
     }


    public void setValidity(String validity) {
         this.validity = validity;
     }

    /**
     * Returns 0 because only ints and strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the layout the Parcel constructor reads back. Ints are written
     * as fixed-size values and strings carry their own length, so types must pair up as well as
     * positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(billerId);
        dest.writeString(billerName);
        dest.writeString(circleName);
        dest.writeInt(circleId);
        dest.writeString(planId);
        dest.writeString(planDescription);
        dest.writeString(planCategoryName);
        dest.writeString(talktime);
        dest.writeString(topPlan);
        dest.writeString(amount);
        dest.writeString(planStatus);
        dest.writeString(billerCategory);
        dest.writeString(validity);
        dest.writeString(createdDate);
    }
}
