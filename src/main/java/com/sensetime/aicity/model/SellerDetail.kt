/*
 * Holds one seller's details with its list of ItemsBean entries; every property is read-only and
 * non-null.
 */
package com.sensetime.aicity.model

data class SellerDetail(
    val seller_id: Long,
    val seller_name: String,
    val seller_icon: String,
    val sold_cnt: Int,
    val avg_cost: Int,
    val remark: String,
    val seller_address: String,
    val seller_phone: String,
    val open_time: String,
    val items: List<ItemsBean>
)
