/*
 * Maps a fixed integer kind, chosen at construction, to the native modules, view managers and
 * module-metadata provider of one React Native library, so a single class can serve many packages.
 * Each of the three overrides switches on kind independently. getModule turns a JS-facing module
 * name into a new module instance, createViewManagers builds that kind's view managers, and
 * getReactModuleInfoProvider returns its metadata provider. Nothing links the three switches
 * except the shared integer, so one kind must mean the same library in all of them. Kinds without
 * a branch fall back to the superclass, or in getModule to the navigation-bar module.
 */
package app.talnono

import android.util.Log

import com.lorreria.astcencodernative.AstcEncoderNativeLoaderModule
import com.lorreria.mtsdfatlasnative.MtsdfAtlasNativeLoaderModule
import com.lorreria.navigationbar.NavigationBarModule
import com.zaldenex.reactnative.ReactNativeModule
import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.uimanager.ViewManager
import com.jalderix.nitro.NitroModules
import com.jalderix.nitro.meshoptsimplifier.NitroMeshoptSimplifierLoaderModule
import com.jalderix.nitro.processmemoryinfo.ProcessMemoryInfoLoaderModule
import com.jalderix.nitro.textureeditor.TextureEditorNativeLoaderModule
import com.reactnative.skia.RNSkiaModule
import com.reactnative.skia.SkiaPictureViewManager
import com.reactnativekeyboardcontroller.ClippingScrollViewDecoratorViewManager
import com.reactnativekeyboardcontroller.KeyboardBackgroundViewManager
import com.reactnativekeyboardcontroller.KeyboardControllerModule
import com.reactnativekeyboardcontroller.KeyboardControllerViewManager
import com.reactnativekeyboardcontroller.KeyboardGestureAreaViewManager
import com.reactnativekeyboardcontroller.KeyboardToolbarGroupViewManager
import com.reactnativekeyboardcontroller.OverKeyboardViewManager
import com.reactnativekeyboardcontroller.StatusBarManagerCompatModule
import com.calnovel.QuickMd5Module
import com.swmansion.rnscreens.ModalScreenViewManager
import com.swmansion.rnscreens.ScreenContainerViewManager
import com.swmansion.rnscreens.ScreenContentWrapperManager
import com.swmansion.rnscreens.ScreenFooterManager
import com.swmansion.rnscreens.ScreenStackHeaderConfigViewManager
import com.swmansion.rnscreens.ScreenStackHeaderSubviewManager
import com.swmansion.rnscreens.ScreenStackViewManager
import com.swmansion.rnscreens.ScreenViewManager
import com.swmansion.rnscreens.ScreensModule
import com.swmansion.rnscreens.SearchBarManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetContentWrapperViewManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetHostViewManager
import com.swmansion.rnscreens.gamma.scrollviewmarker.ScrollViewMarkerViewManager
import com.swmansion.rnscreens.gamma.stack.header.config.StackHeaderConfigViewManager
import com.swmansion.rnscreens.gamma.stack.header.subview.StackHeaderSubviewViewManager
import com.swmansion.rnscreens.gamma.stack.host.StackHostViewManager
import com.swmansion.rnscreens.gamma.stack.screen.StackScreenViewManager
import com.swmansion.rnscreens.gamma.tabs.host.TabsHostViewManager
import com.swmansion.rnscreens.gamma.tabs.screen.TabsScreenViewManager
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import com.th3rdwave.safeareacontext.SafeAreaContextModule
import com.th3rdwave.safeareacontext.SafeAreaProviderManager
import com.th3rdwave.safeareacontext.SafeAreaViewManager
import com.zoontek.rnedgetoedge.EdgeToEdgeModule

import java.lang.ref.WeakReference
import java.util.HashMap

import org.linusu.RNGetRandomValuesModule

/**
 * Requires parameter [kind] to specify what module to return.
 */
class ModuleProvider(val kind: Int) : BaseReactPackage() {

