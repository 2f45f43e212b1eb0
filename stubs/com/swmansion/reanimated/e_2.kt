// Stand-in for an R8-merged module-info provider (not served under this name): hands the host the
// map it was built with; kind tells which package built it.
package com.swmansion.reanimated

import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

class e_2(private val infos: Map<String, ReactModuleInfo?>, val kind: Int) : ReactModuleInfoProvider {
    override fun getReactModuleInfos(): Map<String, ReactModuleInfo?> = infos
}
