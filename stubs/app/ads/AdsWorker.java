// Stand-in for a Google Mobile Ads SDK worker (no registry serves the SDK).
package app.ads;

public interface AdsWorker {
    void runWork();
}