    /**
     * Only kinds 1, 2, 4 and 11 supply view managers, and any other kind, for example 0 or 5, gets
     * whatever the superclass returns. Every call builds fresh manager instances, and for kind 11
     * it also repeats the registration side effects below.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = when (kind) {

        1 -> listOf(SkiaPictureViewManager())
        
        // Pairs with kind 2 in getModule, which answers "RNCSafeAreaContext" with
        // SafeAreaContextModule.
        2 -> listOf(SafeAreaProviderManager(), SafeAreaViewManager())
        
        // The six keyboard managers pair with kind 4 in getModule, the only kind that answers two
        // module names.
        4 -> listOf(
        KeyboardControllerViewManager(),
        KeyboardGestureAreaViewManager(),
        OverKeyboardViewManager(),
        KeyboardBackgroundViewManager(),
        ClippingScrollViewDecoratorViewManager(),
        KeyboardToolbarGroupViewManager(),
    )
        // Besides building the list, kind 11 prepares a layout helper, tries to load a native
        // library and registers two lifecycle listeners on reactContext, all before returning.
        // Calling this twice registers both listeners twice.
        11 -> {
            // Create the layout helper, make it the current instance and register it for lifecycle events
            val helper = ScreenDummyLayoutHelper()
            helper.x = b30.a_2.c
            // Held through a WeakReference, so the helper does not by itself keep the context
            // reachable.
            helper.y = WeakReference(reactContext)
            // A failed load is only logged, and execution continues, so the managers are still
            // returned without the library.
            try {
                System.loadLibrary("react_codegen_velrarel")
            } catch (e: UnsatisfiedLinkError) {
                Log.w("ScreenDummyLayoutHelper", "[VelraRel] Failed to load react_codegen_velrarel library.")
            }
            ScreenDummyLayoutHelper.V = WeakReference(helper)
            helper.b(reactContext)
            // The helper is passed as a lifecycle listener, so it receives the context's host
            // resume, pause and destroy callbacks from here on.
            reactContext.addLifecycleEventListener(helper)

            // The shared inset observer warns when it is registered again without being invalidated
            val insetsObserver = x10.f_2.d
            // The flag is read before it is set, so the first kind-11 call logs nothing, and a
            // later call logs the warning when the flag is still true.
            if (x10.f_2.w) {
                Log.w(
                    "[VelraRel]",
                    "InsetObserverProxy registers on new context while it has not been invalidated on the old one. Please report this as issue at https://github.com/software-mansion/react-native-screens/issues"
                )
            }
            // The flag is set unconditionally. Unless something resets it between calls, the
            // warning above fires on every kind-11 call after the first.
            x10.f_2.w = true
            reactContext.addLifecycleEventListener(insetsObserver)

            // The list covers screen, stack, tabs, scroll-marker and form-sheet managers. The
            // safe-area manager here is the velrarel one, fully qualified because the
            // safeareacontext SafeAreaViewManager is already imported under that short name.
            listOf(
                ScreenContainerViewManager(),
                ScreenViewManager(),
                ModalScreenViewManager(),
                ScreenStackViewManager(),
                ScreenStackHeaderConfigViewManager(),
                ScreenStackHeaderSubviewManager(),
                SearchBarManager(),
                ScreenFooterManager(),
                ScreenContentWrapperManager(),
                TabsHostViewManager(),
                TabsScreenViewManager(),
                com.swmansion.rnscreens.safearea.SafeAreaViewManager(),
                StackHostViewManager(),
                StackScreenViewManager(),
                ScrollViewMarkerViewManager(),
                StackHeaderConfigViewManager(),
                StackHeaderSubviewViewManager(),
                // Form Sheet views
                FormSheetHostViewManager(),
                FormSheetContentWrapperViewManager()
            )
        }
        
        else -> super.createViewManagers(reactContext)
    }

    /**
     * Resolves a module by exact, case-sensitive name within the current kind and returns a new
     * instance on each call, or null when the name does not belong to this kind. For example, kind
     * 4 with "StatusBarManager" yields StatusBarManagerCompatModule, while kind 4 with
     * "RNSkiaModule" yields null. Any kind outside 0 to 13, negative values included, reaches the
     * final branch, which answers only "NativeNavigationBar".
     */
    override fun getModule(name: String, context: ReactApplicationContext): NativeModule? =
        when (kind) {
            
        0 -> when (name) {
        "RNEdgeToEdge" -> EdgeToEdgeModule(context)
        else -> null
        }
                   
        1 -> when (name) {
        "RNSkiaModule" -> RNSkiaModule(context)
        else -> null
        }
                   
        2 -> when (name) {
        "RNCSafeAreaContext" -> SafeAreaContextModule(context)
        else -> null
        }
                   
        3 -> when (name) {
        "ReactNative" -> ReactNativeModule(context)
        else -> null
        }
                   
        // Two names for one kind: keyboard control and the status-bar compatibility module come
        // from the same library.
        4 -> when (name) {
        "KeyboardController" -> KeyboardControllerModule(context)
        "StatusBarManager" -> StatusBarManagerCompatModule(context)
        else -> null
        }
                   
        5 -> when (name) {
        "RNGetRandomValues" -> RNGetRandomValuesModule(context)
        else -> null
        }
                   
        6 -> when (name) {
        "NitroModules" -> NitroModules(context)
        else -> null
        }
                   
        7 -> when (name) {
        "NativeNitroMeshoptSimplifierLoader" -> NitroMeshoptSimplifierLoaderModule(context)
        else -> null
        }
                   
        8 -> when (name) {
        "NativeProcessMemoryInfoLoader" -> ProcessMemoryInfoLoaderModule(context)
        else -> null
        }
                   
        9 -> when (name) {
        "NativeTextureEditorNativeLoader" -> TextureEditorNativeLoaderModule(context)
        else -> null
        }
                   
        10 -> when (name) {
        "NativeAstcEncoderNativeLoader" -> AstcEncoderNativeLoaderModule(context)
        else -> null
        }
                   
        // The same kind builds the velrarel view managers and runs the helper setup in
        // createViewManagers.
        11 -> when (name) {
        "RNSModule" -> ScreensModule(context)
        else -> null
        }
                   
        12 -> when (name) {
        "NativeMtsdfAtlasNativeLoader" -> MtsdfAtlasNativeLoaderModule(context)
        else -> null
        }
                   
        13 -> when (name) {
        "QuickMd5" -> QuickMd5Module(context)
        else -> null
        }
                   
        else -> when (name) {
        "NativeNavigationBar" -> NavigationBarModule(context)
        else -> null
        }
                   
        }

