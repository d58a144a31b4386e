package com.example.fastplayer.models

/**
 * One playable entry of a playlist: a live channel, a film or a series (Xtream stream_id or
 * series_id, name, stream_icon, category_id, container_extension, rating, plot, epg_channel_id,
 * tv_archive_duration), or an episode or a catch-up programme being played.
 */
data class StreamItem(
    val id: String,
    val name: String,
    val streamUrl: String,
    val iconUrl: String?,
    val categoryId: String,
    val categoryName: String,
    val type: ContentType,
    val containerExtension: String? = null,
    val rating: String = "",
    val plot: String = "",
    val epgChannelId: String? = null,
    val isCatchup: Boolean = false,
    val tvArchiveDays: Int = 0,
    val isEpisode: Boolean = false,
)
