// The tree's other package name for React Native Skia's classes (stand-ins in
// com/shopify/reactnative/skia).
package com.reactnative.skia

typealias RNSkiaModule = com.shopify.reactnative.skia.RNSkiaModule

typealias SkiaPictureViewManager = com.shopify.reactnative.skia.SkiaPictureViewManager
