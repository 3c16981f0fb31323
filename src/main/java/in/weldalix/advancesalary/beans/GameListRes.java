/*
 * Holds a games listing: category names plus the games themselves. The values come from the
 * constructor or from Gson through the "categories" and "games" keys. The fields are final and
 * there are no setters, and the getters return the stored lists themselves.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameListRes {
    @SerializedName("categories")
    private final List<String> categories;
    @SerializedName("games")
    private final List<Games> games;

    public GameListRes(List<String> categories, List<Games> games) {
        this.categories = categories;
        this.games = games;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<Games> getGames() {
        return games;
    }
}