    /**
     * Returns the module metadata for kind. Most kinds pass a distinct integer to
     * ReactModuleProvider, kinds 5 and 13 use org.linusu.a_2 with 0 and 1, and kind 2 builds its
     * metadata inline from an annotation. Kinds outside 0 to 13 share the final
     * ReactModuleProvider branch, matching getModule's fallback.
     */
    override fun getReactModuleInfoProvider(): ReactModuleInfoProvider =
        when (kind) {
            0 -> ReactModuleProvider(0)
            1 -> ReactModuleProvider(2)
            2 -> {
                // Build the module info map from the module's annotation
                val moduleClasses = arrayOf<Class<*>>(SafeAreaContextModule::class.java)
                val map = HashMap<String, ReactModuleInfo>()
                // The array holds exactly one class, so only index 0 is read.
                val moduleClass = moduleClasses[0]
                val annotation = moduleClass.getAnnotation(ReactModule::class.java)
                // Without the annotation, the map stays empty and is still handed on, so kind 2
                // then reports no modules.
                if (annotation != null) {
                    val key = annotation.name
                    val moduleName = annotation.name
                    val className = moduleClass.name
                    val needsEagerInit = annotation.needsEagerInit
                    // The entry is keyed by the annotation's name, so the key always equals
                    // moduleName. needsEagerInit comes from the annotation, while the first and
                    // last flags are fixed to true.
                    map[key] = ReactModuleInfo(true, needsEagerInit, moduleName, className, true)
                }
                com.swmansion.reanimated.e_2(map, 2)
            }
            3 -> ReactModuleProvider(10)
            4 -> ReactModuleProvider(11)
            5 -> org.linusu.a_2(0)
            6 -> ReactModuleProvider(12)
            7 -> ReactModuleProvider(14)
            8 -> ReactModuleProvider(16)
            9 -> ReactModuleProvider(17)
            10 -> ReactModuleProvider(20)
            11 -> ReactModuleProvider(21)
            12 -> ReactModuleProvider(22)
            13 -> org.linusu.a_2(1)
            else -> ReactModuleProvider(23)
        }
}
