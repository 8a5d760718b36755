/*
 * Shows chat messages in a RecyclerView where every row inflates one layout holding both a left
 * and a right half, and binding makes one half visible. A message whose name and customer id both
 * match the values given to the constructor goes to the left half, and all others go to the right.
 * Within the chosen half, a non-empty URL selects the image view, loaded with Glide; otherwise the
 * text view is shown. The adapter keeps the caller's list by reference, so addMessage and
 * getMessageList act on that same list.
 */
package lib.milvik.talktodoctor.chat.chatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import lib.milvik.R;
import lib.milvik.utils.Utils;

public class ChatWindowAdapter extends RecyclerView.Adapter<ChatWindowAdapter.MessagesViewholder> {

    private String customerName;
    private long customerId;
    private Context mContext;

    /**
     * Returns the live list the adapter binds from, not a copy; changing it without a notify call
     * leaves the rows stale.
     */
    public List<Message> getMessageList() {
        return messageList;
    }

    private List<Message> messageList;


    public ChatWindowAdapter(Context mContext, List<Message> messageList, String customerName, long customerId) {
        this.mContext = mContext;
        this.messageList = messageList;
        this.customerName = customerName;
        this.customerId = customerId;
    }

    /**
     * Appends to the shared list and then rebinds every row with notifyDataSetChanged, so the new
     * message appears at the end without its position being tracked.
     */
    public void addMessage(Message chatData) {

        String messageText = chatData.getText();

        messageList.add(chatData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a RecyclerView can be given this adapter before any
        // messages exist.
        return messageList == null ? 0 : messageList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull MessagesViewholder viewholder, int i) {
        Message message = messageList.get(i);
        // True only for a non-null, non-empty URL; for example, a message with an empty URL gives
        // false and the row shows its text.
        boolean image_flag;
        if (message.getUrl() != null) {
            image_flag = message.getUrl().isEmpty() ? false : true;
        } else image_flag =false;

        // Both checks must match: a message with the customer's name but a different id is drawn
        // on the right. getName() is dereferenced, so every message needs a non-null name.
        if (message.getName().equals(customerName) && message.getCustomerId().equals(customerId)) {
            viewholder.leftLayout.setVisibility(View.VISIBLE);
            viewholder.rightLayout.setVisibility(View.GONE);
            // The date is set only when a timestamp exists. Otherwise the date text is cleared so a
            // recycled holder shows no earlier date.
            if(message.getCreated_at_millis() != null) {
                Utils.convertToDate(message.getCreated_at_millis());
                viewholder.messageDate.setText(Utils.convertToDate(message.getCreated_at_millis()));
            } else {
                viewholder.messageDate.setText("");
            }
            // Both views have their visibility set in each branch because a recycled holder may
            // still show the view chosen for an earlier message.
            if (image_flag) {
                viewholder.messageTextView.setVisibility(View.GONE);
                viewholder.photoImageView.setVisibility(View.VISIBLE);
                Glide.with(viewholder.photoImageView.getContext()).load(message.getUrl()).into(viewholder.photoImageView);
            } else {
                viewholder.messageTextView.setVisibility(View.VISIBLE);
                viewholder.messageTextView.setText(message.getText());
                viewholder.photoImageView.setVisibility(View.GONE);
            }

        } else {
            String messageText = message.getText();
            // Mirrors the left half's date handling for the right-hand date view, clearing it when
            // there is no timestamp.
            if(message.getCreated_at_millis() != null) {
                viewholder.messageDateRight.setText(Utils.convertToDate(message.getCreated_at_millis()));
            } else {
                viewholder.messageDateRight.setText("");
            }
            viewholder.leftLayout.setVisibility(View.GONE);
            viewholder.rightLayout.setVisibility(View.VISIBLE);
            if (image_flag) {
                viewholder.messageTextViewRight.setVisibility(View.GONE);
                viewholder.photoImageViewRight.setVisibility(View.VISIBLE);
                Glide.with(viewholder.photoImageViewRight.getContext()).load(message.getUrl()).into(viewholder.photoImageViewRight);
            } else {
                viewholder.messageTextViewRight.setVisibility(View.VISIBLE);
                viewholder.messageTextViewRight.setText(message.getText());
                viewholder.photoImageViewRight.setVisibility(View.GONE);

            }

        }
    }


    /**
     * Looks up the views of both halves once per holder, so binding only toggles visibility and
     * sets content.
     */
    public class MessagesViewholder extends RecyclerView.ViewHolder {

        public TextView messageTextView, messageDate;
        public ImageView photoImageView;
        public RelativeLayout leftLayout;
        public RelativeLayout rightLayout;
        public TextView messageTextViewRight, messageDateRight;
        public ImageView photoImageViewRight;

        public MessagesViewholder(View itemView) {
            super(itemView);
            leftLayout = (RelativeLayout) itemView.findViewById(R.id.left_layout);
            TextView nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            messageTextView = (TextView) itemView.findViewById(R.id.messageTextView);
            photoImageView = (ImageView) itemView.findViewById(R.id.photoImageView);
            messageDate = (TextView) itemView.findViewById(R.id.messageDate);

            rightLayout = (RelativeLayout) itemView.findViewById(R.id.right_layout);
            TextView nameTextViewRight = (TextView) itemView.findViewById(R.id.nameTextView_right);
            messageTextViewRight = (TextView) itemView.findViewById(R.id.messageTextView_right);
            photoImageViewRight = (ImageView) itemView.findViewById(R.id.photoImageView_right);
            messageDateRight = (TextView) itemView.findViewById(R.id.messageDate_right);

        }
    }

    @NonNull
    @Override
    public MessagesViewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.fragment_chat_window_item, viewGroup, false);

        return new MessagesViewholder(view);
    }

}
