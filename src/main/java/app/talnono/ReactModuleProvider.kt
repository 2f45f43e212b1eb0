/*
 * Supplies React Native module metadata as a name-to-ReactModuleInfo map chosen by kind each time
 * moduleInfos is called. Most kinds build a fresh map with one or a few fixed entries. Some return
 * empty maps, one delegates to RNAppsFlyerPackage and one reads its values from a class
 * annotation. Going by kind 15, the five-argument ReactModuleInfo form takes
 * canOverrideExistingModule, needsEagerInit, the module name, the class name and a final flag. The
 * two-argument form takes the name and the class name.
 */
package app.talnono

import com.appsflyer.reactnative.RNAppsFlyerPackage
import com.lorreria.astcencodernative.AstcEncoderNativeLoaderModule
import com.lorreria.mtsdfatlasnative.MtsdfAtlasNativeLoaderModule
import com.facebook.react.module.model.ReactModuleInfo
import com.jalderix.nitro.meshoptsimplifier.NitroMeshoptSimplifierLoaderModule
import com.jalderix.nitro.processmemoryinfo.ProcessMemoryInfoLoaderModule
import com.jalderix.nitro.textureeditor.TextureEditorNativeLoaderModule
import com.reactnative.skia.RNSkiaModule
import com.swmansion.gesturehandler.react.RNGestureHandlerModule
import com.jalmevel.JalmeVelModule
import moduleannotation.ModuleAnnotation
import moduleinfo.ModuleInfoProvider

