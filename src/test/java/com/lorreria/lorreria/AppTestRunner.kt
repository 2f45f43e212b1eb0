package com.lorreria.lorreria

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as the app's host. The host device has no native library folder, so before the
 * application is created SoLoader is put in its test mode (no library sources), as React Native's
 * own JVM tests do.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.robolectricClassLoader.loadClass("com.facebook.soloader.SoLoader")
            .getMethod("setInTestMode").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
