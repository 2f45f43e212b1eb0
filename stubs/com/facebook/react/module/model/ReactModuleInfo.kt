// Stand-in for React Native (not served): what a package tells the host about one module before
// it is made. The tree calls it in three forms: React Native's own, and two shorter ones.
package com.facebook.react.module.model

class ReactModuleInfo(
    val name: String,
    val className: String?,
    val canOverrideExistingModule: Boolean,
    val needsEagerInit: Boolean,
    val hasConstants: Boolean,
    val isCxxModule: Boolean,
    val isTurboModule: Boolean,
) {
    constructor(canOverrideExistingModule: Boolean, needsEagerInit: Boolean, name: String, className: String?, isTurboModule: Boolean) :
        this(name, className, canOverrideExistingModule, needsEagerInit, false, false, isTurboModule)

    constructor(name: String, className: String?) : this(name, className, false, false, false, false, false)
}
