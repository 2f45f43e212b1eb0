/*
 * Adapts one untyped delegate to several unrelated callback and visitor interfaces, casting it on
 * each call to the type that method needs, so an instance only serves the methods matching what it
 * was built with. A Screen delegate drives transition-progress events, an animated factory builds
 * animation backends, and a purchases controller receives customer info. A DeclarationRenderer
 * delegate drives the descriptor-visitor methods, which append declaration text to the
 * StringBuilder passed as visitor data and share renderFunction and renderPropertyAccessor. A
 * delegate of the wrong type makes the cast throw ClassCastException.
 */
package app.bridge6

import android.graphics.Rect
import backend.AnimatedBackend
import backend.BackendProvider
import builtins.BuiltIns
import builtins.BuiltinNames
import callbacks.CustomerInfoCallback
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.t0_2
import com.google.firebase.messaging.c0_2
import config.Config
import descriptorimpl.ClassDescriptorBase
import descriptorimpl.ConstructorDescriptorImpl
import descriptorimpl.FunctionDescriptorImpl
import descriptorimpl.PropertyAccessorDescriptor
import descriptorimpl.PropertyDescriptorImpl
import descriptorimpl.PropertyGetterDescriptor
import descriptorimpl.PropertySetterDescriptor
import descriptorimpl.ValueParameterDescriptor
import descriptors.ClassKind
import descriptors.DescriptorVisitor
import descriptors.FunctionDescriptor
import descriptors.Modality
import descriptors.TypeAliasDescriptor
import drawable.DrawableUtil
import errors.NoBranchException
import names.ReservedNames
import purchases.CustomerInfo
import purchases.PurchaseError
import purchases.PurchasesController
import ranges.RangeUtils
import renderer.AccessorRenderingPolicy
import renderer.DeclarationRenderer
import renderer.ModifierKind
import renderer.RenderOptions
import renderer.SupertypeFormatter
import renderer.ValueParameterFormatter
import resolve.DescriptorUtils
import screenevents.TransitionProgressEvent
import screens.Screen
import types.TypeRef

/**
 * The delegate is the only state; nothing checks at construction that it satisfies the casts made
 * by the interface methods this instance is registered for.
 */
class RendererAdapter(@JvmField val delegate: Any?) : BackendProvider, DescriptorVisitor<Any?, Any?>, CustomerInfoCallback {

    /**
     * The typed constructors only fix which kind of delegate is passed and store it unchanged.
     */
    constructor(screen: Screen) : this(screen as Any?)

    constructor(config: Config) : this(config as Any?)

    // Errors are ignored here.
    override fun onError(error: PurchaseError) {
    }

    /**
     * Dispatches a TransitionProgressEvent for the screen's id through its React event dispatcher;
     * when the screen has no dispatcher, nothing is sent and no error is raised.
     */
    fun notifyTransitionProgress(progress: Float, closing: Boolean, goingForward: Boolean) {
        val screen = delegate as Screen
        // For example, 1.3 becomes 1.0 and gets coalescing key 2, -0.2 becomes 0.0 and gets key 1,
        // and 0.4 stays as it is and gets key 3.
        val clamped = RangeUtils.coerceIn(progress, 0.0f, 1.0f)
        // Events at the start, at the end and in between are coalesced separately.
        val coalescingKey = (if (clamped == 0.0f) 1 else if (clamped == 1.0f) 2 else 3).toShort()
        val reactEventDispatcher: EventDispatcher? = screen.reactEventDispatcher
        reactEventDispatcher?.dispatchEvent(
            TransitionProgressEvent(t0_2.j(screen), screen.id, clamped, closing, goingForward, coalescingKey)
        )
    }

    /**
     * Creates the factory's DrawableUtil on the first call and stores it in the factory, so later
     * backends from the same factory reuse that one instance.
     */
    override fun createBackend(imageResult: c0_2, rect: Rect): AnimatedBackend {
        val factory = delegate as AnimatedFactoryV2Impl
        if (factory.g == null) {
            factory.g = DrawableUtil(24)
        }
        val drawableUtil = factory.g
        val downscale = factory.d
        return AnimatedBackend(drawableUtil, imageResult, rect, downscale)
    }

