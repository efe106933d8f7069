package com.prirolin.peats.peats.data.model.flow

import com.prirolin.truefree.event_bus.Event
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Process-wide bus of the earbuds' events; an event reaches the collectors present when it is
 * posted.
 */
object EventBus {
    /**
     * With no replay and no buffer, emit suspends until every present collector has taken the
     * event, and an event posted with no collector is lost.
     */
    private val _events = MutableSharedFlow<Event>()

    val events: SharedFlow<Event> = _events.asSharedFlow()

    suspend fun postEvent(event: Event) {
        _events.emit(event)
    }
}
