package unnamed;

/**
 * One sports match of the matches feed: title, link and logo, league code and country, the two
 * teams, the broadcasting channel, the channel hints (" / "-separated) and its league category.
 */
public final class SportsMatch {
    public final String title;
    public final String url;
    public final String logo;
    public final String leagueCode;
    public final String countryName;
    public final String homeTeam;
    public final String awayTeam;
    public final String channel;
    /**
     * Several hints joined by " / ", e.g. "ChA / ChB".
     */
    public final String keywords;
    /**
     * All fields are fixed at construction.
     */
    public final String categoryId;

    public SportsMatch(String title, String url, String logo, String leagueCode, String countryName, String homeTeam, String awayTeam, String channel, String keywords, String categoryId) {
        this.title = title;
        this.url = url;
        this.logo = logo;
        this.leagueCode = leagueCode;
        this.countryName = countryName;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.channel = channel;
        this.keywords = keywords;
        this.categoryId = categoryId;
    }
}
