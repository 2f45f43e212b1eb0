/*
 * Packs many unrelated one-argument callbacks into a single function object and picks the body to
 * run by id. Each branch casts parent to its context object and descriptor to its input. If the id
 * and the parent do not match, the first cast throws ClassCastException. Side-effect branches
 * return Unit, and the others return the value they compute.
 */
package tabs.navigation

import backpress.BackCallback
import cache.JournalCache
import codecs.TripleCodec
import com.bumptech.glide.l_2
import com.canhub.cropper.CropImageActivity
import com.lorreria.lorreria.R
import com.lorreria.navigationbar.NavigationBarModule
import com.facebook.react.bridge.Promise
import com.facebook.react.devsupport.inspector.FrameTimingSequence
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactHostInspectorTarget
import com.revenuecat.purchases.react.RNPurchasesModule
import descriptors.DescriptorBuilder
import dispatch.StorageFactory
import editing.CommitTextCommand
import editing.ComposingRegionCommand
import editing.DeleteAllCommand
import editing.DeleteCodePointsCommand
import editing.DeleteTextCommand
import editing.EditCommand
import editing.FinishComposingTextCommand
import editing.SelectionCommand
import editing.SetComposingTextCommand
import flows.ValueHolder
import format.BuilderFormat
import graphics.LayerScope
import handles.HandleAnchor
import handles.HandleInfo
import handles.HandlePositionProvider
import handles.HandleSemantics
import items.ItemAction
import items.ItemListController
import java.io.File
import java.io.IOException
import jsontree.TreeEncoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.json.JsonObject
import lang.UnmatchedBranchException
import layer.LayerOwner
import loaders.UpdateCheckTask
import loaders.UpdateLoaderTask
import overlay.OverlayController
import policy.SelectionPolicy
import semantics.SemanticsReceiver
import serializers.AnnotatedSerializer
import shared.ScaleOptions
import store.FailedState
import store.FileStorage
import store.FileStore
import store.StoreConnection
import sync.PendingOperation
import tasks.TaskHandle
import text.StringBuilders
import textfield.HandleType
import textfield.ScrollBounds
import tracking.Subscription
import typeface.TypefaceQuery
import typeface.TypefaceResolver
import updates.NoUpdateDirective
import updates.RollbackDirective
import updates.UpdateCheckResult
import updates.UpdateResponse

