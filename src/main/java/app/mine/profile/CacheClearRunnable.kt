package app.mine.profile

import android.widget.Toast

internal class CacheClearRunnable(private val owner: CacheClearCoroutine) : Runnable {
    override fun run() {
        // The toast comes first, so a failure refreshing the size cannot suppress it. Once the
        // fragment has left its activity, neither is shown.
        Toast.makeText(owner.fragment.activity ?: return, "缓存清理完成", Toast.LENGTH_SHORT).show()
        try {
            MineFragment.showCacheSizeAsync(owner.fragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
