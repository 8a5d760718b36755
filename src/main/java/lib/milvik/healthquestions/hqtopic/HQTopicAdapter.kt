/*
 * Feeds a list of health-question topics into a RecyclerView, one row per topic, with each name
 * passed through Utils.toCamelCase. setHQList installs the first list with an insert notification
 * and compares later lists with DiffUtil. Binding reads the same stored list by position.
 */
package lib.milvik.healthquestions.hqtopic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import lib.milvik.R
import lib.milvik.db.entity.healthquestions.HQTopicEntity
import lib.milvik.utils.Utils

/**
 * Adapter for the [RecyclerView] in the [HQTopicFragment].
 */
internal class HQTopicAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<HQTopicAdapter.HQViewHolder>() {
    /**
     * Stays null until the first setHQList call, and getItemCount reports 0 while it is null.
     */
    internal var mHQList: List<HQTopicEntity>? = null

    override fun getItemCount(): Int {
        return if (mHQList != null) {
            mHQList!!.size
        } else {
            0
        }
    }

    /**
     * On the first call a list of 5 topics is announced as an insert of 5 rows from position 0.
     * Every later call is diffed against the current list.
     */
    fun setHQList(hqList: List<HQTopicEntity>) {
        if (mHQList == null) {
            mHQList = hqList
            notifyItemRangeInserted(0, hqList.size)
        } else {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mHQList!!.size
                }

                override fun getNewListSize(): Int {
                    return hqList.size
                }

                // Rows are matched by id alone, so a topic whose name changes but keeps its id is
                // treated as the same row.
                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val old = mHQList!![oldItemPosition]
                    val cur = hqList[newItemPosition]
                    return old.id == cur.id
                }

                // "heart" and "Heart" with the same id and createdDate count as unchanged, because
                // the name comparison ignores case.
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val old = mHQList!![oldItemPosition]
                    val cur = hqList[newItemPosition]
                    return (old.id == cur.id
                            && old.createdDate == cur.createdDate
                            && old.name.equals(cur.name, ignoreCase = true))
                }
            })
            // The stored list is replaced before the updates are dispatched, so rebinding reads
            // the new items.
            mHQList = hqList
            result.dispatchUpdatesTo(this)
            // After the diff's updates, every row is marked changed as well.
            notifyDataSetChanged()

        }

    }

    override fun onBindViewHolder(holder: HQViewHolder, position: Int) {
        // The position indexes mHQList, which is non-null whenever the item count is above 0.
        holder.topic.text = Utils.toCamelCase(mHQList!![position].name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HQViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(lib.milvik.R.layout.fragment_hq_list_item, parent, false)
        return HQViewHolder(itemView)
    }

    inner class HQViewHolder(v: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
        internal val topic: TextView = v.findViewById<View>(R.id.tvTopic) as TextView
    }
}
