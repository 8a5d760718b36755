/*
 * Shows consultation notes as an expandable list, one row per note, where at most one row is open
 * at a time. The host hands in lists through setConsultationNotesList, which either inserts them
 * all or diffs them against the current list. onBindViewHolder fills each row, showing a grey
 * italic placeholder for missing data. It also hides the rating when the score is out of range.
 * Tapping a row's date or title changes the shared expandedPosition and rebinds everything, so the
 * open row moves or closes.
 */
package lib.milvik.consultationnotes

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.milvik.R
import lib.milvik.modal.ConsultationNotes
import lib.milvik.utils.Utils

/**
 * The context is used to format dates and to read colours, strings and text styles while binding.
 */
class CNAdapter(var mContext: Context) : RecyclerView.Adapter<CNAdapter.ViewHolder>() {

    /**
     * Index of the only open row; 0 opens the first row on first display, and -1 means every row
     * is collapsed.
     */
    private var expandedPosition = 0
    /**
     * Stays null until the first list arrives, which lets setConsultationNotesList tell the first
     * load from later updates.
     */
    var mNotesList: List<ConsultationNotes>? = null
    override fun getItemCount(): Int {
        // Before any list is set this returns 0, so nothing is bound.
        return if (mNotesList == null) 0 else mNotesList!!.size
    }

