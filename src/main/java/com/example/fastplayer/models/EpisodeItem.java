/*
 * Holds one episode's values as an immutable record: the constructor sets every final field once,
 * and each getter returns its field unchanged. There are no checks, so null strings and any int
 * season or episode number pass through as given.
 */
package com.example.fastplayer.models;

/**
 * One episode of a series, from Xtream get_series_info: id, episode_num, title,
 * container_extension, its stream URL, info.movie_image, its season and info.plot.
 */
public final class EpisodeItem {
    private final String id;
    private final int episodeNum;
    private final String title;
    private final String containerExtension;
    private final String streamUrl;
    private final String imageUrl;
    private final int seasonNumber;
    private final String plot;

    /**
     * Arguments are positional, and three adjacent Strings (containerExtension, streamUrl,
     * imageUrl) can be swapped without a compile error while mislabelling the values; seasonNumber
     * follows imageUrl, not episodeNum.
     */
    public EpisodeItem(String id, int episodeNum, String title, String containerExtension, String streamUrl, String imageUrl, int seasonNumber, String plot) {
        this.id = id;
        this.episodeNum = episodeNum;
        this.title = title;
        this.containerExtension = containerExtension;
        this.streamUrl = streamUrl;
        this.imageUrl = imageUrl;
        this.seasonNumber = seasonNumber;
        this.plot = plot;
    }

    public String getId() {
        return id;
    }

    public int getEpisodeNum() {
        return episodeNum;
    }

    public String getTitle() {
        return title;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSeasonNumber() {
        return seasonNumber;
    }

    public String getPlot() {
        return plot;
    }
}
