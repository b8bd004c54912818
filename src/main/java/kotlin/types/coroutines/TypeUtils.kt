package kotlin.types.coroutines

import types.FlexibleTypeFactory
import types.KotlinType
import types.NullabilityUtils
import types.TypeConstructor
import types.TypeProjectionImpl
import types.TypeSubstitution
import types.TypeSubstitutor
import types.Variance

import coroutines.CancelledJob
import coroutines.CompletedExceptionally
import coroutines.CopyableContextCheck
import coroutines.CoroutineDispatcher
import coroutines.CoroutineScope
import coroutines.DefaultDispatcher
import coroutines.DeferredCoroutine
import coroutines.DispatchedCoroutine
import coroutines.JobKey
import coroutines.JobState
import coroutines.JobStates
import coroutines.StandaloneCoroutine
import coroutines.UndispatchedCoroutine

import descriptors.ClassDescriptor
import descriptors.FunctionDescriptor
import descriptors.TypeParameterDescriptor

import inference.CapturedTypeConstructor

import checker.TypeCheckers

import resolve.BuiltInsProvider

import bytes.IntKeyTable

import approximation.TypeArgumentPair
import approximation.TypePair

import builtins.KotlinBuiltIns

import substitution.TypeSubstitutions

import flexibility.TypeExtensions

import continuations.Continuation

import intrinsics.CoroutineSingletons

import scopes.ContextScope
import scopes.ScopeCoroutine
import scopes.ThreadContexts

import starting.CoroutineStarter

