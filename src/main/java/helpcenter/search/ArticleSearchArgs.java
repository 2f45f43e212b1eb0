/*
 * Value holder for one search-browse flag; equality, hashing and text form all come from that flag
 * alone.
 */
package helpcenter.search;


public final class ArticleSearchArgs {
    public final boolean isFromSearchBrowse;

    public ArticleSearchArgs(boolean isFromSearchBrowse) {
        this.isFromSearchBrowse = isFromSearchBrowse;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof ArticleSearchArgs)) {
            return false;
        }
        return this.isFromSearchBrowse == ((ArticleSearchArgs) obj).isFromSearchBrowse;
    }

    @Override
    public final int hashCode() {
        // Equal flags give equal hashes, which keeps hashCode consistent with equals.
        return Boolean.hashCode(this.isFromSearchBrowse);
    }

    @Override
    public final String toString() {
        // Builds the text from the prefix, the flag and a closing parenthesis.
        return new StringBuilder("ArticleSearchArgs(isFromSearchBrowse=").append(this.isFromSearchBrowse).append(')').toString();
    }
}
