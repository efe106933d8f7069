/*
 * Keeps a constructor-given DataStoreManager; api is field-injected after construction, so reading
 * it before then throws.
 */
package com.prirolin.truefree.data.repository

import com.prirolin.truefree.base.utils.DataStoreManager
import com.prirolin.truefree.data.remote.service.AccountNetApi
import javax.inject.Inject

class ResetPasswordRepository @Inject constructor(private val dataStoreManager: DataStoreManager) {
    @Inject
    lateinit var api: AccountNetApi
}
