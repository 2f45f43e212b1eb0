/*
 * Holds whether the MTSDF atlas native library has been loaded in this process; the loader module
 * reads and sets it under its class lock.
 */
package state;

public final class ArticleViewModel {
    public static boolean loaded;
}
