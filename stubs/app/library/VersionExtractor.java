// Stand-in for Firebase's library-version extractor lambdas; kind picks which info is read.
package app.library;

public class VersionExtractor {
    public int kind;
}
