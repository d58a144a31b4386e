package com.example.fastplayer.models

/**
 * The extra details of a film or series from Xtream get_vod_info / get_series_info (genre,
 * director, duration, year, youtube_trailer, backdrop_path, rating_5based, added); empty when unknown.
 */
data class MovieExtras(
    @JvmField val genre: String = "",
    @JvmField val director: String = "",
    @JvmField val duration: String = "",
    @JvmField val year: String = "",
    @JvmField val trailer: String = "",
    @JvmField val backdrop: String = "",
    @JvmField val rating5: String = "",
    @JvmField val added: String = "",
)
