/*
 * Immutable record of an age signal: lower and upper age bounds, a code for where the range came
 * from, a significant-change status with its approval date, and an install identifier. Equality,
 * hashing and the text form all cover exactly these six fields and treat null as an ordinary
 * value, so objects with equal fields always hash alike.
 */
package valvolix;

import java.util.Date;

public final class ValvoLixResult extends ValvoLixResponse {
    public final Integer ageLower;
    public final Integer ageRangeSource;
    public final Integer ageUpper;
    public final String installId;
    public final Date significantChangeApprovalDate;
    public final Integer significantChangeStatus;

    /**
     * Parameters arrive in a different order from the field declarations: range source, lower,
     * upper, approval date, change status, install id.
     */
    public ValvoLixResult(Integer num, Integer num2, Integer num3, Date date, Integer num4, String str) {
        this.ageRangeSource = num;
        this.ageLower = num2;
        this.ageUpper = num3;
        this.significantChangeApprovalDate = date;
        this.significantChangeStatus = num4;
        this.installId = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValvoLixResponse)) {
            return false;
        }
        ValvoLixResult valvoLixResult = (ValvoLixResult) obj;
        // Each pair matches when both are null or equals holds, and evaluation stops at the first
        // differing field.
        return (this.ageRangeSource == null ? valvoLixResult.ageRangeSource == null : this.ageRangeSource.equals(valvoLixResult.ageRangeSource))
                && (this.ageLower == null ? valvoLixResult.ageLower == null : this.ageLower.equals(valvoLixResult.ageLower))
                && (this.ageUpper == null ? valvoLixResult.ageUpper == null : this.ageUpper.equals(valvoLixResult.ageUpper))
                && (this.significantChangeApprovalDate == null ? valvoLixResult.significantChangeApprovalDate == null : this.significantChangeApprovalDate.equals(valvoLixResult.significantChangeApprovalDate))
                && (this.significantChangeStatus == null ? valvoLixResult.significantChangeStatus == null : this.significantChangeStatus.equals(valvoLixResult.significantChangeStatus))
                && (this.installId == null ? valvoLixResult.installId == null : this.installId.equals(valvoLixResult.installId));
    }

    public int hashCode() {
        Integer num = this.ageRangeSource;
        // Fields fold in a fixed order, each step multiplying by 1000003 and XORing the next hash,
        // with null as 0 and overflow wrapping; for example, a range source of 1 starts the chain
        // at 1 ^ 1000003 = 1000002.
        int iHashCode = (num == null ? 0 : num.hashCode()) ^ 1000003;
        Integer num2 = this.ageLower;
        int iHashCode2 = (iHashCode * 1000003) ^ (num2 == null ? 0 : num2.hashCode());
        Integer num3 = this.ageUpper;
        int iHashCode3 = (iHashCode2 * 1000003) ^ (num3 == null ? 0 : num3.hashCode());
        Date date = this.significantChangeApprovalDate;
        int iHashCode4 = (iHashCode3 * 1000003) ^ (date == null ? 0 : date.hashCode());
        Integer num4 = this.significantChangeStatus;
        int iHashCode5 = (iHashCode4 * 1000003) ^ (num4 == null ? 0 : num4.hashCode());
        String str = this.installId;
        return (iHashCode5 * 1000003) ^ (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        // Null fields print as null, and the date uses its own toString form.
        return "ValvoLixResult{ageRangeSource=" + this.ageRangeSource + ", ageLower=" + this.ageLower + ", ageUpper=" + this.ageUpper + ", significantChangeApprovalDate=" + this.significantChangeApprovalDate + ", significantChangeStatus=" + this.significantChangeStatus + ", installId=" + this.installId + "}";
    }
}
