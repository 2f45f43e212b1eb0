/*
 * Adds access to a Store on top of the y_2 contract.
 */
package app.lifecycle;

import androidx.lifecycle.y_2;

public interface StoreOwner extends y_2 {
    Store getStore();
}
