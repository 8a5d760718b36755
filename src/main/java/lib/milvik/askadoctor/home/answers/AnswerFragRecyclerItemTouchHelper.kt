/*
 * Passes swipe gestures on the answers list to a RecyclerItemTouchHelperListener, while
 * ItemTouchHelper's default UI util moves only an AnswerFragmentAdapter row's viewForeground. The
 * drawing callbacks report the direction while the row moves, and onSwiped reports the finished
 * swipe with its adapter position. Other holders keep SimpleCallback's whole-row behaviour.
 */
package lib.milvik.askadoctor.home.answers

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe callback of the answers list. Only the row's foreground slides, uncovering the delete hint
 * beneath it on the side the swipe opens; a finished swipe goes to the listener, which asks the
 * user to confirm the delete.
 */
class AnswerFragRecyclerItemTouchHelper(dragDirs: Int, swipeDirs: Int, private val listener: RecyclerItemTouchHelperListener) :
    ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Returning false refuses every drag-to-reorder, so swipes are the only gesture that takes
     * effect.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // A null holder, which arrives when a selection ends, fails this type check and does
        // nothing here.
        if (viewHolder is AnswerFragmentAdapter.ViewHolder) {
            getDefaultUIUtil().onSelected(viewHolder.viewForeground)
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (viewHolder is AnswerFragmentAdapter.ViewHolder) {
            // dX is 0 while the row rests, so the listener only hears about displaced rows. This
            // runs on every frame, so onSwipedLeftOrRight may fire many times during one swipe;
            // for example, dX = -40f reports isLeft = true.
            if (dX != 0f) {
                listener.onSwipedLeftOrRight(viewHolder, dX < 0, viewHolder.adapterPosition)
            }
            getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.viewForeground, dX, dY, actionState, isCurrentlyActive)
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (viewHolder is AnswerFragmentAdapter.ViewHolder) {
            getDefaultUIUtil().onDrawOver(c, recyclerView, viewHolder.viewForeground, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is AnswerFragmentAdapter.ViewHolder) {
            // Resets the foreground's translation after a swipe or a cancel, so a reused holder
            // starts in place.
            getDefaultUIUtil().clearView(viewHolder.viewForeground)
        } else {
            super.clearView(recyclerView, viewHolder)
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // adapterPosition may be RecyclerView.NO_POSITION (-1) if the data changed before this
        // callback, and it is passed on unchanged.
        listener.onSwiped(viewHolder, direction, viewHolder.adapterPosition)
    }

    interface RecyclerItemTouchHelperListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)

        /** isLeft: the row is being swiped towards the left. */
        fun onSwipedLeftOrRight(viewHolder: RecyclerView.ViewHolder, isLeft: Boolean, position: Int)
    }
}
