package com.prirolin.truefree.data.remote.service

/**
 * The server's account calls (login, register, user info).
 */
interface AccountNetApi
