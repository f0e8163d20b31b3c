/*
 * Push message data with optional nested body and extra parts.
 */
package com.sensetime.aicity.model

data class PushEntity(val after_open:String,val url:String,val extra:Extra?,val body:Body?,val title:String?,val text:String?){
    data class Body(val after_open:String,val url:String)
    data class Extra(val url: String, val type: String)

    /**
     * Declared outside the constructor, so equals and copy ignore it; toString adds it explicitly.
     */
    var time:Long? = 0

    override fun toString(): String {
        return "PushEntity(after_open='$after_open', url='$url', extra=$extra, body=$body, title=$title, text=$text, time=$time)"
    }
}
