/*
 * Holds a single lateinit img_url string, which throws if read before it is assigned.
 */
package com.sensetime.aicity.ui.login.request.bean

class UploadImageResponse {
    lateinit var img_url: String
}