    /**
     * Appends a class header to builder in this order: annotations, modifiers and kind keyword,
     * then the name or companion-object form, then type parameters, primary constructor,
     * supertypes and type constraints. The body is never rendered. In debug-info mode the modifier
     * and keyword part is skipped and only the name onwards is appended. It returns Unit so it can
     * serve as a visitor result.
     */
    fun renderClass(klass: ClassDescriptorBase, builder: StringBuilder): Any {
        val a = delegate as DeclarationRenderer
        val options = a.options
        val isEnumEntry = klass.kind === ClassKind.ENUM_ENTRY

        if (!a.lowerRenderingLevelForDebugInfo()) {
            a.renderAnnotations(builder, klass.contextReceivers)
            a.renderDefinedIn(builder, klass, null)

            // Enum entries get no visibility here, and further down they also get no type
            // parameters, constructor, supertypes or constraints.
            if (!isEnumEntry) {
                a.renderVisibility(klass.visibility, builder)
            }

            // Modality is left out where the kind implies it. An abstract interface or a final
            // singleton prints no modality keyword, while an open class or an abstract class
            // prints one.
            if ((klass.kind !== ClassKind.INTERFACE || klass.modality !== Modality.ABSTRACT)
                && (!klass.kind.isSingleton || klass.modality !== Modality.FINAL)
            ) {
                a.renderModality(klass.modality, builder, DeclarationRenderer.modalityAsString(klass))
            }

            a.renderExpect(klass, builder)

            // Each keyword appears only when the renderer's modifier set enables it and the class
            // actually has that property.
            a.boldOrNot(builder, a.modifiers.contains(ModifierKind.INNER) && klass.isInner, "inner")
            a.boldOrNot(builder, a.modifiers.contains(ModifierKind.DATA) && klass.isData, "data")
            a.boldOrNot(builder, a.modifiers.contains(ModifierKind.INLINE) && klass.isInline, "inline")
            a.boldOrNot(builder, a.modifiers.contains(ModifierKind.VALUE) && klass.isValue, "value")
            a.boldOrNot(builder, a.modifiers.contains(ModifierKind.FUN) && klass.isFun, "fun")

            // Type aliases and companion objects take precedence over the kind. Otherwise the
            // kind's ordinal picks the keyword, so these branches depend on the entry order of
            // ClassKind, and any other ordinal throws NoBranchException.
            val background = when {
                klass is TypeAliasDescriptor -> "typealias"
                klass.isCompanionObject -> "companion object"
                else -> when (klass.kind.ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> throw NoBranchException(0)
                }
            }
            builder.append(a.keyword(background))
        }

        // A non-companion class prints its name directly. A companion may instead print "of" plus
        // its containing declaration's name, and prints its own name only in verbose mode or when
        // that name differs from the default companion name.
        if (!DescriptorUtils.isCompanionObject(klass)) {
            if (!a.lowerRenderingLevelForDebugInfo()) {
                DeclarationRenderer.appendSpaceIfNeeded(builder)
            }
            a.renderName(klass, builder, true)
        } else {
            if (options.renderCompanionObjectName.getValue(options, RenderOptions.PROPERTIES[31]) as Boolean) {
                // In debug-info mode the keyword part above was skipped, so the companion keyword
                // is added here instead.
                if (a.lowerRenderingLevelForDebugInfo()) {
                    builder.append("companion object")
                }
                DeclarationRenderer.appendSpaceIfNeeded(builder)
                val containingDeclaration = klass.containingDeclaration
                if (containingDeclaration != null) {
                    builder.append("of ")
                    builder.append(a.formatName(containingDeclaration.name, false))
                }
            }
            // For example, a companion with the default name adds nothing more outside verbose
            // mode, while a companion named Factory appends its formatted name.
            if (a.verboseMode() || klass.name != ReservedNames.DEFAULT_COMPANION_NAME) {
                if (!a.lowerRenderingLevelForDebugInfo()) {
                    DeclarationRenderer.appendSpaceIfNeeded(builder)
                }
                builder.append(a.formatName(klass.name, true))
            }
        }

        if (!isEnumEntry) {
            val typeParameters = klass.declaredTypeParameters
            a.renderTypeParameters(builder, typeParameters, false)
            a.renderDefaultDeclaration(klass, builder)

            // Singletons never show a primary constructor. For other classes it is rendered inline
            // after the name, with visibility, the constructor keyword and its parameters, but
            // only when the option is on and the class has one.
            if (!klass.kind.isSingleton && options.renderPrimaryConstructor.getValue(options, RenderOptions.PROPERTIES[7]) as Boolean) {
                klass.primaryConstructor?.let {
                    builder.append(" ")
                    a.renderDefinedIn(builder, it, null)
                    val constructor = it as FunctionDescriptorImpl
                    a.renderVisibility(constructor.visibility, builder)
                    builder.append(a.keyword("constructor"))
                    a.renderValueParameters(builder, constructor.valueParameters, it.hasSynthesizedParameterNames())
                }
            }

            // Supertypes are skipped for Nothing and when the only supertype is Any. A class
            // extending only Any prints no colon, while one whose supertypes are Any plus an
            // interface lists both.
            if (!(options.withoutSuperTypes.getValue(options, RenderOptions.PROPERTIES[22]) as Boolean)
                && !BuiltIns.isNothing(klass.defaultType)
            ) {
                val supertypes = klass.typeConstructor.supertypes
                if (!supertypes.isEmpty() && (supertypes.size != 1 || !BuiltIns.isAny(supertypes.iterator().next() as TypeRef))) {
                    DeclarationRenderer.appendSpaceIfNeeded(builder)
                    builder.append(": ")
                    supertypes.joinTo(builder, ", ", transform = SupertypeFormatter(a, 1))
                }
            }

            a.renderTypeConstraints(builder, typeParameters)
        }
        return Unit
    }

