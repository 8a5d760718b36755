/*
 * Shows a list of doctors in a RecyclerView. setDoctorList stores the current list, and
 * getItemCount and onBindViewHolder read from it by position. The first call announces every row
 * as inserted. Later calls diff the old list against the new one, swap the lists, then send the
 * changes and redraw all rows. Each row's photo is loaded with Glide and shown as a circle.
 */
package lib.milvik.doctorprofile

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import lib.milvik.R
import lib.milvik.db.entity.doctorlist.DoctorListEntity

class DoctorListAdapter(val context: Context?,val mListener : DoctorDetailLaunchListener?) : RecyclerView.Adapter<DoctorListAdapter.ViewHolder>() {

    /**
     * Null until the first setDoctorList call, so getItemCount reports 0 and the first call
     * announces inserts instead of running a diff.
     */
    private var oldDoctorList: List<DoctorListEntity>? = null
    override fun getItemCount(): Int {
        return oldDoctorList?.size ?: 0
    }

    fun setDoctorList(newDoctorList: List<DoctorListEntity>) {
        if (oldDoctorList == null) {
            oldDoctorList = newDoctorList
            // Example: a first list of 5 doctors notifies inserts at positions 0 through 4.
            notifyItemRangeInserted(0, newDoctorList.size)
        } else {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return oldDoctorList!!.size
                }

                override fun getNewListSize(): Int {
                    return newDoctorList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    // Rows are matched by id, so a doctor kept in the list at a new position is
                    // reported as a move, not a removal plus an insert.
                    return (oldDoctorList!![oldItemPosition].id == newDoctorList[newItemPosition].id)
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldUser = oldDoctorList!![oldItemPosition]
                    val newUser = newDoctorList[newItemPosition]
                    // Only specialization is compared, so a matched row whose name or description
                    // changed counts as unchanged for the diff.
                    return oldUser.specialization == newUser.specialization
                }
            })
            // calculateDiff has already finished with the old list. The swap must happen before
            // dispatch so that getItemCount and binding read the new list when the adapter is
            // notified.
            oldDoctorList = newDoctorList
            result.dispatchUpdatesTo(this)
            notifyDataSetChanged()
        }
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The bitmap is center-cropped and passed to a custom target rather than set on the view
        // directly.
        Glide.with(context).load(oldDoctorList?.get(position)?.imageUrl).asBitmap().centerCrop().into(object : BitmapImageViewTarget(holder.doctorImage) {
            override fun setResource(resource: Bitmap) {
                // Wraps the bitmap in a drawable marked circular. This needs a non-null context,
                // which the constructor does not enforce.
                val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context!!.resources, resource)
                circularBitmapDrawable.isCircular = true
                holder.doctorImage.setImageDrawable(circularBitmapDrawable)
            }
        });

        holder.doctorName.text = oldDoctorList?.get(position)?.doctorName
        holder.doctorSpec.text = oldDoctorList?.get(position)?.specialization
        holder.docDesc.text = oldDoctorList?.get(position)?.description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(context).inflate(R.layout.doctor_list_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val doctorImage: ImageView
        val doctorName: TextView
        val doctorSpec: TextView
        val docDesc: TextView

        @SuppressLint("ResourceType")
        constructor(view: View) : super(view) {
            // Views are looked up once per holder, so binding a recycled row needs no further
            // lookups.
            doctorImage = view.findViewById(R.id.image_doctor)
            doctorName = view.findViewById(R.id.doctor_name)
            doctorSpec = view.findViewById(R.id.doctor_specilization)
            docDesc = view.findViewById(R.id.doctor_description)
        }
    }
}
