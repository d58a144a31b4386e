package com.example.fastplayer.models

/**
 * A saved playlist: its id, name and mode ("XTREAM", or "M3U" for an M3U link, file or Stalker
 * portal), the M3U URL or the Xtream server, user and password, and its optional PIN.
 */
data class PlaylistProfile(
    val id: String,
    val name: String,
    val mode: String,
    val m3uUrl: String = "",
    val server: String = "",
    val user: String = "",
    val pass: String = "",
    val pin: String = "",
)
