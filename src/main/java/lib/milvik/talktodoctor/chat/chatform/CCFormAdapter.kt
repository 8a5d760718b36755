/*
 * Shows a list of people as a single-choice list in a RecyclerView, drawing each row as a radio
 * button or a checkbox depending on which fragment hosts the adapter. The host fills rows through
 * setActiveChatList (CCFormInitDetails) or setActiveChatListNew (CustomerDetails), and countryId
 * decides which of the two lists getItemCount counts. A tap stores the row's adapter position in
 * selectedPosition and its customerId in customerIdFor, then rebinds the rows so only that row
 * shows as checked. The host reads the choice back through getSelectedPos and getCustomerIdFor.
 */
package lib.milvik.talktodoctor.chat.chatform

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.milvik.R
import lib.milvik.askadoctor.home.new_question.NewQuestionFragment
import lib.milvik.retrofit.chatconsultationform.CCFormInitDetails
import lib.milvik.retrofit.userprofilenew.CustomerDetails

/**
 * countryId picks the data source: 13 counts mActiveChatListNew and any other value counts
 * mActiveChatList. className is tested with `is` in onBindViewHolder to choose between
 * radio-button rows (NewQuestionFragment) and checkbox rows (CCFormFragment).
 */
class CCFormAdapter (private val countryId:Int, private val className: Fragment): RecyclerView.Adapter<CCFormAdapter.ChatViewholder>() {
    /**
     * Stays null until the first setActiveChatList call; null tells that setter to insert every
     * row instead of diffing against an old list.
     */
    private var mActiveChatList: List<CCFormInitDetails>? = null
    private var mActiveChatListNew: List<CustomerDetails>? = null

    /**
     * Adapter position of the one checked row, shared by both row styles; -1 means nothing is
     * selected.
     */
    private var selectedPosition = -1

    /**
     * Returns -1 when nothing is selected; the nullable return type is never actually null here.
     */
    fun getSelectedPos(): Int? {
        return selectedPosition
    }
    fun getCustomerIdFor(): Long? {
        return customerIdFor
    }
    /**
     * Starts at 0 and is only written when a row becomes checked, so after unchecking it still
     * holds the last chosen id while selectedPosition is back at -1.
     */
    private var customerIdFor:Long=0

    /**
     * Example: countryId 13 with mActiveChatListNew still null gives 0; countryId 5 with
     * mActiveChatList null also gives 0 through the elvis fallback.
     */
    override fun getItemCount(): Int {
        if(countryId==13&&mActiveChatListNew!=null){
            return mActiveChatListNew?.size ?: 0
        }else if(countryId!=13){
            return mActiveChatList?.size ?: 0
        }
        return 0
    }

