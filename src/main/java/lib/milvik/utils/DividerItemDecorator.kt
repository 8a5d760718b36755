/*
 * Draws the given drawable as a divider below every visible RecyclerView child except the last,
 * spanning the width inside the parent's horizontal padding.
 */
package lib.milvik.utils

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecorator(private var mDivider: Drawable) :
    RecyclerView.ItemDecoration() {
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // Using childCount minus 2 as the upper index skips the last child: 5 children get
        // dividers under indexes 0 to 3, and 0 or 1 child gets none.
        val childCount = parent.childCount - 2

        (0..childCount).forEach { i ->
                    val child = parent.getChildAt(i)
                    val params = child.layoutParams as RecyclerView.LayoutParams
                    val top = child.bottom + params.bottomMargin
                    val bottom = top + mDivider.intrinsicHeight
                    mDivider.setBounds(left, top, right, bottom)
                    mDivider.draw(canvas)
                }
    }
}