class CallbackSwitch(val id: Int, val parent: Any?) : (Any?) -> Any? {
  /**
   * The marker is ignored. Id 22 with the command as parent gives a formatter that flags that
   * exact command instance.
   */
  constructor(command: EditCommand, marker: SelectionPolicy) : this(22, command)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(descriptor: Any?): Any? = when (id) {
    // Re-themes the container for a ui mode. For example, 32 selects the dark theme and any value
    // other than 16 or 32 selects DayNight.
    0 -> {
      val container = parent as TabsContainer
      val uiMode = descriptor as Int
      val themedContext = container.themedContext
      // 16 and 32 are the light and dark night modes of the configuration
      if (uiMode != 16) {
        if (uiMode != 32) {
          themedContext.setTheme(R.style.Theme_Material3_DayNight_NoActionBar)
        } else {
          themedContext.setTheme(R.style.Theme_Material3_Dark_NoActionBar)
        }
      } else {
        themedContext.setTheme(R.style.Theme_Material3_Light_NoActionBar)
      }
      // Runs after setTheme so the appearance reads the theme just chosen.
      container.appearanceController.applyAppearance(themedContext, container)
      Unit
    }
    // Completes the operation whether or not a throwable arrives; the cast only checks its type.
    1 -> {
      val operation = parent as PendingOperation
      descriptor as Throwable?
      operation.completion.complete(Unit)
      Unit
    }
    2 -> {
      val activity = parent as CropImageActivity
      descriptor as BackCallback
      activity.G()
      Unit
    }
    3 -> {
      val store = parent as FileStore
      val connection = store.connection
      val error = descriptor as Throwable?
      if (error != null) {
        store.state.update(FailedState(error))
      }
      // The connection is closed only if it has already been initialized.
      if (connection.isInitialized()) {
        (connection.getValue() as StoreConnection).close()
      }
      Unit
    }
    // Returns a new FileStorage for the file, built on the factory's coroutine context.
    4 -> {
      val factory = parent as StorageFactory
      val file = descriptor as File
      FileStorage(factory.coroutineContext, file)
    }
    // Clears the holder on completion, whatever the outcome.
    5 -> {
      val subscription = parent as Subscription
      descriptor as Throwable?
      (subscription.holder as ValueHolder).set(null)
      Unit
    }
    6 -> {
      val handle = parent as TaskHandle
      descriptor as Throwable?
      handle.controller.release(null, false)
      Unit
    }
    // Copies the serializer's class annotations onto the descriptor being built.
    7 -> {
      val serializer = parent as AnnotatedSerializer
      val builder = descriptor as DescriptorBuilder
      builder.annotations = serializer.classAnnotations as List<Annotation>
      Unit
    }
    8 -> {
      val serialDescriptor = parent as PluginGeneratedSerialDescriptor
      val index = descriptor as Int
      "${serialDescriptor.e[index]}: ${serialDescriptor.getElementDescriptor(index).g()}"
    }
    9 -> {
      val codec = parent as TripleCodec
      val builder = descriptor as DescriptorBuilder
      val firstDescriptor = codec.firstSerializer.descriptor
      val annotations = emptyList<Annotation>()
      // Declared in this order, so element indices 0, 1 and 2 map to first, second and third, all
      // with no annotations.
      builder.element("first", firstDescriptor, annotations)
      builder.element("second", codec.secondSerializer.descriptor, annotations)
      builder.element("third", codec.thirdSerializer.descriptor, annotations)
      Unit
    }
    10 -> {
      val owner = parent as LayerOwner
      val scope = descriptor as LayerScope
      val style = LayerOwner.resolveStyle(owner, 4)

      // Every transform property is copied from the resolved style on each call, so the layer
      // always mirrors it completely.
      scope.apply {
        setScaleX(style.scaleX)
        setScaleY(style.scaleY)
        setAlpha(style.alpha)
        setTranslationX(style.translationX)
        setTranslationY(style.translationY)
        setShadowElevation(style.shadowElevation)
        setRotationX(style.rotationX)
        setRotationY(style.rotationY)
        setRotationZ(style.rotationZ)
        setCameraDistance(style.cameraDistance)
        setTransformOrigin(style.transformOrigin)
      }
      Unit
    }
    11 -> {
      val provider = parent as HandlePositionProvider
      val receiver = descriptor as SemanticsReceiver
      // Publishes cursor handle info at the provider's current position, anchored in the middle.
      receiver.set(
        HandleSemantics.HANDLE_INFO,
        HandleInfo(HandleType.Cursor, provider.position(), HandleAnchor.Middle, true)
      )
      Unit
    }
    12 -> {
      val bounds = parent as ScrollBounds
      var delta = descriptor as Float
      // Limits the delta so the offset stays between zero and the maximum offset
      val offset = bounds.offset
      // For example, with offset 90, max 100 and delta 30, the target is 120, so delta becomes 10,
      // the offset ends at 100 and 10 is returned as the consumed amount.
      val target = offset.getFloat() + delta
      val maxOffset = bounds.maxOffset
      if (target > maxOffset.getFloat()) {
        delta = maxOffset.getFloat() - offset.getFloat()
      } else if (target < 0.0f) {
        // For example, with offset 20 and delta -50, delta becomes -20 and the offset ends at 0.
        delta = -offset.getFloat()
      }
      offset.setFloat(offset.getFloat() + delta)
      delta
    }
    13 -> {
      val cache = parent as JournalCache
      descriptor as IOException?
      cache.journalErrors = true
      Unit
    }
    14 -> {
      val encoder = parent as TreeEncoder
      val node = descriptor as JsonObject
      // Stores the node under the tag currently on top of the tag stack.
      encoder.putElement(encoder.tagStack.last() as String, node)
      Unit
    }
    15 -> RNPurchasesModule.b(parent as Promise, descriptor as Map<String, Any?>)
    16 -> ItemListController.handleAction(parent as ItemListController, descriptor as ItemAction)
    17 -> {
      val resolver = parent as TypefaceResolver
      val query = descriptor as TypefaceQuery
      // Resolves an otherwise identical query whose first argument is null, and returns the
      // resolved value.
      resolver.resolve(TypefaceQuery(null, query.weight, query.style, query.synthesis, query.cacheKey)).value
    }
    18 -> {
      val request = parent as l_2
      request.u(ScaleOptions(descriptor as Double))
      Unit
    }
    19 -> {
      val task = parent as UpdateCheckTask
      val response = descriptor as UpdateResponse
      // A directive takes priority over a manifest. Rollback and NoUpdate give false, and any
      // other directive type throws.
      val directive = response.directivePart?.directive
      if (directive != null) {
        if (directive !is RollbackDirective && directive !is NoUpdateDirective) {
          throw UnmatchedBranchException(0)
        }
        UpdateCheckResult(false)
      } else {
        val manifest = response.manifestPart?.manifest
        // A manifest is loaded only if the selection policy prefers it over the launched update
        // under the header's filters. A response with neither a directive nor a manifest gives
        // false.
        if (manifest != null) {
          UpdateCheckResult(
            task.selectionPolicy.shouldLoadNewUpdate(
              manifest.toUpdateEntity(),
              task.launchedUpdate,
              response.headerData?.manifestFilters()
            )
          )
        } else {
          UpdateCheckResult(false)
        }
      }
    }
    // Works like branch 19, except that launchedUpdate is a call and a present manifest part must
    // hold a non-null manifest.
    20 -> {
      val task = parent as UpdateLoaderTask
      val response = descriptor as UpdateResponse
      val directive = response.directivePart?.directive
      if (directive != null) {
        if (directive !is RollbackDirective && directive !is NoUpdateDirective) {
          throw UnmatchedBranchException(0)
        }
        UpdateCheckResult(false)
      } else {
        val manifestPart = response.manifestPart
        if (manifestPart != null) {
          val manifest = manifestPart.manifest
          UpdateCheckResult(
            task.selectionPolicy.shouldLoadNewUpdate(
              manifest!!.toUpdateEntity(),
              task.launchedUpdate(),
              response.headerData?.manifestFilters()
            )
          )
        } else {
          UpdateCheckResult(false)
        }
      }
    }
    21 -> {
      val controller = parent as OverlayController
      descriptor as Number
      // Ignores the number and returns the target view's current height as a float.
      controller.targetView().height.toFloat()
    }
    22 -> {
      val current = parent as EditCommand
      val command = descriptor as EditCommand
      // Both prefixes are three characters wide, so lines in a list of commands stay aligned.
      val builder = StringBuilders.startWith(if (current === command) " > " else "   ")
      val text = when (command) {
        is CommitTextCommand -> {
          // Commit and composing commands print only the text length, never the text itself.
          val commandBuilder = StringBuilder("CommitTextCommand(text.length=")
          commandBuilder.append(command.text.plainText.length)
          commandBuilder.append(", newCursorPosition=")
          BuilderFormat.finish(commandBuilder, command.newCursorPosition, ')')
        }
        is SetComposingTextCommand -> {
          val commandBuilder = StringBuilder("SetComposingTextCommand(text.length=")
          commandBuilder.append(command.text.plainText.length)
          commandBuilder.append(", newCursorPosition=")
          BuilderFormat.finish(commandBuilder, command.newCursorPosition, ')')
        }
        is SelectionCommand -> command.toString()
        is DeleteTextCommand -> command.toString()
        is DeleteCodePointsCommand -> command.toString()
        is ComposingRegionCommand -> command.toString()
        is FinishComposingTextCommand -> "FinishComposingTextCommand()"
        is DeleteAllCommand -> "DeleteAllCommand()"
        else -> {
          // qualifiedName is null for anonymous and local classes, which triggers the placeholder.
          val name = command::class.qualifiedName
          "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
        }
      }
      builder.append(text).toString()
    }
    // Forwards the boolean result. Every id outside 0 to 23 falls through to the inspector
    // frame-timing call.
    23 -> NavigationBarModule.onBooleanResult(parent as NavigationBarModule, descriptor as Boolean)
    else -> ReactHostImpl.S(parent as ReactHostInspectorTarget, descriptor as FrameTimingSequence)
  }
}
