/*
 * Binds a list of facilities to RecyclerView rows that show a name, a distance and a type icon. A
 * list arrives through setFacilitiesList, which stores it in the single list field and then
 * notifies the RecyclerView by a range insert, a DiffUtil result or a full refresh. getItemCount
 * and onBindViewHolder both read that same field. The type icon is picked by comparing a
 * facility's type id with ids stored in preferences, and its discount variant also needs the
 * stored active-subscription flag.
 */
package lib.milvik.findnearest.fnfacilitylist

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.text.DecimalFormat

import lib.milvik.R
import lib.milvik.modal.Facility
import lib.milvik.utils.PrefManager

class FNListAdapter(context: Context) : RecyclerView.Adapter<FNListAdapter.FNViewHolder>() {
    /**
     * Null stands for no data, so getItemCount then reports 0 rows; setFacilitiesList resets it to
     * null on a null or empty input.
     */
    private var mFacilitiesList: List<Facility>? = null
    private val mContext: Context = context
    /**
     * Read on every bind, for the per-type facility ids and the subscription flag.
     */
    private val prefManager = PrefManager(context)

    override fun getItemCount(): Int = mFacilitiesList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FNViewHolder =
        FNViewHolder(
            LayoutInflater.from(parent.context).run {
                // attachToRoot is false because RecyclerView adds the row itself; parent is still
                // passed so the item root's layout params are honoured.
                inflate(R.layout.fragment_fn_list_item, parent, false)
            }
        )

    override fun onBindViewHolder(holder: FNViewHolder, position: Int) {
        val facility = mFacilitiesList?.get(position)

        holder.title?.text = facility?.name

        // A distance of exactly 0.0 or Double.MAX_VALUE is shown as the placeholder string in
        // italic light grey instead of as a number.
        if (facility != null && facility.distance == 0.0 || facility != null && facility.distance == Double.MAX_VALUE) {
            holder.distance?.let {
                it.text = mContext.resources.getString(R.string.distance)
                it.setTypeface(null, Typeface.ITALIC)
                it.setTextColor(mContext.resources.getColor(R.color.greyTint35))
            }
        } else {
            holder.distance?.let {
                // Formats with at most two fraction digits and the default locale's grouping and
                // separators: 3.14159 becomes "3.14 kms", 2.5 stays "2.5 kms", and 1234.0 becomes
                // "1,234 kms" in an English locale.
                val df = DecimalFormat()
                df.maximumFractionDigits = 2
                val distanceValue = df.format(facility?.distance)
                it.text = "$distanceValue kms"
                // Typeface and colour are set in both branches because holders are recycled, and a
                // row that last showed the placeholder would otherwise keep its italic grey.
                it.setTypeface(null, Typeface.NORMAL)
                it.setTextColor(mContext.resources.getColor(R.color.greyTint70))
            }
        }
        // Set different types of images
        val hasSubscription = prefManager.getBooleanPref("cust_has_active_subscription")
        // A type id of 0 sets no image. So does a type id that matches none of the stored
        // hospital, pharmacy, laboratory or ambulance ids. In both cases the view is left
        // without a drawable.
        holder.imageView?.setImageDrawable(null)
        if (facility == null || facility.healthFacilityTypeId != 0) {
            // Each branch pairs one stored type id with one icon family. The discount icon needs a
            // discount, meaning a non-empty percentage string or at least one discount detail, and
            // also an active subscription. For example, a hospital with percentage "10" and no
            // subscription gets the plain hospital icon.
            if (facility != null && facility.healthFacilityTypeId == prefManager.getIntPref("hospital_type_id")) {
                if ((facility.discountPercentage != null && !facility.discountPercentage.equals("", true)
                            || facility.discountDetails != null && facility.discountDetails.size > 0) && hasSubscription) {
                    holder.imageView?.setImageResource(R.drawable.ic_hospital_logo_discount_blue_36dp)
                } else {
                    holder.imageView?.setImageResource(R.drawable.ic_hospital_logo_blue_36dp)
                }
            } else if (facility != null && facility.healthFacilityTypeId == prefManager.getIntPref("pharmacy_type_id")) {
                if ((facility.discountPercentage != null && !facility.discountPercentage.equals("", true)
                            || facility.discountDetails != null && facility.discountDetails.size > 0) && hasSubscription) {
                    holder.imageView?.setImageResource(R.drawable.ic_pharmacy_logo_discount_green_36dp)
                } else {
                    holder.imageView?.setImageResource(R.drawable.ic_pharmacy_logo_green_36dp)
                }
            } else if (facility != null && facility.healthFacilityTypeId == prefManager.getIntPref("laboratory_type_id")) {
                if ((facility.discountPercentage != null && !facility.discountPercentage.equals("", true)
                            || facility.discountDetails != null && facility.discountDetails.size > 0) && hasSubscription) {
                    holder.imageView?.setImageResource(R.drawable.ic_labs_discount)
                } else {
                    holder.imageView?.setImageResource(R.drawable.ic_labs_icon)
                }
            } else if (facility != null && facility.healthFacilityTypeId == prefManager.getIntPref("ambulance_type_id")) {
                if ((facility.discountPercentage != null && !facility.discountPercentage.equals("", true)
                            || facility.discountDetails != null && facility.discountDetails.size > 0) && hasSubscription) {
                    holder.imageView?.setImageResource(R.drawable.ic_ambulance_logo_discount)
                } else {
                    holder.imageView?.setImageResource(R.drawable.ic_ambulance_logo)
                }
            }
        }
    }

    /**
     * Null or empty input clears the rows. The first non-empty list is announced as an insert of
     * all its items, and any later list is diffed against the current one.
     */
    fun setFacilitiesList(facilityList: List<Facility>?) {
        if (facilityList != null && facilityList.isNotEmpty()) {
            if (mFacilitiesList == null) {
                mFacilitiesList = facilityList
                notifyItemRangeInserted(0, facilityList.size)
            } else {
                // The diff has to run while mFacilitiesList still holds the old list, because
                // every callback reads it as the old side. The list is replaced only after that
                // and before dispatching, so rebinds read the new items.
                val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        // Rows are matched across the two lists by facility id.
                        return mFacilitiesList!![oldItemPosition].id == facilityList[newItemPosition].id
                    }

                    override fun getOldListSize(): Int {
                        return mFacilitiesList!!.size
                    }

                    override fun getNewListSize(): Int {
                        return facilityList.size
                    }

                    // Contents count as equal when ids match, names match ignoring case and type
                    // ids match; distance and discount fields are not compared.
                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        val newList = facilityList[newItemPosition]
                        val oldList = mFacilitiesList!![oldItemPosition]

                        return newList.id == oldList.id
                                && newList.id == oldList.id
                                && newList.name.equals(oldList.name, true)
                                && newList.healthFacilityTypeId == oldList.healthFacilityTypeId

                    }
                })
                mFacilitiesList = facilityList
                result.dispatchUpdatesTo(this)
                // Rebinds every row after the diff updates, so changes outside the compared
                // fields, such as distance, still reach the screen.
                notifyDataSetChanged()
            }
        } else {
            mFacilitiesList = null
            notifyDataSetChanged()
        }
    }


    inner class FNViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once, when the holder is created, and reused for every later bind of
         * that row.
         */
        internal var imageView: ImageView = view.findViewById(R.id.list_detail_type)
        internal var title: TextView = view.findViewById(R.id.list_detail_title)
        internal var distance: TextView = view.findViewById(R.id.list_detail_distance)
    }
}
