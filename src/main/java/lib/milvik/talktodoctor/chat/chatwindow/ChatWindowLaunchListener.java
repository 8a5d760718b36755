package lib.milvik.talktodoctor.chat.chatwindow;

import androidx.annotation.Nullable;

/**
 * Implemented by the host activity: opens the chat window of a consultation request (whose
 * messages live under consultation/chat/consReqId) for its chat event eventIdp. unitId names the
 * screen that asks, which tells the host whether the chat is new.
 */
public interface ChatWindowLaunchListener {

    void launchChatMessagingWindow(String consReqId, String eventIdp, @Nullable String customerName, @Nullable String unitId);
}
