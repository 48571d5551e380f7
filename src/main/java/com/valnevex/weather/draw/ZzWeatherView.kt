/*
 * Lays out one WeatherItemView per day in a row and draws the high and low lines over them.
 * setList and setColumnNumber rebuild the children, while setLineType and setLineWidth only
 * invalidate. dispatchDraw draws the children first, then plots both series on one shared scale,
 * each point at the centre of its day's child.
 */
package com.valnevex.weather.draw

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.widget.LinearLayout
import com.valnevex.weather.http.entity.weather.Daily

/**
 * The 15-day chart: a column per day (columnNumber of them fill the screen's width; the view sits
 * in a HorizontalScrollView), with the highs joined in color1 (paint1) and the lows in color2
 * (paint2) across the lower half. Line type 0 draws straight segments, 1 curves.
 */
class ZzWeatherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    var color1: Int = Color.RED
    var color2: Int = Color.BLUE
    /**
     * Each paint copies its colour once, when built; color1 and color2 are not read again, so to
     * recolour a line, set the paint's color.
     */
    val paint1 = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = color1 }
    val paint2 = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = color2 }
    private var lineType = 0
    private var columnNumber = 5
    private var days: List<Daily> = emptyList()
    private var listener: OnWeatherItemClickListener? = null

    init {
        orientation = HORIZONTAL
        setWillNotDraw(false)
    }

    fun setLineType(type: Int) {
        lineType = type
        invalidate()
    }

    fun setLineWidth(width: Int) {
        paint1.strokeWidth = width.toFloat()
        paint2.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setColumnNumber(number: Int) {
        // Zero or a negative number throws IllegalArgumentException, which also keeps the width
        // division in rebuild from dividing by zero.
        require(number > 0) { "column number must be positive: $number" }
        columnNumber = number
        rebuild()
    }

    fun setList(list: List<Daily>?) {
        days = list ?: emptyList()
        rebuild()
    }

    fun setOnWeatherItemClickListener(listener: OnWeatherItemClickListener?) {
        this.listener = listener
    }

    private fun rebuild() {
        removeAllViews()
        // Integer division: a 1080-pixel screen with 5 columns gives 216-pixel columns, so 15 days
        // make a 3240-pixel row.
        val width = resources.displayMetrics.widthPixels / columnNumber
        for (day in days) {
            val item = WeatherItemView(context)
            item.daily = day
            item.setOnClickListener { listener?.onWeatherItemClick(item, day) }
            addView(item, LayoutParams(width, LayoutParams.MATCH_PARENT))
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // line calls getChildAt for every day, so nothing is drawn until each day has its child.
        if (days.isEmpty() || childCount < days.size) return
        val highs = days.map { it.tempMax?.toFloatOrNull() ?: 0f }
        val lows = days.map { it.tempMin?.toFloatOrNull() ?: 0f }
        val max = highs.max().coerceAtLeast(lows.max())
        val min = lows.min().coerceAtMost(highs.min())
        val top = height * 0.55f
        val bottom = height * 0.95f
        // Warmer is higher on screen: with min 10, max 30 and height 200, top is 110 and bottom
        // 190, so 20 maps to 150 and 30 to 110; equal extremes put every point mid-band instead of
        // dividing by zero.
        fun y(t: Float) = if (max == min) (top + bottom) / 2 else bottom - (t - min) / (max - min) * (bottom - top)
        canvas.drawPath(line(highs, ::y), paint1)
        canvas.drawPath(line(lows, ::y), paint2)
    }

    private fun line(temps: List<Float>, y: (Float) -> Float): Path {
        val path = Path()
        temps.forEachIndexed { i, t ->
            val child = getChildAt(i)
            val x = (child.left + child.right) / 2f
            if (i == 0) {
                path.moveTo(x, y(t))
            } else if (lineType == 1) {
                val prev = getChildAt(i - 1)
                val prevX = (prev.left + prev.right) / 2f
                val midX = (prevX + x) / 2
                // Both control points sit at the midpoint x, first at the previous height and then
                // at the current one, so each segment leaves and arrives level; centres 108 and
                // 324 give control x 216.
                path.cubicTo(midX, y(temps[i - 1]), midX, y(t), x, y(t))
            } else {
                path.lineTo(x, y(t))
            }
        }
        return path
    }

    interface OnWeatherItemClickListener {
        fun onWeatherItemClick(itemView: WeatherItemView?, daily: Daily?)
    }
}
