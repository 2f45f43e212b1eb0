/*
 * Map key combining a CacheStore, ClientOptions and a String tag; keys are equal when all three
 * parts are equal, and the hash is computed once at construction.
 */
package results;

import app.util2.CacheStore;

import common.CommonUtils;

import connection.ClientOptions;

import java.util.Arrays;

/** Key built from a store, client options and a tag. */
public final class CacheKey {
  public final CacheStore key;

  public final ClientOptions client;

  public final String tag;

  /** Hash of the three parts, computed once. */
  public final int hash;

  public CacheKey(
      CacheStore cpr,
      ClientOptions client,
      String tag) {
    this.key = cpr;
    this.client = client;
    this.tag = tag;
    // Arrays.hashCode counts null elements as 0, so any part may be null here; the stored value
    // reflects the parts' hashes as they were at construction.
    hash = Arrays.hashCode(new Object[] {cpr, client, tag});
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof CacheKey)) {
      return false;
    }
    CacheKey other;
    other = (CacheKey) obj;
    // The order of these checks only affects speed; any mismatch returns false.
    if (!CommonUtils.equal(this.key, other.key)) {
      return false;
    }
    if (!CommonUtils.equal(this.client, other.client)) {
      return false;
    }
    if (!CommonUtils.equal(this.tag, other.tag)) {
      return false;
    }

    return true;
  }

  @Override
  public final int hashCode() {
    return hash;
  }
}
