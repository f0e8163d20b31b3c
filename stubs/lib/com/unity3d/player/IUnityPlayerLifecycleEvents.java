// Stand-in for Unity's IUnityPlayerLifecycleEvents: the player's calls back into its host activity.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
