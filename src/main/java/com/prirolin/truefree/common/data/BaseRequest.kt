package com.prirolin.truefree.common.data

/**
 * Base of every request body sent to the server.
 */
open class BaseRequest
