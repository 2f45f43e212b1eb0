/*
 * Checks that Sessions.newBuilder passes its builder through extensions registered for the
 * Session.Builder key in Extension.Registry. The registry is created when androidx.startup's
 * InitializationProvider runs.
 */
package com.belrorix.camerakit

import com.belrorix.camerakit.extension.Extension
import androidx.startup.InitializationProvider
import com.lorreria.lorreria.AppTestRunner
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class SessionsTest {

    @Test
    fun newBuilderGoesThroughTheExtensionsRegisteredAtStart() {
        val app = RuntimeEnvironment.getApplication()
        // The OS creates the manifest's providers at process start; Robolectric only on request.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val registry = Extension.Registry.getOrNull()
        assertNotNull("androidx.startup initializes the registry", registry)

        val plain = Sessions.newBuilder(app)
        // Delegation gives a distinct object that behaves like the plain builder, so identity
        // shows which one came back.
        val wrapped = object : Session.Builder by plain {}
        val registration = registry!!.register(
            object : Extension<Session.Builder> {
                // The extension ignores its input and always yields the wrapped builder.
                override fun extend(value: Session.Builder) = Extension.Point.just<Session.Builder>(wrapped)
            },
            "class com.belrorix.camerakit.Session.Builder"
        )
        assertSame(wrapped, Sessions.newBuilder(app))

        // Closing the registration removes the extension, and newBuilder no longer returns the
        // wrapped builder.
        registration.close()
        assertNotSame(wrapped, Sessions.newBuilder(app))
    }
}
