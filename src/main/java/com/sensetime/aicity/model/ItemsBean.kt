/*
 * Read-only item fields in a plain class, so equality compares references, not field values.
 */
package com.sensetime.aicity.model

class ItemsBean(
    val item_id: Int,
    val item_name: String,
    val item_price: Int,
    val item_pic_url: String,
    val item_big_pic: String
)
