/*
 * Checks what MainApplication's onCreate leaves behind: both RTL keys in the I18nUtil preferences
 * written false, and ArticleSheet.lifecycleListeners holding one entry per package in
 * ModulePackages.packageList().
 */
package com.lorreria.lorreria

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import sheets.ArticleSheet

@RunWith(AppTestRunner::class)
class MainApplicationTest {
    @Test
    fun onCreateWritesRtlOffAndBuildsLifecycleListeners() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val prefs = app.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", Context.MODE_PRIVATE)
        // The default of true means a false result proves the value was written.
        assertFalse(prefs.getBoolean("RCTI18nUtil_forceRTL", true))
        assertFalse(prefs.getBoolean("RCTI18nUtil_allowRTL", true))
        assertNotNull(ArticleSheet.lifecycleListeners)
        assertEquals(modules.ModulePackages.packageList().size, ArticleSheet.lifecycleListeners!!.size)
    }
}