    /**
     * The visitor data must be the StringBuilder being filled. Setters and getters differ only in
     * the keyword passed to renderPropertyAccessor.
     */
    override fun visitPropertySetter(descriptor: PropertySetterDescriptor, data: Any?): Any? {
        val builder = data as StringBuilder
        renderPropertyAccessor(descriptor, builder, "setter")
        return Unit
    }

    /**
     * Builds a function header in this order: modifiers, the fun keyword, type parameters and
     * receiver, then name, value parameters, return type and type constraints. In debug-info mode
     * only the name onwards is appended. withoutModifiers drops annotations and modifiers but
     * still keeps the fun keyword.
     */
    fun renderFunction(function: FunctionDescriptor, builder: StringBuilder) {
        val a = delegate as DeclarationRenderer
        val options = a.options

        if (!a.lowerRenderingLevelForDebugInfo()) {
            if (!(options.withoutModifiers.getValue(options, RenderOptions.PROPERTIES[5]) as Boolean)) {
                a.renderAnnotations(builder, function.contextReceiverParameters)
                a.renderDefinedIn(builder, function, null)

                a.renderVisibility(function.visibility, builder)

                a.renderMember(function, builder)

                // Full-modifier mode adds expect plus the tailrec, inline, infix and operator
                // flags; without it, suspend is the only flag shown.
                if (options.renderFullModifiers.getValue(options, RenderOptions.PROPERTIES[44]) as Boolean) {
                    a.renderExpect(function, builder)
                }

                a.renderOverride(function, builder)

                if (options.renderFullModifiers.getValue(options, RenderOptions.PROPERTIES[44]) as Boolean) {
                    // A modifier inherited from an overridden function is only repeated when asked for.
                    val isOperator = function.isOperator && (function.overriddenDescriptors
                        .none { (it as FunctionDescriptor).isOperator }
                            || options.alwaysRenderModifiers.getValue(options, RenderOptions.PROPERTIES[39]) as Boolean)
                    // Infix follows the same rule as operator. An infix override of an infix
                    // function prints no infix unless alwaysRenderModifiers is on, and it does
                    // print infix when no overridden function is infix.
                    val isInfix = function.isInfix && (function.overriddenDescriptors
                        .none { (it as FunctionDescriptor).isInfix }
                            || options.alwaysRenderModifiers.getValue(options, RenderOptions.PROPERTIES[39]) as Boolean)
                    a.boldOrNot(builder, function.isTailrec, "tailrec")
                    a.boldOrNot(builder, function.isSuspend, "suspend")
                    a.boldOrNot(builder, function.isInline, "inline")
                    a.boldOrNot(builder, isInfix, "infix")
                    a.boldOrNot(builder, isOperator, "operator")
                } else {
                    a.boldOrNot(builder, function.isSuspend, "suspend")
                }

                a.renderExternal(function, builder)

                // Verbose mode writes the two hidden-status flags as block comments ahead of the
                // fun keyword.
                if (a.verboseMode()) {
                    if (function.isHiddenToOvercomeSignatureClash) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (function.isHiddenForResolutionEverywhereBesideSupercalls) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            builder.append(a.keyword("fun"))
            builder.append(" ")

            a.renderTypeParameters(builder, function.typeParameters, true)

            a.renderReceiver(function, builder)
        }

        a.renderName(function, builder, true)

        a.renderValueParameters(builder, function.valueParameters, function.hasSynthesizedParameterNames())

        a.renderValueParametersTail(function, builder)

        // Nothing is printed when withoutReturnType is set. With renderUnitReturnType off, a
        // non-null Unit return type is omitted, so a function returning Unit prints with no type.
        // Otherwise ": " is appended with the type, or with [NULL] when the return type is null.
        val returnType = function.returnType
        if (!(options.withoutReturnType.getValue(options, RenderOptions.PROPERTIES[10]) as Boolean)) {
            if (!(options.renderUnitReturnType.getValue(options, RenderOptions.PROPERTIES[9]) as Boolean) && returnType != null) {
                if (!BuiltIns.isConstructedFrom(returnType, BuiltinNames.UNIT)) {
                    builder.append(": ")
                    builder.append(a.renderType(returnType))
                }
            } else {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else a.renderType(returnType))
            }
        }
        a.renderTypeConstraints(builder, function.typeParameters)
    }

    /**
     * The policy's ordinal picks the output. Ordinal 0 prints the keyword, such as "getter for ",
     * followed by the whole property. Ordinal 1 renders the accessor as a function, and ordinal 2
     * appends nothing. Any other ordinal throws NoBranchException, so the branches depend on the
     * entry order of AccessorRenderingPolicy.
     */
    fun renderPropertyAccessor(accessor: PropertyAccessorDescriptor, builder: StringBuilder, keyword: String) {
        val a = delegate as DeclarationRenderer
        val options = a.options
        when ((options.propertyAccessorRenderingPolicy.getValue(options, RenderOptions.PROPERTIES[32]) as AccessorRenderingPolicy).ordinal) {
            0 -> {
                a.renderExpect(accessor, builder)
                builder.append(keyword + " for ")
                DeclarationRenderer.renderProperty(a, accessor.correspondingProperty, builder)
            }
            1 -> renderFunction(accessor, builder)
            2 -> return
            else -> throw NoBranchException(0)
        }
    }

    override fun visitPropertyGetter(descriptor: PropertyGetterDescriptor, data: Any?): Any? {
        val builder = data as StringBuilder
        renderPropertyAccessor(descriptor, builder, "getter")
        return Unit
    }

    /**
     * Renders a constructor into the StringBuilder passed as data: visibility, external, an
     * optional constructor keyword, the optional class name with type parameters, the parameters,
     * and for secondary constructors an optional delegation to this.
     */
    override fun renderConstructor(constructor: ConstructorDescriptorImpl, data: Any?): Any? {
        val isPrimary = constructor.isPrimary
        val builder = data as StringBuilder
        val a = delegate as DeclarationRenderer
        a.renderDefinedIn(builder, constructor, null)
        val options = a.options

        // Visibility is skipped for constructors of sealed classes unless default visibility is
        // requested. showVisibility holds what renderVisibility returns, and a true value forces
        // the constructor keyword below.
        val showVisibility =
            if (options.renderDefaultVisibility.getValue(options, RenderOptions.PROPERTIES[13]) as Boolean
                || constructor.constructedClass.modality != Modality.SEALED
            ) {
                a.renderVisibility(constructor.visibility, builder)
            } else {
                false
            }
        a.renderExternal(constructor, builder)

        // For example, a primary constructor with the keyword option off and no visibility printed
        // renders only its parameter list, while any secondary constructor always gets the
        // keyword.
        val shouldRenderKeyword =
            options.renderConstructorKeyword.getValue(options, RenderOptions.PROPERTIES[40]) as Boolean || !isPrimary || showVisibility
        if (shouldRenderKeyword) builder.append(a.keyword("constructor"))

        val klass = constructor.containingDeclaration
        if (options.renderConstructorClassName.getValue(options, RenderOptions.PROPERTIES[25]) as Boolean) {
            // The space goes in only after the keyword, so the class name gets no leading space
            // when the keyword is omitted.
            if (shouldRenderKeyword) builder.append(" ")
            a.renderName(klass, builder, true)
            a.renderTypeParameters(builder, constructor.typeParameters, false)
        }

        a.renderValueParameters(builder, constructor.valueParameters, constructor.hasSynthesizedParameterNames())

        // Delegation is shown only for secondary constructors whose class has a primary
        // constructor. A primary (a: Int, b: Int = 0, vararg c: String) keeps only a, which is
        // formatted by ValueParameterFormatter inside this(...). When no required parameter
        // remains, nothing is appended.
        if (options.renderConstructorDelegation.getValue(options, RenderOptions.PROPERTIES[15]) as Boolean && !isPrimary && klass != null) {
            klass.primaryConstructor?.let {
                // Only parameters without default values and varargs are passed on to the primary constructor.
                val superDelegationValueParameters = (it as FunctionDescriptorImpl).valueParameters.filter { parameter ->
                    val valueParameter = (parameter as ValueParameterDescriptor)
                    !valueParameter.declaresDefaultValue() && valueParameter.varargElementType == null
                }
                if (superDelegationValueParameters.isNotEmpty()) {
                    builder.append(" : ")
                    builder.append(a.keyword("this"))
                    builder.append(
                        superDelegationValueParameters.joinToString(", ", "(", ")", transform = ValueParameterFormatter.INSTANCE)
                    )
                }
            }
        }

        // Constraints are added only when the class name and type parameters were printed, which
        // matches the check above.
        if (options.renderConstructorClassName.getValue(options, RenderOptions.PROPERTIES[25]) as Boolean) {
            a.renderTypeConstraints(builder, constructor.typeParameters)
        }
        return Unit
    }

    /**
     * Properties go straight to the renderer's static renderProperty, the same routine the
     * ordinal-0 accessor policy uses.
     */
    override fun visitProperty(descriptor: PropertyDescriptorImpl, data: Any?): Any? {
        val builder = data as StringBuilder
        DeclarationRenderer.renderProperty(delegate as DeclarationRenderer, descriptor, builder)
        return Unit
    }

    /**
     * Forwards the customer info unchanged to the purchases controller's observer.
     */
    override fun onReceived(customerInfo: CustomerInfo) {
        (delegate as PurchasesController).customerInfoObserver.onCustomerInfo(customerInfo)
    }

    /**
     * This is the visitor entry point for functions; data must be the StringBuilder that receives
     * the text.
     */
    override fun visitFunction(descriptor: FunctionDescriptor, data: Any?): Any? {
        renderFunction(descriptor, data as StringBuilder)
        return Unit
    }
}
