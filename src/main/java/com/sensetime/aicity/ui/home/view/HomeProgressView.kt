/*
 * Draws a horizontal scroll indicator for an attached RecyclerView: a grey track of fixed width
 * centered in the view, and a blue thumb whose width and position mirror the list's visible share
 * and scroll offset. updateProgressBar computes thumbWidth and thumbOffset and invalidates, and
 * onDraw only paints those fields. Updates run from onLayout and from the scroll listener
 * registered in attachToRecyclerView.
 */
package com.sensetime.aicity.ui.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.home.progress.ProgressScrollListener

import com.sensetime.aicity.utils.DeviceUtils

class HomeProgressView
@JvmOverloads
constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attr, defStyleAttr) {

    private var recyclerView: RecyclerView? = null

    private val trackPaint: Paint
    private val thumbPaint: Paint

    // Track width is 48dp converted to pixels. Until the first update the thumb is half the track
    // wide and sits at offset 0.
    private var trackWidth: Int = DeviceUtils.convertDpToPx(context, 48F)
    private var thumbWidth: Int = trackWidth / 2
    private var thumbOffset: Int = 0

    // Sizes and places the thumb inside the centered track from the list's horizontal scroll state.
    fun updateProgressBar() {
        recyclerView?.let {
            val scrollRange = it.computeHorizontalScrollRange()
            val scrollOffset = it.computeHorizontalScrollOffset()
            if (width > 0 && scrollRange > 0) {
                // The visible share of the content, scaled to the track and capped at the track
                // width. For example, width 1080, trackWidth 144 and range 3240 give 1080 * 144 /
                // 3240 = 48.
                thumbWidth = minOf(width * trackWidth / scrollRange, trackWidth)
            }

            if (scrollRange > 0) {
                val offset = scrollOffset * trackWidth / scrollRange
                // The thumb is shifted from the track's left edge, which sits at (width -
                // trackWidth) / 2. With the numbers above and a scroll offset of 1080, that is 468
                // + 48 = 516, and at the last offset of 2160 the thumb ends at 612, the track's
                // right edge.
                thumbOffset = (width - trackWidth) / 2 + offset
            }
            invalidate()
        }
    }

    init {
        // ViewGroups skip onDraw by default; this turns it on so the track and thumb get painted.
        setWillNotDraw(false)

        trackPaint =
            Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                color = Color.parseColor("#FFE0E0E0")
            }
        thumbPaint =
            Paint().apply {
                isAntiAlias = true
                style = Paint.Style.FILL
                color = Color.parseColor("#FF3478F6")
            }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (width > 0) {
            updateProgressBar()
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.drawRect(Rect((width - trackWidth) / 2, 0, (width + trackWidth) / 2, bottom), trackPaint)
        // Drawn after the track, so the thumb covers it.
        canvas?.drawRect(Rect(thumbOffset, 0, thumbOffset + thumbWidth, bottom), thumbPaint)
        super.onDraw(canvas)
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // Each call adds another listener, and no reference is kept for removing it later.
        this.recyclerView?.addOnScrollListener(ProgressScrollListener(this))
    }
}
