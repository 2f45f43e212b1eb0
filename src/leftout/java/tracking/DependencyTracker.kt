package tracking

import b4.f2_2
import v1.h1_2
import v1.t0_2

class DependencyTracker {

    var firstDependency: Dependency? = null
    var previousDependency: Dependency? = null
    var dependencySet: t0_2<Dependency>? = null
    var previousDependencySet: t0_2<Dependency>? = null
    var tracking = false

    /**
     * Records [dependency] for the current tracking and returns whether it was
     * not already recorded by the previous tracking.
     */
    fun addDependency(dependency: Dependency): Boolean {
        // Adding is still attempted after f2_2.a returns.
        if (!tracking) {
            f2_2.a("Only add dependencies during a tracking")
        }
        // A single dependency is kept on its own; a set is allocated once a second one arrives.
        if (dependencySet != null) {
            dependencySet!!.h(dependency)
        } else if (firstDependency != null) {
            val set: t0_2<Dependency> = h1_2.b()
            set.h(firstDependency!!)
            set.h(dependency)
            dependencySet = set
            // Once the set exists, firstDependency stays null, so only one of them holds entries.
            firstDependency = null
        } else {
            firstDependency = dependency
        }
        val previousSet = previousDependencySet
        if (previousSet != null) {
            return !previousSet.y(dependency)
        }
        // This is a reference check. On a match, previousDependency is cleared, so a repeat add
        // returns true.
        if (previousDependency !== dependency) {
            return true
        }
        previousDependency = null
        return false
    }
}
