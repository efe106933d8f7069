package com.prirolin.truefree

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper (moving its clock on) until condition holds, so work posted from other
 * threads and delayed work get done.
 */
fun awaitMain(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    // The deadline is real time, while each round moves the looper clock 50 ms, so delayed work
    // runs faster than real time.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        // Gives work on other threads time to post to the main looper.
        Thread.sleep(5)
    }
    // Checked once more, so a condition met right at the deadline still passes.
    assertTrue("condition not met in $timeoutMs ms", condition())
}

/** Runs the main looper for ms of real time. */
fun idleMain(ms: Long) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

/** The state a view model shows now. */
fun <S> Flow<S>.now(): S = runBlocking { first() }

/**
 * Records every event posted on the EventBus while it is open.
 */
class EventRecorder : java.io.Closeable {
    /**
     * Thread-safe list, since the collector adds on IO while the test reads.
     */
    val events: MutableList<com.prirolin.truefree.event_bus.Event> = java.util.concurrent.CopyOnWriteArrayList()
    private val job: kotlinx.coroutines.Job

    init {
        val subscribed = kotlinx.coroutines.CompletableDeferred<Unit>()
        job = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            com.prirolin.peats.peats.data.model.flow.EventBus.events
                .onSubscription { subscribed.complete(Unit) }
                .collect { events.add(it) }
        }
        // Waits until subscribed, so an event posted right after construction is recorded.
        runBlocking { subscribed.await() }
    }

    override fun close() = job.cancel()
}
