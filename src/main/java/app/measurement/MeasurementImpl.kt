/*
 * Adapts the platform MeasurementManager's callback API to suspend functions. measurementManager
 * is fetched once from the context's system services when the object is built. Each forwarding
 * method suspends in suspendCancellableCoroutine and passes the platform call two things: an
 * executor that runs callbacks directly on the delivering thread, and a MeasurementResultCallback
 * wrapping the continuation, which resumes the caller when the platform reports back.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import com.applovin.impl.sdk.J_2
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.MeasurementResultCallback

class MeasurementImpl(context: Context) : MeasurementManagerBase() {
	@JvmField
	val measurementManager: MeasurementManager =
		context.getSystemService(MeasurementManager::class.java)

	override suspend fun deleteRegistrations(request: DeletionRequest) {
		suspendCancellableCoroutine<Unit> {
			J_2.n()
			throw NullPointerException()
		}
	}

	/**
	 * Gets measurement API status.
	 */
	override suspend fun getMeasurementApiStatus(): Any {
		// The value the continuation is resumed with is returned as Any, unchanged by this method.
		return suspendCancellableCoroutine { continuation ->
			measurementManager.getMeasurementApiStatus(
				{ it.run() },
				MeasurementResultCallback(continuation)
			)
		}
	}

	/**
	 * Registers an attribution source.
	 */
	override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
		// This returns only once the callback resumes the coroutine; inputEvent may be null.
		suspendCancellableCoroutine<Unit> { continuation ->
			measurementManager.registerSource(
				attributionSource, inputEvent,
				{ it.run() }, MeasurementResultCallback(continuation)
			)
		}
	}

	override suspend fun registerWebSource(
		request: WebSourceRequest
	) {
		suspendCancellableCoroutine<Unit> {
			J_2.z()
			throw NullPointerException()
		}
	}

	override suspend fun registerWebTrigger(
		request: WebTriggerRequest
	) {
		suspendCancellableCoroutine<Unit> {
			J_2.C()
			throw NullPointerException()
		}
	}

	/**
	 * Registers an app trigger.
	 */
	override suspend fun registerTrigger(trigger: Uri) {
		suspendCancellableCoroutine<Unit> { continuation ->
			measurementManager.registerTrigger(
				trigger,
				{ it.run() }, MeasurementResultCallback(continuation)
			)
		}
	}
}
