package unnamed

import com.example.fastplayer.models.ContentType

/**
 * Names the Kotlin files use for Kotlin runtime classes.
 */
typealias ChannelAdapterHolder = kotlin.jvm.internal.Ref.IntRef

/** Screen, under the name some Kotlin files use. */
typealias HomeScreen = Screen

/** Kotlin's Function0 as the backup fetch's callback: CacheLoadTask's Action, null when nothing waits. */
typealias CacheCallback = Action?

/** The content type of a studio-home date entry (ChannelEntry is Kotlin's Triple: type, label view id, ...). */
val ChannelEntry.type: ContentType
    get() = first as ContentType
