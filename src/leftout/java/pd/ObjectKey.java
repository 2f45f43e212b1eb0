/*
 * Wraps any object as a key whose equals and hashCode follow the wrapped object's own equals and
 * hashCode.
 */
package pd;

import java.security.MessageDigest;

import uc.f_2;

public final class ObjectKey implements f_2 {
    public final Object b;

    public ObjectKey(Object obj) {
        qd.f_2.c(obj, "Argument must not be null");
        this.b = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            ObjectKey objectKey = (ObjectKey) obj;
            return this.b.equals(objectKey.b);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.b.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.b + "}";
    }

    /**
     * Feeds the digest the bytes of the wrapped object's toString, encoded with f_2.a. Two objects
     * with the same string form therefore add the same bytes.
     */
    @Override
    public final void b(MessageDigest messageDigest) {
        messageDigest.update(this.b.toString().getBytes(f_2.a));
    }
}
