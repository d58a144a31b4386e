package unnamed;

import kotlin.text.Regex;

/**
 * How LiveAdapter labels episodes: the season is named when the series has more than one
 * (MainActivity sets showSeason), and titleCleaner removes from a title the "S01E03" or
 * "Saison 1 Épisode 3" marks that the label already shows.
 */
public final class EpisodeLabels {
    /**
     * volatile, so a change made on one thread is seen by binds on other threads.
     */
    public static volatile boolean showSeason;

    /**
     * Case-insensitive; \s* also accepts spaced forms such as "S01 E03", and \b makes the mark
     * start a word.
     */
    public static final Regex titleCleaner = new Regex("(?i)\\b(S\\d{1,2}\\s*[EÉé]\\d{1,3}|saison\\s*\\d+|[ÉéEe]pisode\\s*\\d+)");
}
