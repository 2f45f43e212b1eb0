/*
 * Callback that receives a key and its new boolean value.
 */
package zh;

public interface TagListener {
    void onValueChanged(String key, boolean value);
}
