/*
 * Declares no members, so it can serve as a response type that holds no data.
 */
package com.sensetime.aicity.ui.login.request.bean

class EmptyResponse
