/*
 * Holds three helpers for app screens. The first turns optional reload-screen options into a
 * ViewConfig, filling in defaults. The second turns an HTTP error result into one readable
 * message, falling back to a generic text. The third is a composable that starts a load for one
 * collection, observes the view model's state and renders it in a lazy column, registering a
 * restart block so it can rerun with the same arguments.
 */
package app.intercom.ui3

import app.sync.ArticleModel
import com.google.gson.JsonObject
import expo.modules.updates.reloadscreen.ImageResizeMode
import expo.modules.updates.reloadscreen.ReloadScreenOptions
import expo.modules.updates.reloadscreen.SpinnerSize
import app.injector.Injector
import listcontent.ListContent
import lists.LazyListViews
import logging.Logger
import messaging.ipc.HttpResult
import recompose.RestartBlock
import reloadconfig.SpinnerConfig
import reloadconfig.ViewConfig
import tasks.SuspendBlock

/**
 * When options is null, the result is a white background, CONTAIN resize, no full screen, no fade,
 * and an enabled MEDIUM spinner in #007aff.
 */
fun toReloadScreenParams(options: ReloadScreenOptions?): ViewConfig {
    val hasImage = options?.image != null
    val backgroundColor = options?.backgroundColor ?: "#ffffff"
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
    // exception propagates to the caller.
    val bgColor = android.graphics.Color.parseColor(backgroundColor)

    return ViewConfig(
        bgColor,
        options?.image,
        options?.imageResizeMode ?: ImageResizeMode.CONTAIN,
        options?.imageFullScreen ?: false,
        options?.fade ?: false,
        SpinnerConfig(
            options?.spinner?.enabled ?: !hasImage,
            android.graphics.Color.parseColor(options?.spinner?.color ?: "#007aff"),
            options?.spinner?.size ?: SpinnerSize.MEDIUM
        )
    )
}

fun extractErrorMessage(errorObject: HttpResult): String {
    val rawJson = errorObject.body as String? ?: return "Something went wrong"

    val jsonObject = try {
        Injector.instance().gson().fromJson(rawJson, JsonObject::class.java) ?: return "Something went wrong"
    } catch (e: Exception) {
        Logger.instance.log(6, e, null, arrayOf<Any?>())
        return (errorObject.throwable as Throwable?)?.message ?: return "Something went wrong"
    }

    return when {
        // A key named "error" is checked before "errors", so a body holding both uses "error".
        jsonObject.has("error") -> {
            val errorElement = jsonObject["error"]
            when {
                errorElement.isJsonPrimitive -> errorElement.asString
                // Array entries are joined with " - ", so ["a","b"] becomes "a - b".
                errorElement.isJsonArray -> errorElement.asJsonArray.joinToString(" - ") { it.asString }
                errorElement.isJsonObject -> {
                    val errorObj = errorElement.asJsonObject
                    // An object without a message field still yields the generic text.
                    if (errorObj.has("message")) errorObj["message"].asString else "Something went wrong"
                }
                else -> "Something went wrong"
            }
        }
        jsonObject.has("errors") -> {
            val errorsArray = jsonObject.getAsJsonArray("errors")
            errorsArray.joinToString(" - ") { it.asString }
        }
        else -> "Something went wrong"
    }
}

fun renderCollectionRow(
    viewModel: ArticleModel,
    collectionId: String,
    onItemClicked: Function1<*, *>?,
    onCollectionClicked: (String) -> Unit,
    composer: r1.m_2,
    changed: Int
) {
    val composerImpl = composer as r1.h0_2
    composerImpl.d0(-1331499807)
    // Each argument adds its own bit pair: the higher bit if it changed and the lower one if not.
    // With changed=0 and h and f returning false for all four, dirty is 2|16|128|1024=1170.
    val dirty = changed or (if (composerImpl.h(viewModel)) 4 else 2) or (if (composerImpl.f(collectionId)) 32 else 16) or
        (if (composerImpl.h(onItemClicked)) 256 else 128) or (if (composerImpl.h(onCollectionClicked)) 2048 else 1024)
    // 0x493 keeps bit 0x01 and the lower bit of each pair, so a skip is possible only when every
    // argument reports unchanged and E() returns true.
    if ((dirty and 0x493) == 1170 && composerImpl.E()) {
        composerImpl.V()
    } else {
        composerImpl.b0(-1710800916)
        val viewModelChanged = composerImpl.h(viewModel)
        // Bit 32 within 0x70 marks a changed collectionId.
        val loadInvalid = viewModelChanged or ((dirty and 0x70) == 32)
        var block = composerImpl.P()
        val empty = r1.l_2.a
        // the load effect is recreated only when the view model or the id changed
        if (loadInvalid || block === empty) {
            block = SuspendBlock(viewModel, collectionId, null, 22)
            composerImpl.m0(block)
        }
        val loadBlock = block as Function2<*, *, *>
        composerImpl.p(false)
        r1.g_2.h("", loadBlock, composerImpl)
        val state = r1.g_2.m(viewModel.state, composerImpl, 0)
        val alignment = h2.b_2.Y
        val modifier = k0.j2_2.d(h2.p_2.d, 1.0f)
        composerImpl.b0(-1710791525)
        // Bits 256 and 2048 mark changed click callbacks, so the list content is rebuilt when
        // either callback or the observed state changes.
        val contentInvalid = ((dirty and 0x380) == 256) or composerImpl.f(state) or ((dirty and 0x1c00) == 2048)
        var content = composerImpl.P()
        if (contentInvalid || content === empty) {
            content = ListContent(state, onItemClicked, onCollectionClicked, 13)
            composerImpl.m0(content)
        }
        val listContent = content as Function1<*, *>
        composerImpl.p(false)
        LazyListViews.lazyColumn(modifier, null, null, null, alignment, null, false, null, listContent, composerImpl, 196614, 478)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        // When t() returns non-null, its d field receives the original changed value and all four
        // arguments, so a rerun repeats this call unchanged.
        scope.d = RestartBlock(changed, 13, viewModel, collectionId, onItemClicked, onCollectionClicked)
    }
}
