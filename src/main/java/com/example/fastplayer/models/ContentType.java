package com.example.fastplayer.models;

/**
 * The three kinds of content a playlist holds: live channels, films and series.
 */
public enum ContentType {
    /**
     * Every category and stream carries exactly one of these three kinds.
     */
    LIVE,
    MOVIE,
    SERIES
}
