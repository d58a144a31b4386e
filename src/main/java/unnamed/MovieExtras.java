/*
 * Immutable holder for eight text details of a movie, compared by value. The no-argument
 * constructor fills every field with an empty string. The constructor's parameter order differs
 * from the field declaration order, so callers must follow the parameter list: genre, director,
 * duration, year, trailer, backdrop, rating5, added.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class MovieExtras {
    public final String added;
    public final String backdrop;
    public final String director;
    public final String duration;
    public final String genre;
    public final String rating5;
    public final String trailer;
    public final String year;

    public MovieExtras() {
        this("", "", "", "", "", "", "", "");
    }

    public MovieExtras(String genre, String director, String duration, String year, String trailer, String backdrop, String rating5, String added) {
        super();
        this.genre = genre;
        this.director = director;
        this.duration = duration;
        this.year = year;
        this.trailer = trailer;
        this.backdrop = backdrop;
        this.rating5 = rating5;
        this.added = added;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MovieExtras)) {
            return false;
        }
        MovieExtras movieExtras = (MovieExtras) other;
        if (!Intrinsics.areEqual(this.genre, movieExtras.genre)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.director, movieExtras.director)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, movieExtras.duration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, movieExtras.year)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trailer, movieExtras.trailer)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backdrop, movieExtras.backdrop)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rating5, movieExtras.rating5)) {
            return false;
        }
        return Intrinsics.areEqual(this.added, movieExtras.added);
    }

    @Override
    public int hashCode() {
        // Nests one combineHash call per field in constructor order, starting from
        // genre.hashCode() * 31 and adding added.hashCode() at the end, so it covers the same
        // fields as equals. genre and added are dereferenced directly here, so those two must be
        // non-null when hashing.
        return ToastHelper.combineHash(ToastHelper.combineHash(ToastHelper.combineHash(ToastHelper.combineHash(ToastHelper.combineHash(ToastHelper.combineHash(this.genre.hashCode() * 31, 31, this.director), 31, this.duration), 31, this.year), 31, this.trailer), 31, this.backdrop), 31, this.rating5) + this.added.hashCode();
    }

    @Override
    public String toString() {
        return "MovieExtras(genre=" + this.genre + ", director=" + this.director + ", duration=" + this.duration + ", year=" + this.year + ", trailer=" + this.trailer + ", backdrop=" + this.backdrop + ", rating5=" + this.rating5 + ", added=" + this.added + ")";
    }
}
