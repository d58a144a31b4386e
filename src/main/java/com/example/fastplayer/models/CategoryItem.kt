package com.example.fastplayer.models

/**
 * A category of a playlist (Xtream category_id and category_name, or an M3U group-title); itemCount
 * is filled in once its streams are counted.
 */
data class CategoryItem(
    val id: String,
    val name: String,
    val type: ContentType,
    var itemCount: Int = 0,
)
