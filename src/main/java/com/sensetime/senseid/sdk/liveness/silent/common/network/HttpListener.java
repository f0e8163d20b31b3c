/*
 * Callback that receives an HttpResult when a request finishes.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.network;

public interface HttpListener {

  public void onFinished(HttpResult result);

}
