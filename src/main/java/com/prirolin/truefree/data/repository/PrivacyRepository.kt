package com.prirolin.truefree.data.repository

import com.prirolin.truefree.base.utils.DataStoreManager
import javax.inject.Inject

class PrivacyRepository @Inject constructor(private val dataStoreManager: DataStoreManager) {
    companion object {
        /**
         * This string is the stored key; renaming it loses the recorded consent.
         */
        const val SP_KEY_AGREE_PRIVACY = "SP_KEY_AGREE_PRIVACY"
    }

    // Stores the user's consent to the user agreement and the privacy policy
    suspend fun agreePrivacy() = dataStoreManager.save(SP_KEY_AGREE_PRIVACY, true)
}
