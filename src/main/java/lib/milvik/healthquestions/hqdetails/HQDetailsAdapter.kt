/*
 * Shows a health-question topic's details as a list of rows, each with a question and an
 * expandable answer. setHQDetailsList is the only way data enters the adapter. The first call
 * inserts the whole list. Later calls diff the new list against the held one by id before swapping
 * it in. onBindViewHolder hands each answer, the shared SparseBooleanArray and the row position to
 * ExpandableTextView.
 */
package lib.milvik.healthquestions.hqdetails

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.milvik.R
import lib.milvik.db.entity.healthquestions.HQTopicDetailsEntity
import lib.milvik.utils.ExpandableTextView

class HQDetailsAdapter : RecyclerView.Adapter<HQDetailsAdapter.HQDetailsViewHolder>() {

    /**
     * Stays null until the first setHQDetailsList call. getItemCount reports 0 until then, while
     * the bind path dereferences the list with !!.
     */
    private var mHQDetailsList: List<HQTopicDetailsEntity>? = null

    override fun getItemCount() = mHQDetailsList?.size ?: 0

    /**
     * One map is shared by every row, keyed by adapter position, and passed to each
     * ExpandableTextView. Its entries are not shifted when items are inserted or removed.
     */
    private val mCollapsedStatus = SparseBooleanArray()

    fun setHQDetailsList(hqTopicDetailsEntities: List<HQTopicDetailsEntity>) {
        // On the first call there is nothing to diff against, so the whole range is inserted; for
        // example, 5 entities give notifyItemRangeInserted(0, 5).
        if (mHQDetailsList == null) {
            mHQDetailsList = hqTopicDetailsEntities
            notifyItemRangeInserted(0, hqTopicDetailsEntities.size)
        } else {
            // The diff must run before the field is reassigned on the next lines, because the
            // callbacks read the old list through mHQDetailsList; swapping first would diff the
            // new list against itself.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = mHQDetailsList!!.size
                override fun getNewListSize() = hqTopicDetailsEntities.size
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mHQDetailsList!![oldItemPosition].id == hqTopicDetailsEntities[newItemPosition].id
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val new = hqTopicDetailsEntities[newItemPosition]
                    val old = mHQDetailsList!![oldItemPosition]
                    // The name is compared ignoring case, so "Fever" and "fever" count as the
                    // same. The answer is not compared, so a change to the answer alone is not
                    // reported by the diff.
                    return new.id == old.id && new.topicId == old.topicId && new.name.equals(old.name, true)
                }
            })
            mHQDetailsList = hqTopicDetailsEntities
            result.dispatchUpdatesTo(this)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: HQDetailsViewHolder, position: Int) {
        holder.question.text = mHQDetailsList!![position].name
        holder.answer.setText(mHQDetailsList!![position].answer, mCollapsedStatus, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HQDetailsViewHolder {
        return HQDetailsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fragment_hq_details_item, parent, false))
    }

    inner class HQDetailsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var question: TextView = itemView.findViewById<View>(R.id.popularQuestion) as TextView
        /**
         * Both casts throw ClassCastException if the layout's views are of other types.
         */
        internal var answer: ExpandableTextView = itemView.findViewById<View>(R.id.myQuestionAnswerLayout) as ExpandableTextView
    }

}
