package com.prirolin.truefree.di.annotation

import javax.inject.Qualifier

/**
 * Marks the dispatcher for disk and network work (Dispatchers.IO).
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IODispatcher
