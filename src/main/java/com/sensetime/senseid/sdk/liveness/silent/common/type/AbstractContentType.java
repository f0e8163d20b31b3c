package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * The kind of content a network call of the online SDK carries (the offline SDK sends none).
 */
public abstract class AbstractContentType {
}
