package com.sensetime.aicity.ui.school

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.github.chrisbanes.photoview.PhotoView
import com.sensetime.aicity.R
import app.parent.bind.BackClickListener
import f.e.a.b_2
import f.k.a.k_2
import androidx.appcompat.app.AppCompatActivity

class ActivityTransitionToActivity : AppCompatActivity() {

    var url: String? = null

    companion object {
        const val EXTRA_URL = "extra_url"
        fun start(activity: Activity, url: String) {
            val intent = Intent()
            intent.putExtra(EXTRA_URL, url)
            intent.setClass(activity, ActivityTransitionToActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_view_holder)

        k_2.b(this).apply {
            a(android.R.color.white)
            a(true, 0.2f)
            a(0.0f)
        }.c()
        url = intent.getStringExtra(EXTRA_URL)
        (b_2.b(this).a(this).a(url)).a(findViewById<PhotoView>(R.id.iv_photo))
        findViewById<PhotoView>(R.id.iv_photo).setOnClickListener(BackClickListener(this))
    }
}
