/*
 * A value key wrapping one nullable tag string, compared and hashed by that tag alone.
 */
package app.service.internal;

import androidx.annotation.Nullable;

import java.util.Arrays;

import app.options.ClientOptions;

public final class TagKey implements ClientOptions {
    /**
     * Two keys with null tags are equal, so any new TagKey(null) equals EMPTY.
     */
    public static final TagKey EMPTY = new TagKey(null);

    public final String tag;

    public TagKey(@Nullable String tag) {
        this.tag = tag;
    }
    @Override
    public final boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TagKey)) {
            return false;
        }
        TagKey other = (TagKey) o;
        return java.util.Objects.equals(this.tag, other.tag);
    }
    @Override
    public final int hashCode() {
        // The hash of a one-element array is 31 + tag.hashCode(), or 31 for a null tag. It agrees
        // with equals.
        return Arrays.hashCode(new Object[] {this.tag});
    }
}
