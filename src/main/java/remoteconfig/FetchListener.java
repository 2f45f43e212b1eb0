/*
 * Callback pair that receives an integer status for primary and secondary results.
 */
package remoteconfig;

public interface FetchListener {
    void onPrimary(int status);

    void onSecondary(int status);
}
