package com.prirolin.truefree.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * App-wide scope for work that outlives a screen, such as handling the earbuds' replies.
 */
val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
