/*
 * ItemTouchHelper callback for the health-program inbox that allows swiping but not dragging.
 * Every drawing and selection call is redirected from the whole row to the ViewHolder's
 * viewForeground, so only the foreground moves and the view behind it shows through. On each frame
 * of movement onChildDraw tells the listener which side the swipe is on. When the swipe completes,
 * onSwiped hands over the direction and adapter position.
 */
package lib.milvik.healthprogram

import android.graphics.Canvas

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-to-delete for the health-program inbox: the row's foreground slides with the finger over
 * the delete background, the listener is told which side the delete label shows on while it
 * moves, and of the swipe once it completes.
 */
class HealthProgramRecyclerItemTouchHelper(dragDirs: Int, swipeDirs: Int, private val listener: RecyclerItemTouchHelperListener) :
        ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    /**
     * Both callbacks receive the adapter position read at the moment of the event, which is
     * RecyclerView.NO_POSITION if the row is waiting for a layout pass.
     */
    interface RecyclerItemTouchHelperListener {
        fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int)
        fun onSwipedLeftOrRight(viewHolder: RecyclerView.ViewHolder, isLeft: Boolean, position: Int)
    }

    /**
     * Returning false refuses every move, so reordering never happens even if drag directions are
     * passed in.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    /**
     * Only HealthProgramAdapter rows are handled; other holder types get no selection handling at
     * all, because the superclass is not called.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder is HealthProgramAdapter.ViewHolder) {
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(viewHolder.viewForeground)
        }
    }

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (viewHolder is HealthProgramAdapter.ViewHolder) {
            // This runs on every frame, so the listener is called repeatedly while the finger
            // moves, and a frame at rest (dX of 0) is skipped. A negative dX means a move to the
            // left; for example, dX = -120 gives isLeft = true.
            if (dX != 0f) {
                listener.onSwipedLeftOrRight(viewHolder, dX < 0, viewHolder.adapterPosition)
            }
            ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.viewForeground, dX, dY, actionState, isCurrentlyActive)
        }
    }

    override fun onChildDrawOver(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder?,
                                 dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        if (viewHolder is HealthProgramAdapter.ViewHolder) {
            ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, viewHolder.viewForeground, dX, dY, actionState, isCurrentlyActive)
        }
    }

    /**
     * Resets the foreground once the swipe or its cancel animation ends, so a recycled row does
     * not reappear shifted.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is HealthProgramAdapter.ViewHolder) {
            ItemTouchHelper.Callback.getDefaultUIUtil().clearView(viewHolder.viewForeground)
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onSwiped(viewHolder, direction, viewHolder.adapterPosition)
    }
}
