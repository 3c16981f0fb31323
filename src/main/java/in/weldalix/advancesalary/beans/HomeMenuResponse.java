/*
 * Maps a reply whose "data" object holds a list of menu categories and an Android version string.
 * Gson fills both by their keys. The class is a plain bean and is not Parcelable.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeMenuResponse extends BaseResponseModel {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        @SerializedName("menus")
        private ArrayList<Category> menus;

        /**
         * Kept as text; no comparison or parsing happens here.
         */
        @SerializedName("android_version")
        private String android_version;

        /**
         * The only constructor takes menus, so code that builds Data by hand must pass the list.
         * android_version stays null until the setter or Gson fills it.
         */
        public Data(ArrayList<Category> menus) {
            this.menus = menus;
        }

        public String getAndroid_version() {
            return android_version;
        }

        public ArrayList<Category> getMenus() {
            return menus;
        }

        public void setAndroid_version(String android_version) {
            this.android_version = android_version;
        }

        public void setMenus(ArrayList<Category> menus) {
            this.menus = menus;
        }
    }
}
