/*
 * Shows the ask-a-doctor history in a RecyclerView, with one row per entry giving its creation
 * date and the question of its first event item. setAADHistory swaps the held list. The first call
 * announces the whole range as inserted, and later calls diff the previous list against the new
 * one before dispatching the changes. getItemCount and onBindViewHolder both read that single
 * list, so the row count and the bound data always come from the same snapshot.
 */
package lib.milvik.askadoctor.home.answers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.milvik.R
import lib.milvik.modal.AadInit
import lib.milvik.utils.Utils

class AnswerFragmentAdapter(private val mContext: Context) : RecyclerView.Adapter<AnswerFragmentAdapter.ViewHolder>() {
    /**
     * Null until the first setAADHistory call, and getItemCount reports 0 rows while it is null.
     */
    private var oldList : List<AadInit>? = null

    override fun getItemCount(): Int {
        return if (oldList  == null) 0 else oldList!!.size
    }

    fun setAADHistory(newList : List<AadInit>){
        if (oldList == null) {
            oldList = newList
            notifyItemRangeInserted(0, newList.size)
        } else {
            // The diff runs while oldList still points at the previous list. Assigning newList
            // first would compare the list with itself and report no changes.
            val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

                override fun getOldListSize(): Int {
                    return oldList!!.size
                }

                override fun getNewListSize(): Int {
                    return newList.size
                }

                @Override
                override fun areItemsTheSame(oldParam: Int, newParam: Int): Boolean {
                    // A matching id marks the same row even if it moved. For example, id 7 at old
                    // index 0 and new index 2 is reported as a move.
                    return oldList!![oldParam].id == newList[newParam].id
                }

                @Override
                override fun areContentsTheSame(oldParam: Int, newParam: Int): Boolean {
                    // Relies on AadInit's equals, so rows with equal ids but unequal contents are
                    // reported as changed and rebound.
                    return oldList!![oldParam] == newList[newParam]
                }
            })
            oldList = newList
            diffResult.dispatchUpdatesTo(this)
            // After the granular updates, a full refresh also rebinds every visible row.
            notifyDataSetChanged()
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
// binding the data with the viewholder views
        if (oldList != null  && oldList!!.isNotEmpty()) {
            // For an entry with no event items, neither the date nor the question is set on the
            // row.
            if (oldList!![position].aadEventItems.isNotEmpty()) {
                holder.date.text = Utils.getDateFromLongWithMonthInWords(
                    mContext,
                    oldList!![position].createdDate
                )

                // Only the first event item's question is shown.
                holder.question.text = oldList!![position].aadEventItems[0].question
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(mContext)
                .inflate(R.layout.answer_fragment_item, parent, false)
        return ViewHolder(v)
    }




    /**
     * Holds each row's views. Date and question are filled in onBindViewHolder, while the delete
     * icons, their texts and the foreground container are exposed as public fields for other code
     * to use.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var date: TextView = itemView.findViewById<View>(R.id.question_date) as TextView
        var question = itemView.findViewById<TextView>(R.id.question_desc)
        var deleteIconRight: ImageView = itemView.findViewById<View>(R.id.delete_icon_right) as ImageView
        var deleteTextRight: TextView = itemView.findViewById<View>(R.id.delete_icon_right_text) as TextView
        var deleteIconLeft: ImageView = itemView.findViewById<View>(R.id.delete_icon_left) as ImageView
        var deleteTextLeft: TextView = itemView.findViewById<View>(R.id.delete_icon_left_text) as TextView
        var viewForeground: ConstraintLayout = itemView.findViewById<View>(R.id.view_foreground) as ConstraintLayout

    }
}
