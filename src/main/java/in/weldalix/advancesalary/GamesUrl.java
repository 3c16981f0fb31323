package in.weldalix.advancesalary;

/**
 * Holds the games URL
 */

public final class GamesUrl {
    public static String gamesUrl = "http://games.example/games.php";
}
