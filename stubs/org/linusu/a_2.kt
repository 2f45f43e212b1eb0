// Stand-in for an R8-merged module-info provider (not served under this name). The package that
// uses it makes RNGetRandomValues for kind 0 and QuickMd5 for kind 1, so each kind names that
// module.
package org.linusu

import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class a_2(private val kind: Int) : ReactModuleInfoProvider {
    override fun getReactModuleInfos(): Map<String, ReactModuleInfo?> {
        val name = if (kind == 0) "RNGetRandomValues" else "QuickMd5"
        return mapOf(name to ReactModuleInfo(false, false, name, name, false))
    }
}
