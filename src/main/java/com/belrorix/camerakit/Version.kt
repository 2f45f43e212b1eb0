/*
 * Models a version as non-negative major, minor and patch numbers plus an optional qualifier
 * string, ordered by numbers first and then by qualifier rules; equals and hashCode use all four
 * fields.
 */
package com.belrorix.camerakit

/**
 * Version representation made of major, minor and patch components and an optional qualifier.
 */
class Version @JvmOverloads constructor(val major: Int, val minor: Int, val patch: Int, val qualifier: String? = null) :
    Comparable<Version> {
    init {
        // Rejects any negative component with IllegalArgumentException, e.g. Version(1, -1, 0).
        require(major >= 0 && minor >= 0 && patch >= 0) {
            "Version components must be equal or greater than 0: $major.$minor.$patch"
        }
    }

    override fun compareTo(other: Version): Int {
        return when {
            // Both operands are non-negative, so the subtraction cannot overflow.
            major != other.major -> major - other.major
            minor != other.minor -> minor - other.minor
            patch != other.patch -> patch - other.patch
            qualifier == null && other.qualifier == null -> 0
            // A missing qualifier ranks above any present one, so 1.2.3 sorts after 1.2.3-beta.
            qualifier == null -> 1
            other.qualifier == null -> -1
            else -> {
                // A qualifier starting with "-" counts as pre-release: two of them compare as
                // strings ("-alpha" < "-beta"), and either one sorts below a non-dash qualifier.
                val thisIsPreRelease = qualifier.startsWith("-")
                val otherIsPreRelease = other.qualifier.startsWith("-")
                when {
                    thisIsPreRelease && otherIsPreRelease -> qualifier.compareTo(other.qualifier)
                    thisIsPreRelease -> -1
                    otherIsPreRelease -> 1
                    // TODO: do we need to compare strings here?
                    else -> 0
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Version

        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        if (qualifier != other.qualifier) return false

        return true
    }

    override fun hashCode(): Int {
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        result = 31 * result + (qualifier?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The qualifier is appended with no separator, so Version(1, 2, 3, "-rc1") prints
        // "1.2.3-rc1".
        return "$major.$minor.$patch${qualifier ?: ""}"
    }

    companion object
}
