/*
 * Pushes a loaded message list into the list activity's adapter when run.
 */
package app.news

import app.push.entity.PushMessage

class AdapterUpdateTask(
    private val loader: MessageLoadTask,
    private val messages: List<PushMessage>
) : Runnable{
    override fun run() {
        loader.activity.mAdapter.setList(messages)
    }

}