    /**
     * Both views live in every row; each branch shows one, hides the other and sets text, tag and
     * checked state from the list for that branch.
     */
    override fun onBindViewHolder(holder: ChatViewholder, position: Int) {
        if(countryId==13){
            if(className is NewQuestionFragment){
                holder.mCheckbox.visibility = View.GONE
                holder.radioButton.visibility = View.VISIBLE
                holder.radioButton.text = mActiveChatList!![position].fullName
                holder.radioButton.tag = mActiveChatList!![position]
                // Checked state is set on every bind because rows are recycled; without it a
                // reused view could keep the tick of the row it showed before.
                holder.radioButton.isChecked = (selectedPosition == position)
                // The three states (disabled, enabled unchecked, enabled checked) all map to
                // colorPrimary, so the button keeps one color whatever its state.
                var colorStateList = ColorStateList(
                        arrayOf(
                                intArrayOf(-android.R.attr.state_enabled),
                                intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
                                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
                        ),
                        intArrayOf(ContextCompat.getColor(holder.radioButton.context, R.color.colorPrimary),
                                ContextCompat.getColor(holder.radioButton.context, R.color.colorPrimary), ContextCompat.getColor(holder.radioButton.context, R.color.colorPrimary)))
                holder.radioButton.buttonTintList = colorStateList
                // A new listener replaces the old one on each bind; it reads
                // holder.adapterPosition at click time rather than the bound position, so it
                // follows the row if it moved since binding.
                holder.radioButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // By the time onClick runs the view has already changed its checked state,
                        // so this reads the state the user just produced.
                        if ((v as RadioButton).isChecked) {
                            selectedPosition = holder.adapterPosition
                            var slotId = mActiveChatList!!.get(holder.adapterPosition).customerId!!
                            customerIdFor = mActiveChatList!!.get(holder.adapterPosition).customerId!!
                            var customerId=getCustomerIdFor()
                        } else {
                            selectedPosition = -1
                        }
                        // Rebinding clears the old tick: with row 2 checked, tapping row 4 sets
                        // selectedPosition to 4 and the rebind sets row 2's isChecked to false.
                        notifyDataSetChanged()
                    }
                })
            }
            else if(className is CCFormFragment){
                holder.mCheckbox.visibility = View.VISIBLE
                holder.radioButton.visibility = View.GONE
                // CustomerDetails rows show displayName, while CCFormInitDetails rows elsewhere
                // show fullName.
                holder.mCheckbox.text = mActiveChatListNew!![position].displayName
                holder.mCheckbox.tag = mActiveChatListNew!![position]
                holder.mCheckbox.isChecked = (selectedPosition == position)
                holder.mCheckbox.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        if ((v as CheckBox).isChecked) {
                            selectedPosition = holder.adapterPosition
                            var slotId = mActiveChatListNew!!.get(holder.adapterPosition).customerId!!

                            customerIdFor = mActiveChatListNew!!.get(holder.adapterPosition).customerId!!

                        } else {
                            selectedPosition = -1
                        }
                        notifyDataSetChanged()
                    }
                })
            }

        }
        else{
            // For any countryId other than 13 both row styles read mActiveChatList, the same list
            // getItemCount counts in that case.
            if(className is NewQuestionFragment){
                holder.mCheckbox.visibility = View.GONE
                holder.radioButton.visibility = View.VISIBLE
                holder.radioButton.text = mActiveChatList!![position].fullName
                holder.radioButton.tag = mActiveChatList!![position]
                holder.radioButton.isChecked = (selectedPosition == position)
                var colorStateList = ColorStateList(
                        arrayOf(
                                intArrayOf(-android.R.attr.state_enabled),
                                intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked),
                                intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked)
                        ),
                        intArrayOf(ContextCompat.getColor(holder.radioButton.context, R.color.colorPrimary),
                                ContextCompat.getColor(holder.radioButton.context, R.color.colorPrimary), ContextCompat.getColor(holder.radioButton.context, R.color.colorPrimary)))
                holder.radioButton.buttonTintList = colorStateList
                holder.radioButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if ((v as RadioButton).isChecked) {
                            selectedPosition = holder.adapterPosition
                            var slotId = mActiveChatList!!.get(holder.adapterPosition).customerId!!
                            customerIdFor = mActiveChatList!!.get(holder.adapterPosition).customerId!!
                            var customerId=getCustomerIdFor()
                        } else {
                            selectedPosition = -1
                        }
                        notifyDataSetChanged()
                    }
                })
            }else if(className is CCFormFragment){
                holder.mCheckbox.visibility = View.VISIBLE
                holder.radioButton.visibility = View.GONE
                holder.mCheckbox.text = mActiveChatList!![position].fullName
                holder.mCheckbox.tag = mActiveChatList!![position]
                holder.mCheckbox.isChecked = (selectedPosition == position)
                holder.mCheckbox.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {

                        if ((v as CheckBox).isChecked) {
                            selectedPosition = holder.adapterPosition
                            var slotId = mActiveChatList!!.get(holder.adapterPosition).customerId!!

                            customerIdFor = mActiveChatList!!.get(holder.adapterPosition).customerId!!

                        } else {
                            selectedPosition = -1
                        }
                        notifyDataSetChanged()
                    }
                })
            }
        }

    }

    /**
     * The item layout holds both a checkbox and a radio button; onBindViewHolder decides which one
     * is visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewholder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.fragment_chat_form_name_item, parent, false)
        return ChatViewholder(v)
    }

    /**
     * The first call inserts every row at once; later calls diff the old list against the new one
     * so only changed rows are animated.
     */
    fun setActiveChatList(activeChatList: List<CCFormInitDetails>) {
        if (mActiveChatList == null) {
            mActiveChatList = activeChatList
            notifyItemRangeInserted(0, activeChatList.size)
        } else {
            // Rows count as the same item when customerId matches, and as unchanged when
            // customerId and createdDate both match.
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newDependentsForm = activeChatList[newItemPosition]
                    val oldDependentsForm = mActiveChatList!![oldItemPosition]
                    return (newDependentsForm.customerId == oldDependentsForm.customerId && newDependentsForm.createdDate == oldDependentsForm.createdDate
                            && newDependentsForm.createdDate == oldDependentsForm.createdDate)
                }

                override fun getOldListSize(): Int {
                    return mActiveChatList!!.size
                }

                override fun getNewListSize(): Int {
                    return activeChatList.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mActiveChatList!![oldItemPosition].customerId ==
                            activeChatList.get(newItemPosition).customerId
                }
            })
            // The field is swapped before dispatching, so rows rebound by the dispatched updates
            // read the new list.
            mActiveChatList = activeChatList
            result.dispatchUpdatesTo(this)
            // A full refresh follows the diff, so every visible row is rebound even where DiffUtil
            // found no change.
            notifyDataSetChanged()
        }
    }

    /**
     * The first call needs a non-null list because its size is read with !!; a later null gives a
     * new size of 0, removes all rows and sets the field back to null, so the next call is treated
     * as the first.
     */
    fun setActiveChatListNew(activeChatList: List<CustomerDetails>?) {
        if (mActiveChatListNew == null) {
            mActiveChatListNew = activeChatList
            notifyItemRangeInserted(0, activeChatList!!.size)
        } else {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val newDependentsForm = activeChatList!![newItemPosition]
                    val oldDependentsForm = mActiveChatListNew!![oldItemPosition]
                    return (newDependentsForm.customerId == oldDependentsForm.customerId && newDependentsForm.createdDate == oldDependentsForm.createdDate
                            && newDependentsForm.createdDate == oldDependentsForm.createdDate)
                }

                override fun getOldListSize(): Int {
                    return mActiveChatListNew!!.size
                }

                override fun getNewListSize(): Int {
                    return activeChatList?.size ?: 0
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return mActiveChatListNew!![oldItemPosition].customerId ==
                            activeChatList!!.get(newItemPosition).customerId
                }
            })
            mActiveChatListNew = activeChatList
            result.dispatchUpdatesTo(this)
            notifyDataSetChanged()
        }
    }

    /**
     * Looks up both widgets once per view holder, so binding does not repeat findViewById on each
     * scroll.
     */
    inner class ChatViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val mCheckbox = itemView.findViewById<View>(R.id.checkBox1) as CheckBox
        internal val radioButton = itemView.findViewById<View>(R.id.dependent_name) as RadioButton

    }
}
