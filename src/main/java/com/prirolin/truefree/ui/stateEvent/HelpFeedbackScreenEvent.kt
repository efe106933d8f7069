/*
 * Defines the UI events of the help and feedback screen, each carrying the data for one state
 * change: page switch, email or feedback text edits, picked image URIs, contact details, product
 * choices or the loading flag.
 */
package com.prirolin.truefree.ui.stateEvent

import android.net.Uri

import com.prirolin.truefree.base.mvi.UiEvent

/**
 * Sealed, so a when over these events can be exhaustive without an else branch; UpdateContactInfo
 * uses its default whatsApp value when the caller omits it.
 */
sealed class HelpFeedbackScreenEvent : UiEvent {
    // 切换页面状态
    data class SwitchPage(val page: HelpPageStatusEnum) : HelpFeedbackScreenEvent()

    // 更新邮箱地址
    data class UpdateEmail(val email: String) : HelpFeedbackScreenEvent()

    // 更新反馈内容
    data class UpdateFeedbackContent(val content: String) : HelpFeedbackScreenEvent()

    // 更新图片列表
    data class UpdateImageUris(val uris: List<Uri>) : HelpFeedbackScreenEvent()

    // 更新联系信息
    data class UpdateContactInfo(
        val tell: String,
        val time: String,
        val tellOverseas: String,
        val timeOverseas: String,
        val email: String,
        val whatsApp: String = "+86-10000000000"
    ) : HelpFeedbackScreenEvent()

    // 更新当前选中的产品
    data class UpdateProduct(val productName: String) : HelpFeedbackScreenEvent()

    // 更新可反馈的产品列表
    data class UpdateFeedbackProducts(val products: List<Triple<String, String, String>>) : HelpFeedbackScreenEvent()

    // 显示/隐藏加载状态
    data class ShowLoading(val show: Boolean) : HelpFeedbackScreenEvent()
}
