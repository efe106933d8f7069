/*
 * Holds one feedback record as non-null String fields, with data-class equality and copy.
 */
package com.prirolin.truefree.data.remote.dto.response

data class FeedbackResponse(
    val content: String,
    val email: String,
    val feedbackImage: String,
    val id: String,
    val productId: String,
    val remark: String,
    val status: String,
    val updateBy: String,
    val updateTime: String
)
