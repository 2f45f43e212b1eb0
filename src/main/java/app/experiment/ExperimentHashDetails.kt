/*
 * Optional hashing data attached to an ExperimentInfo; any field may be null.
 */
package app.experiment

public data class ExperimentHashDetails(
    val hashedUserIdBucket1To100: Int?,
    val hashedUserId: String?,
    val hashMethod: String?,
)
