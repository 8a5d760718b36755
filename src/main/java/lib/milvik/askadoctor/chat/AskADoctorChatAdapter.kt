/*
 * Shows a customer's questions and the doctor-side replies as a RecyclerView chat list. setAADChat
 * stores a reply time, a status and a created date that every row shares, then swaps in the new
 * list: the first call inserts all rows, and later calls diff against the previous list and
 * refresh. onBindViewHolder picks each row's doctor text from whether the item has an answer and
 * from that shared status. Until setAADChat is first called, the list is null and no rows are
 * shown.
 */
package lib.milvik.askadoctor.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import lib.milvik.R
import lib.milvik.modal.AadInit.AadEventItem
import lib.milvik.utils.Utils

/**
 * rcConsMessage chooses which of two suggestion strings is shown wherever the suggestion text
 * appears.
 */
class AskADoctorChatAdapter(private val mContext: Context, private val rcConsMessage: Boolean):RecyclerView.Adapter<AskADoctorChatAdapter.ViewHolder>() {

    /**
     * Stays null until the first setAADChat call, so the first call can tell that it should insert
     * rather than diff.
     */
    private var oldList: List<AadEventItem>? = null
    /**
     * These three values are shared by every row and are overwritten on each setAADChat call, so
     * changing any of them changes how all rows bind.
     */
    private var docReplyTime:Long = 0
    private var status:Int = 0
    private var createdDate:Long? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.ask_a_doctor_chat_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
       // A null list counts as zero rows.
       return if(oldList == null) 0 else oldList!!.size
    }

    /**
     * The shared fields are set before any notify call, so rows rebound by this update already see
     * the new status and times.
     */
    fun setAADChat(newList: List<AadEventItem>, docReplyTime: Long, status: Int, createdDate:Long){
        this.docReplyTime = docReplyTime
        this.status = status
        this.createdDate = createdDate
        if (oldList == null){
            oldList = newList
            notifyItemRangeInserted(0, newList.size)
        }else{
            // The old size is captured before oldList is replaced, because the diff callback must
            // report the previous list's length.
            val oldSize = oldList?.size
            val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize(): Int {
                        return oldSize?:0
                    }

                    override fun getNewListSize(): Int {
                        return newList.size
                    }

                    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return oldList!![oldItemPosition].id === newList[newItemPosition].id
                    }

                    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                        return oldList!![oldItemPosition] == newList[newItemPosition]
                    }
                })
            // calculateDiff has already finished reading oldList through the callbacks, so it is
            // safe to replace it only at this point.
            oldList = newList
            diffResult.dispatchUpdatesTo(this)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.cusQuestion.text = (oldList!![position].question)
        // Every row shows the same shared createdDate as the customer's time, not a per-item
        // value.
        holder.cusTime.text= Utils.convertToDate(createdDate)
        // No answer yet: the shown message depends on the question status
        if(oldList!![position].answer.isNullOrEmpty()){
            // Because views are recycled, each branch sets the visibility of every view it uses,
            // so no state is left over from an earlier row.
            holder.docName.visibility = View.GONE
            // With no answer, status 5 shows the suggestion text, status 6 shows another fixed
            // message, and any other status shows a waiting message with the expected reply time.
            if(status == 5){
                holder.docTime.visibility = View.VISIBLE
                holder.docNoReplyTime.visibility = View.GONE
                holder.docAnswer.text = if(rcConsMessage) {
                    mContext.resources.getString(R.string.aad_dr_cons_suggestion_remote_config)
                }else{
                    mContext.resources.getString(R.string.aad_dr_cons_suggestion)
                }
                holder.docTime.text = Utils.convertToDate(oldList!![position].endTime)
            }else if(status == 6){
                holder.docTime.visibility = View.VISIBLE
                holder.docNoReplyTime.visibility = View.GONE
                holder.docAnswer.text = mContext.resources.getString(R.string.aad_non_mhealth_question)
                holder.docTime.text = Utils.convertToDate(oldList!![position].endTime)
            }else {
                holder.docTime.visibility = View.GONE
                holder.docNoReplyTime.visibility = View.VISIBLE
                holder.docAnswer.text = mContext.resources.getString(R.string.aad_bima_reply)
                val docNoReplyTxt =
                    String.format(mContext.resources.getString(R.string.aad_bima_reply_time),StringBuilder().apply { append(Utils.secondsToHRS(docReplyTime)) }.toString())
                holder.docNoReplyTime.text = docNoReplyTxt
            }
        }else{
            holder.docNoReplyTime.visibility = View.GONE
            holder.docName.visibility = View.VISIBLE
            holder.docTime.visibility = View.VISIBLE
            // When an answer exists, only status 2 shows it; any other status shows the suggestion
            // text in its place.
            if(status == 2){
                holder.docAnswer.text = oldList!![position].answer
            }else {
                holder.docAnswer.text =  if(rcConsMessage) {
                    mContext.resources.getString(R.string.aad_dr_cons_suggestion_remote_config)
                }else{
                    mContext.resources.getString(R.string.aad_dr_cons_suggestion)
                }
            }
            if(!oldList!![position].doctorName.isNullOrEmpty()){
                // capitalize upper-cases only the first character, so "smith" becomes "Smith".
                holder.docName.text = oldList!![position].doctorName.capitalize()
            }else{
                holder.docName.text ="Doctor's Reply"
            }
            holder.docTime.text = Utils.convertToDate(oldList!![position].endTime)

        }

    }

    /**
     * Looks up each TextView once per inflated view so that binding reuses those references.
     */
    class ViewHolder(view : View) :RecyclerView.ViewHolder(view){
        var cusQuestion: TextView = view.findViewById(R.id.question_answer_customer)
        var cusTime: TextView = view.findViewById(R.id.cus_time)
        var docName: TextView = view.findViewById(R.id.aad_doctor_name)
        var docAnswer: TextView = view.findViewById(R.id.aad_doctor_answer)
        var docTime: TextView = view.findViewById(R.id.doc_rep_time)
        var docNoReplyTime: TextView = view.findViewById(R.id.doc_no_rep_time)
    }
}
