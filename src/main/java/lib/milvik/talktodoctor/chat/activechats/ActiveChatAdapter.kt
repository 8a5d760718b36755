/*
 * Renders active chats in a RecyclerView, one row per ActiveChatsResponseData with the customer's
 * full name, a last-message preview and the creation date. setActiveChatList is the only place the
 * list is set. The first call inserts the whole range, and later calls diff the new list against
 * the previous one before swapping it in. onBindViewHolder reads from that stored list, so row
 * positions always refer to the list most recently passed in.
 */
package lib.milvik.talktodoctor.chat.activechats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import lib.milvik.R
import lib.milvik.retrofit.activechats.ActiveChatsResponseData
import lib.milvik.utils.Utils

class ActiveChatAdapter(private val mContext: Context?): RecyclerView.Adapter<ActiveChatAdapter.ChatViewHolder>() {
  private var mActiveChatList: List<ActiveChatsResponseData>? = null

  /**
   * Returns 0 until setActiveChatList has been called once.
   */
  override fun getItemCount(): Int = if (mActiveChatList == null) 0 else mActiveChatList!!.size

  fun setActiveChatList(activeChatList: List<ActiveChatsResponseData>) {
    val oldList = mActiveChatList?.let { it }
    if (oldList == null) {
      mActiveChatList = activeChatList
      notifyItemRangeInserted(0, activeChatList.size)

    } else {
      // Rows count as the same chat when their ids match; contents are compared only on id,
      // createdDate and eventTypeId.
      val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList?.size!!

        override fun getNewListSize(): Int = activeChatList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          return oldList.get(oldItemPosition).id == activeChatList.get(newItemPosition).id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
          val newOrder = activeChatList.get(newItemPosition)
          val oldOrder = oldList.get(oldItemPosition)
          return newOrder.id == oldOrder.id
              && newOrder.createdDate == oldOrder.createdDate
              && newOrder.eventTypeId == oldOrder.eventTypeId
        }
      })

      // The new list is stored before dispatching, so getItemCount and binding already reflect the
      // sizes the diff reports.
      mActiveChatList = activeChatList
      result.dispatchUpdatesTo(this)
      notifyDataSetChanged()
    }
  }

  override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
    holder.chatUserName.text = "${mActiveChatList!![position].eventCustomer.firstName} ${mActiveChatList!![position].eventCustomer.lastName}"
    // Clears any camera icon left on a recycled row before choosing what to show.
    holder.chatMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    if (mActiveChatList!![position].eventChatMessage == null) {
      holder.chatMessage.text = "No Message available "
    } else {
      if (mActiveChatList!![position].eventChatMessage.messageText != null) {
        holder.chatMessage.text = mActiveChatList!![position].eventChatMessage.messageText
      } else {
        holder.chatMessage.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera, 0, 0, 0)
        holder.chatMessage.compoundDrawablePadding = 8
        holder.chatMessage.text = mContext!!.getResources().getString(R.string.consultation_notes_label_photo)
      }
    }
    // createdDate must be non-null here; its long value is formatted by
    // Utils.getDateFromLongInSimpleFormat.
    holder.chatDate.text = Utils.getDateFromLongInSimpleFormat(mActiveChatList!![position].createdDate!!)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
    return ChatViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fragment_chat_ongoing_item, parent, false))
  }

  /**
   * Looks up the three TextViews once per inflated row so binding does no repeated findViewById
   * calls.
   */
  inner class ChatViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    internal val chatUserName = itemView.findViewById<View>(R.id.chat_user_name) as TextView
    internal val chatDate = itemView.findViewById<View>(R.id.chat_date) as TextView
    internal val chatMessage = itemView.findViewById<View>(R.id.chat_message) as TextView
  }
}
