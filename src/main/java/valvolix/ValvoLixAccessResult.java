/*
 * Immutable wrapper around one nullable status code, with equality, hashing and text form all
 * based on that single value.
 */
package valvolix;

public final class ValvoLixAccessResult {
    public final Integer valvoLixStatus;

    public ValvoLixAccessResult(Integer num) {
        this.valvoLixStatus = num;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValvoLixAccessResult)) {
            return false;
        }
        Integer num = this.valvoLixStatus;
        Integer num2 = ((ValvoLixAccessResult) obj).valvoLixStatus;
        // Two null statuses count as equal; otherwise the values compare by Integer.equals.
        return num == null ? num2 == null : num.equals(num2);
    }

    public int hashCode() {
        // A null status hashes as 0, so the result is 1000003.
        return (this.valvoLixStatus == null ? 0 : this.valvoLixStatus.hashCode()) ^ 1000003;
    }

    public String toString() {
        return "ValvoLixAccessResult{valvoLixStatus=" + this.valvoLixStatus + "}";
    }
}
