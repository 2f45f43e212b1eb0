/*
 * ResultState that carries a request id and has value equality: two SuccessResult objects are
 * equal exactly when their requestId values match. hashCode uses Long.hashCode of the same id, so
 * equal objects hash alike. toString gives "Success(id=", the id and ')'.
 */
package state;

public final class SuccessResult extends ResultState {
    public final long requestId;

    public SuccessResult(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        return this.requestId == ((SuccessResult) obj).requestId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.requestId);
    }

    @Override
    public final String toString() {
        return new StringBuilder("Success(id=").append(this.requestId).append(')').toString();
    }
}