    /**
     * The argument must be non-null, because the !! throws otherwise. The first call stores the
     * list and announces all of its rows as inserted. Later calls diff the old list against the
     * new one.
     */
    fun setConsultationNotesList(notesList: List<ConsultationNotes>?) {
        notesList!!.size
        if (mNotesList == null) {
            mNotesList = notesList
            notifyItemRangeInserted(0, notesList.size)
        } else {
            // Rows count as the same item when consultationId matches. Unchanged content counts
            // only id, notes text and doctor name, compared ignoring case.
            val result1 = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return mNotesList!!.size
                }

                override fun getNewListSize(): Int {
                    return notesList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mNotesList!![oldItemPosition].consultationId == notesList[newItemPosition].consultationId
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    mNotesList!!.size
                    val oldCalendarItem = notesList[newItemPosition]
                    val newCalendarItem = mNotesList!![oldItemPosition]
                    // String.equals with ignoreCase treats two nulls as equal and a null against
                    // text as different.
                    return oldCalendarItem.consultationId == newCalendarItem.consultationId && oldCalendarItem.consultationNotes.equals(newCalendarItem.consultationNotes, ignoreCase = true) && oldCalendarItem.doctorName.equals(newCalendarItem.doctorName, ignoreCase = true)
                }
            })
            // The new list is stored before updates are dispatched, so any rebinding they trigger
            // reads the new entries.
            mNotesList = notesList
            result1.dispatchUpdatesTo(this)
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.consultation_notes_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val consltationNotes = mNotesList!![position]
        holder.setIsRecyclable(false)
        // The arrow is reset to point right on every bind; the expanded branch below turns it
        // down.
        holder.consultaionListArrow.setImageResource(R.drawable.ic_arrow_right_blue_24dp)
        val consultationDate = Utils.getDateFromLongWithMonthInWords(mContext, consltationNotes.date)
        holder.consultationDate.text = consultationDate
        var diagnosis: String = ""
        // Each diagnosis gets ". " after it, so ["Flu", "Cough"] builds "Flu. Cough. " before
        // trimming.
        val builder = StringBuilder()
        consltationNotes.diagnosis.forEach {
            builder.append(it).append(". ")
        }
        if (builder.isNotEmpty()) {
            // Drops only the trailing space, keeping the final period: "Flu. Cough. " becomes
            // "Flu. Cough.". An empty list skips this and leaves diagnosis empty.
            builder.setLength(builder.length - 1)
            diagnosis = builder.toString()
        }
        // An empty result shows the no-details text in grey italic; otherwise black normal text is
        // restored, since a row may have shown the placeholder before.
        if (diagnosis != "") {
            holder.consultationDiagnosisText.text = diagnosis
            holder.consultationDiagnosisText.setTextColor(mContext.resources.getColor(R.color.black))
            holder.consultationDiagnosisText.setTypeface(null, Typeface.NORMAL)
        } else {
            holder.consultationDiagnosisText.text = mContext.resources.getString(R.string.consultation_notes_no_details)
            holder.consultationDiagnosisText.setTextColor(mContext.resources.getColor(R.color.greyTint35))
            holder.consultationDiagnosisText.setTypeface(null, Typeface.ITALIC)
        }

        var medication: String = ""
        val buffer = StringBuilder()
        // Built the same way as the diagnosis, so ["A", "B"] shows as "A. B.".
        consltationNotes.medicalPrescriptionList.forEach {
            buffer.append(it).append(". ")
        }
        if (buffer.isNotEmpty()) {
            buffer.setLength(buffer.length - 1)
            medication = buffer.toString()
        }
        if (medication != "") {
            holder.consultationMedicationText.text = medication
            holder.consultationMedicationText.setTextColor(mContext.resources.getColor(R.color.black))
            holder.consultationMedicationText.setTypeface(null, Typeface.NORMAL)
        } else {
            holder.consultationMedicationText.text = mContext.resources.getString(R.string.consultation_notes_no_details)
            holder.consultationMedicationText.setTextColor(mContext.resources.getColor(R.color.greyTint35))
            holder.consultationMedicationText.setTypeface(null, Typeface.ITALIC)
        }

        val doctorName = consltationNotes.doctorName
        // Only null gets the placeholder; an empty name is shown as empty text.
        if (doctorName != null) {
            holder.consultationDoctorName.text = doctorName
            holder.consultationDoctorName.setTextColor(mContext.resources.getColor(R.color.black))
            holder.consultationDoctorName.setTypeface(null, Typeface.NORMAL)
        } else {
            holder.consultationDoctorName.text = mContext.resources.getString(R.string.consultation_notes_no_details)
            holder.consultationDoctorName.setTextColor(mContext.resources.getColor(R.color.greyTint35))
            holder.consultationDoctorName.setTypeface(null, Typeface.ITALIC)
        }


        // The score is halved to fit the five-star bar, so a score of 8 shows 4 stars. A score of
        // 0 gives 0 and hides the rating, and 12 gives 6 and hides it too.
        val rating = consltationNotes.customerSatisfactionScore/2f
        if(rating > 0.0 && rating <= 5.0) {
            CNFragment.TAG
            holder.consultationDoctorRating.rating = rating
            holder.rate_line_divider.visibility = View.VISIBLE
            holder.rate_layout.visibility = View.VISIBLE
        } else { // GONE if no rating available
            holder.rate_line_divider.visibility = View.GONE
            holder.rate_layout.visibility = View.GONE
        }


        val notes = consltationNotes.consultationNotes
        // As with the doctor name, only null falls back to the placeholder text.
        if (notes != null) {
            holder.consultationNotesText.text = notes
            holder.consultationNotesText.setTextColor(mContext.resources.getColor(R.color.black))
            holder.consultationNotesText.setTypeface(null, Typeface.NORMAL)
        } else {
            holder.consultationNotesText.text = mContext.resources.getString(R.string.consultation_notes_no_details)
            holder.consultationNotesText.setTextColor(mContext.resources.getColor(R.color.greyTint35))
            holder.consultationNotesText.setTypeface(null, Typeface.ITALIC)
        }

        // Only the row whose index equals expandedPosition shows its details and divider.
        val isExpanded: Boolean = position == expandedPosition
        holder.consultationNotesDetailsLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
        holder.itemDividerLayout.visibility = if (!isExpanded) View.GONE else View.VISIBLE
        holder.consultationDate.isActivated = isExpanded
        // The activated state set just above chooses both the arrow direction and the title text
        // style.
        if (holder.consultationDate.isActivated) {
            holder.consultaionListArrow.setImageResource(R.drawable.ic_arrow_down_blue_24dp)
            holder.consultationDate.setTextAppearance(mContext, R.style.consNotesTitleExpanded)
        } else {
            holder.consultationDate.setTextAppearance(mContext, R.style.consNotesTitleCollapsed)
        }

        // Tapping the date on an open row sets -1 and closes it; tapping it on another row opens
        // that row. Both cases close the previously open one. isExpanded and position are captured
        // when the row is bound.
        holder.consultationDate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                holder.setIsRecyclable(true)
                expandedPosition = if (isExpanded) -1 else position
                // A full rebind is needed because both the old and the new open row change.
                notifyDataSetChanged()
            }
        })

        // The title bar works the same way as the date, but leaves recyclability unchanged.
        holder.consultationNotesTitleLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                expandedPosition = if (isExpanded) -1 else position
                notifyDataSetChanged()
            }
        })
    }

    /**
     * Looks up every view of one row once, so binding does not search the layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var consultationNotesDetailsLayout: LinearLayout
        internal var rate_line_divider: LinearLayout
        internal var rate_layout: LinearLayout
        internal var consultationNotesTitleLayout: RelativeLayout
        internal var itemDividerLayout: LinearLayout
        internal var consultaionListArrow: ImageView
        internal var consultationDate: TextView
        internal var consultationDiagnosisText: TextView
        internal var consultationMedicationText: TextView
        internal var consultationNotesText: TextView
        internal var consultationDoctorName: TextView
        internal var consultationDoctorRating: RatingBar

        /**
         * Each cast fixes the view type the layout must use for that id. A missing id or a
         * different view class throws here, when the row is created.
         */
        init {
            consultationNotesDetailsLayout = itemView.findViewById<View>(R.id.cons_notes_details_layout) as LinearLayout
            rate_line_divider = itemView.findViewById<View>(R.id.rate_line_divider) as LinearLayout
            rate_layout = itemView.findViewById<View>(R.id.rate_layout) as LinearLayout
            consultationNotesTitleLayout = itemView.findViewById<View>(R.id.cons_notes_title) as RelativeLayout
            itemDividerLayout = itemView.findViewById<View>(R.id.itemDivider) as LinearLayout
            consultaionListArrow = itemView.findViewById<View>(R.id.consultation_list_arrow) as ImageView
            consultationDate = itemView.findViewById<View>(R.id.consultationDate) as TextView
            consultationDiagnosisText = itemView.findViewById<View>(R.id.consultation_diagnosis_text) as TextView
            consultationMedicationText = itemView.findViewById<View>(R.id.consultation_medication_text) as TextView
            consultationNotesText = itemView.findViewById<View>(R.id.consultation_notes_text) as TextView
            consultationDoctorName = itemView.findViewById<View>(R.id.consultation_doctorName_text) as TextView
            consultationDoctorRating = itemView.findViewById<View>(R.id.consultation_doctor_rating) as RatingBar
        }
    }
}
