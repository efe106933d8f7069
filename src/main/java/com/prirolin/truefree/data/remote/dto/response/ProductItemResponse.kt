/*
 * Carries a sixteen-field product record as immutable, non-null values.
 */
package com.prirolin.truefree.data.remote.dto.response

/**
 * Unlike ProductDetailedInfoResponse, color is a String here and amazonUrl is present, while
 * bgImage1, otaName and type are absent.
 */
data class ProductItemResponse(

    val amazonUrl: String,

    val bgImage: String,

    val color: String,

    val description: String,

    val funcArrays: String,

    val id: String,

    val jdUrl: String,

    val leftImage: String,

    val orderValue: Int,

    val otaCode: String,

    val productDetail: String,

    val productImage: String,

    val productName: String,

    val rightImage: String,

    val status: Int,

    val websiteUrl: String

)
