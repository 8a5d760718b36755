package lib.milvik.talktodoctor.chat.chatwindow;

/**
 * One chat message as stored under consultation/chat/<request id> in the Realtime Database (see
 * Utils.getChatDataWrapper, which writes these keys); the field names are the database keys, so
 * DataSnapshot.getValue(Message.class) fills them.
 */
public class Message {

    private String name;
    private String consultation_request_id;
    private Long customerId;
    private String chat_type;
    private String text;
    private String url;
    private String sender;
    private Long created_at_millis;

    public Message() {
        // Needed by DataSnapshot.getValue(Message.class).
    }

    public String getName() {
        return name;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public Long getCreated_at_millis() {
        return created_at_millis;
    }
}
