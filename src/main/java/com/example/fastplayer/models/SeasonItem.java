package com.example.fastplayer.models;

import java.util.List;

/**
 * One season of a series: its number, its label ("Saison n") and its episodes in episode order.
 */
public final class SeasonItem {
    private final int seasonNumber;
    private final String name;
    private final List<EpisodeItem> episodes;

    public SeasonItem(int seasonNumber, String name, List<EpisodeItem> episodes) {
        this.seasonNumber = seasonNumber;
        this.name = name;
        // The list is stored as given, not copied, so the caller's later changes show through
        // getEpisodes.
        this.episodes = episodes;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getName() {
        return name;
    }

    public List<EpisodeItem> getEpisodes() {
        return episodes;
    }
}
