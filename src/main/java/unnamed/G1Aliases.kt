package unnamed

/**
 * Names the Kotlin files use for Kotlin runtime classes.
 */
typealias ChannelAdapterHolder = kotlin.jvm.internal.Ref.IntRef

/** Screen, under the name some Kotlin files use. */
typealias HomeScreen = Screen
