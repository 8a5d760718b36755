/*
 * Feeds a RecyclerView with HealthNotificationEntity items, each row showing a title and an
 * HTML-rendered message, with references to background and foreground views and delete icons and
 * texts on both sides. One mutable list is shared by all methods: setDoctorList replaces it,
 * removeItem and restoreItem edit it in place and notify the matching position, and
 * onBindViewHolder reads from it. Until setDoctorList is first called, the list is null and
 * getItemCount reports zero rows.
 */
package lib.milvik.healthprogram

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import lib.milvik.R
import lib.milvik.retrofit.notification.HealthNotificationEntity

class HealthProgramAdapter(val context: Context) : RecyclerView.Adapter<HealthProgramAdapter.ViewHolder>() {

    private var oldHealthNotififcationList: MutableList<HealthNotificationEntity>? = null

    /**
     * Looks up every child view once per inflated row so binding does not repeat findViewById; the
     * title lookup is asserted with !!, so a layout lacking that id fails when the holder is
     * built.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var viewBackground: RelativeLayout = view.findViewById(R.id.view_background)
        var deleteIconRight: ImageView = view.findViewById(R.id.delete_icon_right)
        var deleteTextRight: TextView = view.findViewById(R.id.delete_icon_right_text)
        var deleteIconLeft: ImageView = view.findViewById(R.id.delete_icon_left)
        var deleteTextLeft: TextView = view.findViewById(R.id.delete_icon_left_text)
        var healthTitle: TextView = view.findViewById<TextView>(R.id.health_title)!!
        var healthMessage: TextView = view.findViewById(R.id.health_message)
        var viewForeground: ConstraintLayout = view.findViewById(R.id.view_foreground)
    }

    override fun getItemCount(): Int {
        return oldHealthNotififcationList?.size ?: 0
    }

    /**
     * The position must lie within the current list, otherwise removeAt throws.
     */
    fun removeItem(position: Int) {
        oldHealthNotififcationList?.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Reinserts an item, for example one taken out with removeItem, at a position from 0 up to the
     * current size; a null item is not added to the list.
     */
    fun restoreItem(item: HealthNotificationEntity?, position: Int) {
        item?.let {
            oldHealthNotififcationList?.add(position, it)
        }
        notifyItemInserted(position)
    }

    /**
     * The first call copies the list and announces all rows as inserted. Later calls diff the
     * stored list against the new one by id, then store a copy of the new list before dispatching,
     * so the item count already matches when the updates are applied. For example, old ids [1,2,3]
     * and new ids [2,3,4] give a removal at 0 and an insertion at the end.
     */
    fun setDoctorList(newDoctorList: List<HealthNotificationEntity>) {
        if (oldHealthNotififcationList == null) {
            oldHealthNotififcationList = newDoctorList.toMutableList()
            notifyItemRangeInserted(0, newDoctorList.size)
        } else {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                    oldHealthNotififcationList!![oldItemPosition].id == newDoctorList[newItemPosition].id

                override fun getOldListSize(): Int = oldHealthNotififcationList!!.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    oldHealthNotififcationList!![oldItemPosition].id == newDoctorList[newItemPosition].id


                override fun getNewListSize(): Int = newDoctorList.size
            })
            oldHealthNotififcationList = newDoctorList.toMutableList()
            result.dispatchUpdatesTo(this)
            notifyDataSetChanged()
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.healthTitle.text = oldHealthNotififcationList?.let { it[position].page_title }
        // Show the full message when present, otherwise fall back to the brief one
        oldHealthNotififcationList?.let { it[position].page_message }?.let {
            holder.healthMessage.text =
                Html.fromHtml(oldHealthNotififcationList?.let { it[position] }?.page_message)

        } ?: run {
            holder.healthMessage.text =
                Html.fromHtml(oldHealthNotififcationList?.let { it[position] }?.page_message_brief)

        }

    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.fragment_health_program_item, parent, false)
        )
    }

}
