// The tree's name for React Native's ReactModuleInfoProvider (stand-in in com/facebook/react),
// whose one method it calls moduleInfos.
package moduleinfo

import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider

interface ModuleInfoProvider : ReactModuleInfoProvider {
    fun moduleInfos(): Map<String, ReactModuleInfo?>

    override fun getReactModuleInfos(): Map<String, ReactModuleInfo?> = moduleInfos()
}
