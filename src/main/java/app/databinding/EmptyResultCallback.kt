/*
 * A String ResultCallback that ignores both success and error.
 */
package app.databinding

class EmptyResultCallback : app.bridge.base.ResultCallback<String>() {
    override fun onSuccess(result: String) {
    }

    override fun onError(errorCode: Int, errMsg: String) {}
}
