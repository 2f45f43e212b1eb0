// Stand-in for React Native (not served): names a native module.
package com.facebook.react.module.annotations

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ReactModule(
    val name: String,
    val canOverrideExistingModule: Boolean = false,
    val needsEagerInit: Boolean = false,
    val isCxxModule: Boolean = false,
    val hasConstants: Boolean = true,
)
