/*
 * Carries a product's detailed record as immutable, non-null values with data-class equality and
 * copy.
 */
package com.prirolin.truefree.data.remote.dto.response

/**
 * No field has a default, so constructing it needs all eighteen values.
 */
data class ProductDetailedInfoResponse(  val id: String,  val bgImage: String,  val bgImage1: String,  val color: Int,  val description: String,  val funcArrays: String,  val jdUrl: String,  val leftImage: String,  val orderValue: Int,  val otaCode: String,  val otaName: String,  val productDetail: String,  val productImage: String,  val productName: String,  val rightImage: String,  val status: Int,  val type: Int,  val websiteUrl: String,  )
