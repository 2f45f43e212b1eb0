/*
 * Registers React Native native modules and view managers for one of six libraries, chosen by the
 * variant given at construction. All four methods switch on that same variant, so for each variant
 * the module name, module instance, view managers and module-info provider must stay in step.
 * Variant 0 is the image picker, 1 network info, 2 web view, 3 zip archive and 4 Google sign-in.
 * The remaining values are handled as JalmeVel where a method has a default case for it, and
 * otherwise fall back to the superclass.
 */
package app.modules;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.reactnative.ivpusic.imagepicker.PickerModule;
import com.reactnativecommunity.netinfo.NetInfoModule;
import com.reactnativecommunity.webview.RNCWebViewManager;
import com.reactnativecommunity.webview.RNCWebViewModule;
import com.reactnativegooglesignin.RNGoogleSigninButtonViewManager;
import com.reactnativegooglesignin.RNGoogleSigninModule;
import com.zalvador.ZalvaDorModule;
import com.jalmevel.JalmeVelModule;
import com.jalmevel.JalmeVelViewManager;

import app.talnono.ReactModuleProvider;

import com.facebook.react.BaseReactPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** One package per variant, each exposing a single library's modules and view managers. */
public final class NativeModulePackage extends BaseReactPackage {
    /**
     * Fixed at construction. In getModule and getReactModuleInfoProvider every value other than 0
     * to 4 takes the JalmeVel branch, but createViewManagers matches JalmeVel only on exactly 5.
     */
    public final int variant;

    public NativeModulePackage(int variant) {
        this.variant = variant;
    }

    @Override
    public List createNativeModules(ReactApplicationContext reactContext) {
        // Only variant 0 returns a module list here. For example, variant 3 returns whatever the
        // superclass returns, and its zip module is reached only through getModule.
        switch (variant) {
            case 0:
                ArrayList arrayList = new ArrayList();
                arrayList.add(new PickerModule(reactContext));
                return arrayList;
            default:
                return super.createNativeModules(reactContext);
        }
    }

    @Override
    public List createViewManagers(ReactApplicationContext reactContext) {
        switch (variant) {
            case 2:
                ArrayList arrayList = new ArrayList();
                arrayList.add(new RNCWebViewManager());
                return arrayList;
            case 4:
                // Variants 2, 4 and 5 each supply one view manager. The list types differ in
                // mutability: the ArrayList can grow, Arrays.asList is fixed-size and
                // singletonList is immutable, so callers must not add to the last two.
                return Arrays.asList(new ViewManager[]{new RNGoogleSigninButtonViewManager()});
            case 5:
                return Collections.singletonList(new JalmeVelViewManager());
            default:
                return super.createViewManagers(reactContext);
        }
    }

    @Override
    public final NativeModule getModule(String name, ReactApplicationContext reactApplicationContext) {
        switch (variant) {
            case 0:
                return name.equals("RNCImageCropPicker") ? new PickerModule(reactApplicationContext) : null;
            case 1:
                return name.equals("RNCNetInfo") ? new NetInfoModule(reactApplicationContext) : null;
            case 2:
                return name.equals("RNCWebViewModule") ? new RNCWebViewModule(reactApplicationContext) : null;
            case 3:
                return name.equals("ZalvaDor") ? new ZalvaDorModule(reactApplicationContext) : null;
            case 4:
                return name.equals("RNGoogleSignin") ? new RNGoogleSigninModule(reactApplicationContext) : null;
            default:
                return name.equals("JalmeVelModule") ? new JalmeVelModule(reactApplicationContext) : null;
        }
    }

    @Override
    public final com.facebook.react.module.model.ReactModuleInfoProvider getReactModuleInfoProvider() {
        // Each variant maps to its own provider argument (0 to 4, 1 to 6, 2 to 7, 3 to 8, 4 to 9,
        // others to 18). Keep this table aligned with getModule when adding or renumbering a
        // variant.
        switch (variant) {
            case 0:
                return new ReactModuleProvider(4);
            case 1:
                return new ReactModuleProvider(6);
            case 2:
                return new ReactModuleProvider(7);
            case 3:
                return new ReactModuleProvider(8);
            case 4:
                return new ReactModuleProvider(9);
            default:
                return new ReactModuleProvider(18);
        }
    }
}