import contexts.CoroutineContexts

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class TypeUtils {
    companion object {
        @JvmField
        val typeScopeFactory = TypeScopeFactory()
        @JvmField
        val typeFactory = TypeFactory()

        @JvmStatic
        fun createScope(context: CoroutineContext): ContextScope {
            // A Job from TypeSubstitutions.newJob() is added only when the context has nothing
            // under JobKey.KEY; an existing one is kept.
            val finalContext = if (context[JobKey.KEY] == null) context + TypeSubstitutions.newJob()
            else context

            return ContextScope(finalContext)
        }

        // Returns the lower and upper bounds of a type with captured types approximated
        @JvmStatic
        fun approximateCapturedType(type: KotlinType): TypePair<KotlinType> {
            // Flexible types are approximated bound by bound and then recombined. The result's
            // lower bound is flexible from the lower bound's lower to the upper bound's lower, and
            // likewise for the upper bound; the original type's enhancement is kept.
            if (TypeExtensions.isFlexible(type)) {
                val approximatedLower = approximateCapturedType(TypeExtensions.lowerIfFlexible(type))
                val approximatedUpper = approximateCapturedType(TypeExtensions.upperIfFlexible(type))

                val lowerType = TypeExtensions.inheritEnhancement(
                    FlexibleTypeFactory.flexibleType(
                        TypeExtensions.lowerIfFlexible(approximatedLower.lower),
                        TypeExtensions.upperIfFlexible(approximatedUpper.lower)
                    ),
                    type
                )

                val upperType = TypeExtensions.inheritEnhancement(
                    FlexibleTypeFactory.flexibleType(
                        TypeExtensions.lowerIfFlexible(approximatedLower.upper),
                        TypeExtensions.upperIfFlexible(approximatedUpper.upper)
                    ),
                    type
                )

                return TypePair(lowerType, upperType)
            }

            val capturedType = type.getConstructor()

            // A captured in projection spans from its type to Any?, and an out projection spans
            // from Nothing to its type. The captured type's nullability carries over to the bound
            // and to Nothing. Any other projection kind throws.
            if (type.getConstructor() is CapturedTypeConstructor) {
                val projection = (capturedType as CapturedTypeConstructor).getProjection()

                val kotlinType = projection.getType()
                val bound = NullabilityUtils.makeNullableIfNeeded(kotlinType, type.isMarkedNullable())

                return when (projection.getProjectionKind()) {
                    Variance.IN_VARIANCE -> TypePair(bound, TypeExtensions.builtInsOf(type).getNullableAnyType())
                    Variance.OUT_VARIANCE -> TypePair(
                        NullabilityUtils.makeNullableIfNeeded(
                            TypeExtensions.builtInsOf(type).getNothingType(),
                            type.isMarkedNullable()
                        ),
                        bound
                    )
                    else -> throw AssertionError("Only nontrivial projections should have been captured, not: $projection")
                }
            }

            // A type with no arguments, or with an argument count that differs from its
            // constructor's parameters, is returned unchanged as both bounds.
            if (type.getArguments().isEmpty() || type.getArguments().size != capturedType.getParameters().size) {
                return TypePair(type, type)
            }

            val lower = ArrayList<TypeArgumentPair>()
            val upper = ArrayList<TypeArgumentPair>()

            val zip = type.getArguments() zip capturedType.getParameters()

            zip.forEach { (typeProjection, typeParameter) ->
                val variance = if (typeProjection.isStarProjection())
                    Variance.OUT_VARIANCE
                else
                    TypeSubstitutor.combine(typeParameter.getVariance(), typeProjection.getProjectionKind())

                val kotlinType = when (variance) {
                    Variance.INVARIANT -> TypeArgumentPair(typeParameter, typeProjection.getType(), typeProjection.getType())
                    Variance.IN_VARIANCE -> TypeArgumentPair(
                        typeParameter,
                        typeProjection.getType(),
                        BuiltInsProvider.getBuiltIns(typeParameter).getNullableAnyType()
                    )
                    Variance.OUT_VARIANCE -> TypeArgumentPair(
                        typeParameter,
                        BuiltInsProvider.getBuiltIns(typeParameter).getNothingType(),
                        typeProjection.getType()
                    )
                }

                if (typeProjection.isStarProjection()) {
                    lower += kotlinType
                    upper += kotlinType
                } else {
                    // The lower list narrows each argument's range: its in side takes the upper
                    // approximation and its out side the lower one. The upper list widens by the
                    // opposite choice. For a range from A to B, lower gets (A.upper, B.lower) and
                    // upper gets (A.lower, B.upper).
                    val lowerApproximation = approximateCapturedType(kotlinType.inType)
                    val upperApproximation = approximateCapturedType(kotlinType.outType)

                    lower += TypeArgumentPair(
                        kotlinType.typeParameter,
                        lowerApproximation.upper, upperApproximation.lower
                    )

                    upper += TypeArgumentPair(
                        kotlinType.typeParameter,
                        lowerApproximation.lower, upperApproximation.upper
                    )
                }
            }

            // If any narrowed range is empty, meaning its in type is not a subtype of its out
            // type, the lower bound becomes Nothing. The upper bound is built either way.
            val nonTrivialUpper = lower.isNotEmpty()
                    && lower.any { !TypeCheckers.DEFAULT.isSubtypeOf(it.inType, it.outType) }

            val lowerType = when {
                nonTrivialUpper ->
                    TypeExtensions.builtInsOf(type).getNothingType()
                else ->
                    buildIntersectionType(lower,
                        type
                    )
            }

            val upperType =
                buildIntersectionType(upper,
                    type
                )


            return TypePair(lowerType, upperType)
        }

        @JvmStatic
        fun launchCoroutine(scope: CoroutineScope, function: Function2<Any?, Any?, Any?>): DeferredCoroutine {
            val emptyContext = EmptyCoroutineContext
            val context = CoroutineContexts.merge(scope.getCoroutineContext(), emptyContext, true)
            val dispatcher = DefaultDispatcher.dispatcher

            // The default dispatcher is added only when no ContinuationInterceptor is present, so
            // an existing interceptor is kept.
            val newContext = if (context !== dispatcher && context[ContinuationInterceptor] == null) {
                context + dispatcher
            } else context

            val coroutine = DeferredCoroutine(newContext, true)
            coroutine.start(1, coroutine, function)

            return coroutine
        }

        @JvmStatic
        fun getBoundedType(typeConstructors: ArrayList<TypeConstructor>, upperBounds: List<KotlinType>, builtIns: KotlinBuiltIns): KotlinType {
            // The first upper bound is substituted in OUT position; when this yields null, the
            // builtIns default bound is returned.
            var boundType = TypeSubstitutor.create(TypeSubstitution(typeConstructors))
                .substitute(upperBounds.firstOrNull(), Variance.OUT_VARIANCE)

            if (boundType == null) {
                boundType = builtIns.getDefaultBound()
            }

            return boundType
        }

        /**
         * A context without a job counts as active. An element under JobKey.KEY that is not a
         * JobState makes the cast throw.
         */
        @JvmStatic
        fun isActive(scope: CoroutineScope): Boolean =
            (scope.getCoroutineContext()[JobKey.KEY] as JobState?)?.isActive() ?: true

        @JvmStatic
        fun startCoroutine(scope: CoroutineScope, dispatcher: CoroutineDispatcher, function: Function2<Any?, Any?, Any?>, mask: Int): StandaloneCoroutine {
            // When bit 0 of mask is set, the dispatcher argument is ignored and only the scope's
            // own context is merged.
            val context: CoroutineContext = if ((mask and 1) != 0) EmptyCoroutineContext else dispatcher
            val mergedContext = CoroutineContexts.merge(scope.getCoroutineContext(), context, true)
            val defaultDispatcher = DefaultDispatcher.dispatcher

            val newContext = if (mergedContext !== defaultDispatcher && mergedContext[ContinuationInterceptor] == null) {
                mergedContext + defaultDispatcher
            } else mergedContext

            val coroutine = StandaloneCoroutine(newContext, true)
            coroutine.start(1, coroutine, function)

            return coroutine
        }

        @JvmStatic
        fun buildIntersectionType(arguments: ArrayList<TypeArgumentPair>, type: KotlinType): KotlinType {
            return TypeSubstitutions.replaceArguments(type, arguments.map { argument ->
                val checker = TypeCheckers.DEFAULT
                val inType = argument.inType
                val outType = argument.outType
                checker.isSubtypeOf(inType, outType)
                // Equal in and out types give a plain projection. For a parameter not declared in,
                // a nullable Any out type projects the in type as in; otherwise, including a
                // Nothing in type, the out type is projected as out. The use-site variance becomes
                // INVARIANT when the declaration already has it.
                val projection = when {
                    inType == outType -> TypeProjectionImpl(inType)
                    argument.typeParameter.getVariance() != Variance.IN_VARIANCE -> {
                        val isNothing = KotlinBuiltIns.isNothing(inType)

                        when {
                            isNothing && argument.typeParameter.getVariance() != Variance.IN_VARIANCE -> TypeProjectionImpl(
                                outType,
                                if (Variance.OUT_VARIANCE == argument.typeParameter.getVariance()) Variance.INVARIANT else Variance.OUT_VARIANCE
                            )
                            KotlinBuiltIns.isAny(outType) && outType.isMarkedNullable() -> TypeProjectionImpl(
                                inType,
                                if (Variance.IN_VARIANCE == argument.typeParameter.getVariance()) Variance.INVARIANT else Variance.IN_VARIANCE
                            )
                            else -> TypeProjectionImpl(
                                outType,
                                if (Variance.OUT_VARIANCE == argument.typeParameter.getVariance()) Variance.INVARIANT else Variance.OUT_VARIANCE
                            )
                        }
                    }
                    else -> TypeProjectionImpl(inType)
                }
                projection
            }, null, 6)
        }

        // Binary search for position + 1 in the offsets; returns the index found or the insertion point
        @JvmStatic
        fun findIndex(table: IntKeyTable, position: Int): Int {
            val offsets = table.offsets
            val target = position + 1
            var low = 0
            // Only the first table.blocks.size offsets are searched, and they must be ascending.
            // For position 4 in [2, 5, 9], the target 5 is found at index 1.
            var high = table.blocks.size - 1

            while (low <= high) {
                val mid = (low + high) ushr 1
                val offset = offsets[mid]

                when {
                    offset < target -> low = mid + 1
                    offset > target -> high = mid - 1
                    else -> return mid
                }
            }

            // low is never negative here, so notFound is always negative and inv() turns it back
            // into low, the insertion point. For example, offsets [2, 5, 9] and position 5 give
            // target 6; the search ends with low = 2 and notFound = -3, so 2 is returned.
            val notFound = -low - 1
            return if (notFound < 0) notFound.inv() else notFound
        }

        @JvmStatic
        fun createStarProjection(descriptor: TypeParameterDescriptor): KotlinType {
            val containingDeclaration = descriptor.getContainingDeclaration()
            val list = when (containingDeclaration) {
                is ClassDescriptor -> containingDeclaration.getTypeConstructor().getParameters()
                is FunctionDescriptor -> containingDeclaration.getTypeParameters()
                else -> throw IllegalArgumentException("Unsupported descriptor type to build star projection type based on type parameters of it")
            }

            // The type constructors of every parameter of the containing class or function drive
            // the substitution of this parameter's first upper bound.
            val typeConstructors = ArrayList<TypeConstructor>(list.size)
            list.mapTo(typeConstructors) { parameter ->
                val typeConstructor = parameter.getTypeConstructor()
                typeConstructor
            }

            val upperBounds = descriptor.getUpperBounds()
            return getBoundedType(typeConstructors, upperBounds, BuiltInsProvider.getBuiltIns(descriptor))
        }

        // Runs the block in the combined context: directly when the context is unchanged,
        // dispatched when the interceptor changes, otherwise undispatched with the thread context swapped
        @JvmStatic
        fun withContext(continuation: Continuation<Any?>, context: CoroutineContext, block: Function2<Any?, Any?, Any?>): Any? {
            val oldContext = continuation.getContext()
            // The contexts are joined with plus unless folding context with CopyableContextCheck
            // yields true; in that case CoroutineContexts.merge combines them.
            val newContext = if (!context.fold(false, CopyableContextCheck.INSTANCE)) oldContext + context
            else CoroutineContexts.merge(oldContext, context, false)
            val job = newContext[JobKey.KEY] as JobState?

            if (job != null && !job.isActive()) {
                throw (job as CancelledJob).getCancellationException()
            }

            var result: Any? = null
            if (newContext === oldContext) {
                val coroutine = ScopeCoroutine(continuation, newContext)
                result = com.facebook.applinks.b_2.j(coroutine, coroutine, block)
            } else if (newContext[ContinuationInterceptor] != oldContext[ContinuationInterceptor]) {
                val coroutine = DispatchedCoroutine(continuation, newContext)
                CoroutineStarter.startCancellable(block, coroutine, coroutine)
                // Decision 0 is claimed as suspended (1); 2 means the result is already available
                while (true) {
                    val updater = DispatchedCoroutine.decisionUpdater
                    val decision = updater.get(coroutine)
                    if (decision != 0) {
                        if (decision != 2) {
                            throw IllegalStateException("Already suspended")
                        }
                        result = JobStates.unboxState(coroutine.getState())
                        if (result is CompletedExceptionally) {
                            throw result.cause
                        }
                        break
                    }
                    // A failed compareAndSet means the decision changed concurrently, so the loop
                    // reads it again.
                    if (updater.compareAndSet(coroutine, 0, 1)) {
                        result = CoroutineSingletons.COROUTINE_SUSPENDED
                        break
                    }
                }
            } else {
                val coroutine = UndispatchedCoroutine(continuation, newContext)
                val threadContext = coroutine.threadContext
                // The thread context is swapped in before the block and restored in finally, so
                // the calling thread gets its context back even if the block throws.
                val threadState = ThreadContexts.update(threadContext, null)
                try {
                    result = com.facebook.applinks.b_2.j(coroutine, coroutine, block)
                } finally {
                    ThreadContexts.restore(threadContext, threadState)
                }
            }
            return result
        }
    }
}