class ReactModuleProvider(
    private val kind: Int,
) : ModuleInfoProvider {

    /**
     * No state is kept: each call rebuilds the map, and any kind outside 0 to 22 gets the single
     * NativeNavigationBar entry.
     */
    override fun moduleInfos(): Map<String, ReactModuleInfo?> =
        when (kind) {

            // Kind 0 is the only entry here with needsEagerInit set to true.
            0 -> mapOf(
                kotlin.Pair(
                    "RNEdgeToEdge",
                    ReactModuleInfo(
                        false,
                        true,
                        "RNEdgeToEdge",
                        "RNEdgeToEdge",
                        true,
                    ),
                )
            )

            // Kinds 1, 5 and 19 contribute no modules.
            1 -> HashMap()

            2 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                // The class name is taken from the class reference, so it always matches the
                // runtime name of RNSkiaModule rather than a typed literal.
                val cls = RNSkiaModule::class.java
                m.put(
                    "RNSkiaModule",
                    ReactModuleInfo(
                        false,
                        false,
                        "RNSkiaModule",
                        cls.getName(),
                        true,
                    ),
                )
                m
            }

            3 -> {
                val lst = listOf("DdSdk", "DdRum", "DdTrace", "DdLogs", "DdFlags")
                // Kind 3 yields five entries, each using its key as both module name and class
                // name through the two-argument form also used by kinds 6 to 9, 18 and 21.
                lst.associateWith { k -> ReactModuleInfo(k, k) }
            }

            4 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                val info = ReactModuleInfo(
                    false,
                    false,
                    "RNCImageCropPicker",
                    "RNCImageCropPicker",
                    true,
                )
                m.put("RNCImageCropPicker", info)
                m
            }

            5 -> emptyMap()

            6 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                m.put("RNCNetInfo", ReactModuleInfo("RNCNetInfo", "RNCNetInfo"))
                m
            }

            7 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                m.put(
                    "RNCWebViewModule",
                    ReactModuleInfo("RNCWebViewModule", "RNCWebViewModule"),
                )
                m
            }

            8 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                m.put(
                    "ZalvaDor",
                    ReactModuleInfo("ZalvaDor", "ZalvaDor"),
                )
                m
            }

            9 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                m.put(
                    "RNGoogleSignin",
                    ReactModuleInfo("RNGoogleSignin", "RNGoogleSignin"),
                )
                m
            }

            10 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                val info = ReactModuleInfo(
                    false,
                    false,
                    "ReactNative",
                    "ReactNative",
                    true,
                )
                m.put("ReactNative", info)
                m
            }

            11 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                // StatusBarManager is the only entry here with canOverrideExistingModule true,
                // letting it replace an already registered module of that name.
                m.put(
                    "KeyboardController",
                    ReactModuleInfo(false, false, "KeyboardController", "KeyboardController", true),
                )
                m.put(
                    "StatusBarManager",
                    ReactModuleInfo(true, false, "StatusBarManager", "StatusBarManager", true),
                )
                m
            }

            12 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                m.put(
                    "NitroModules",
                    ReactModuleInfo(false, false, "NitroModules", "NitroModules", true),
                )
                m
            }

            // Kind 13 returns whatever RNAppsFlyerPackage provides, unchanged.
            13 -> RNAppsFlyerPackage.moduleInfoMap()

            14 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                // Kinds 14, 16, 17, 20 and 22 share this shape: one loader entry, both flags
                // false, and the class name from the class reference.
                val cls = NitroMeshoptSimplifierLoaderModule::class.java
                m.put(
                    "NativeNitroMeshoptSimplifierLoader",
                    ReactModuleInfo(
                        false,
                        false,
                        "NativeNitroMeshoptSimplifierLoader",
                        cls.getName(),
                        true,
                    ),
                )
                m
            }

            15 -> {
                // Kind 15 takes its name and flags from the annotation on RNGestureHandlerModule;
                // the !! throws NullPointerException if the annotation is absent at runtime.
                val ann = RNGestureHandlerModule::class.java.getAnnotation(ModuleAnnotation::class.java)!!
                val moduleName = ann.name
                val cls = RNGestureHandlerModule::class.java
                val name = cls.getName()
                val canOverrideExistingModule = ann.canOverrideExistingModule
                val needsEagerInit = ann.needsEagerInit
                // The map key stays the literal "RNGestureHandlerModule" while the info's name
                // comes from the annotation, so the two can differ.
                val info = ReactModuleInfo(canOverrideExistingModule, needsEagerInit, moduleName, name, true)
                val pair = kotlin.Pair("RNGestureHandlerModule", info)
                // Kinds 0 and 15 and the default return read-only maps from mapOf, while the
                // others build HashMaps; callers see only the Map type either way.
                mapOf(*arrayOf(pair))
            }

            16 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                val cls = ProcessMemoryInfoLoaderModule::class.java
                m.put(
                    "NativeProcessMemoryInfoLoader",
                    ReactModuleInfo(false, false, "NativeProcessMemoryInfoLoader", cls.getName(), true),
                )
                m
            }

            17 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                val cls = TextureEditorNativeLoaderModule::class.java
                m.put(
                    "NativeTextureEditorNativeLoader",
                    ReactModuleInfo(false, false, "NativeTextureEditorNativeLoader", cls.getName(), true),
                )
                m
            }

            18 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                val cls = JalmeVelModule::class.java
                m.put(
                    "JalmeVelModule",
                    ReactModuleInfo("JalmeVelModule", cls.getName()),
                )
                m
            }

            19 -> HashMap()

            20 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                val cls = AstcEncoderNativeLoaderModule::class.java
                m.put(
                    "NativeAstcEncoderNativeLoader",
                    ReactModuleInfo(
                        false,
                        false,
                        "NativeAstcEncoderNativeLoader",
                        cls.getName(),
                        true,
                    ),
                )
                m
            }

            21 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                m.put("RNSModule", ReactModuleInfo("RNSModule", "RNSModule"))
                m
            }

            22 -> {
                val m = HashMap<String, ReactModuleInfo?>()
                val cls = MtsdfAtlasNativeLoaderModule::class.java
                m.put(
                    "NativeMtsdfAtlasNativeLoader",
                    ReactModuleInfo(false, false, "NativeMtsdfAtlasNativeLoader", cls.getName(), true),
                )
                m
            }

            else -> mapOf(
                kotlin.Pair(
                    "NativeNavigationBar",
                    ReactModuleInfo(
                        false,
                        false,
                        "NativeNavigationBar",
                        "NativeNavigationBar",
                        true,
                    ),
                )
            )
        }
}
