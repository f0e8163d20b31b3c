package app.mine.profile

import android.widget.Toast

internal class CacheClearRunnable(private val owner: CacheClearCoroutine) : Runnable {
    override fun run() {
        // The toast comes first, so a failure refreshing the size cannot suppress it.
        Toast.makeText(owner.fragment.requireActivity(), "缓存清理完成", Toast.LENGTH_SHORT).show()
        try {
            MineFragment.showCacheSizeAsync(owner.fragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
