/*
 * Pairs a required ApiDescriptor with an int index; with no equals or hashCode, instances compare
 * by identity.
 */
package results;

import api.ApiDescriptor;

import common.CommonUtils;

public final class ClientKey {
  public final ApiDescriptor key;
  public final int index;

  public ClientKey(ApiDescriptor key, int index) {
    CommonUtils.checkNotNull(key);
    this.key = key;
    this.index = index;
  }
}
