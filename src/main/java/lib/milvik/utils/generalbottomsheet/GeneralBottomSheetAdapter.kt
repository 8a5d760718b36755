/*
 * Displays GeneralBottomSheetData items as rows with a title, an optional description and an
 * optional thumbnail, and forwards a tap on a row to GeneralBottomSheetClickListener.
 * onCreateViewHolder inflates the row layout, the view holder looks up its child views once, and
 * onBindViewHolder fills them for each position.
 */
package lib.milvik.utils.generalbottomsheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import lib.milvik.R
import lib.milvik.modal.GeneralBottomSheetData

class GeneralBottomSheetAdapter(
    val context: Context?,
    private var itemList: List<GeneralBottomSheetData>,
    private val listener: GeneralBottomSheetClickListener
) : RecyclerView.Adapter<GeneralBottomSheetAdapter.GeneralBottomSheetViewHolder>() {
    /**
     * The row count is the current list size; an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        itemList.size
        return itemList.size
    }

    /**
     * Looks up the row's child views once at construction so binding does not repeat findViewById
     * while scrolling.
     */
    inner class GeneralBottomSheetViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val bottomSheetLayout: LinearLayout
        internal val title: TextView
        internal val description: TextView
        internal val thumbnail: ImageView

        init {
            bottomSheetLayout = view.findViewById<View>(R.id.ll_bottom_sheet_main_layout) as LinearLayout
            title = view.findViewById<View>(R.id.tv_bottom_sheet_title) as TextView
            description = view.findViewById<View>(R.id.tv_bottom_sheet_desc) as TextView
            thumbnail = view.findViewById<View>(R.id.ll_bottom_sheet_thumbnail_image) as ImageView
        }
    }

    /**
     * Rows are recycled, so each check sets visibility in both branches; without the GONE branches
     * a reused row would keep a previous item's description or image.
     */
    override fun onBindViewHolder(holder: GeneralBottomSheetViewHolder, position: Int) {
        val item = itemList[position]
        // The lambda captures this item, so re-binding a recycled row replaces the listener with
        // one for the new item.
        holder.bottomSheetLayout.setOnClickListener { listener.itemClickListener(item) }
        holder.title.text = item.title

        if (item.description.isNotEmpty()) {
            holder.description.visibility = View.VISIBLE
            holder.description.text = item.description
        } else {
            holder.description.visibility = View.GONE
        }
        if (item.thumbnailImage.isNotEmpty()) {
            holder.thumbnail.visibility = View.VISIBLE
            Glide.with(holder.thumbnail.context).load(item.thumbnailImage).into(holder.thumbnail)
        } else {
            holder.thumbnail.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GeneralBottomSheetViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.bottom_sheet_general_item, parent, false)

        return GeneralBottomSheetViewHolder(itemView)
    }
}
