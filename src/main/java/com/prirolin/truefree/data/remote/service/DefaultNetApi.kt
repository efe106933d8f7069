package com.prirolin.truefree.data.remote.service

/**
 * The server's other calls (products, firmware, feedback).
 */
interface DefaultNetApi
