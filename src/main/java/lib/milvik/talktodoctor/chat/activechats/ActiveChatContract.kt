package lib.milvik.talktodoctor.chat.activechats

import lib.milvik.retrofit.activechats.ActiveChatsResponseData

/**
 * The active-chats screen's parts: the data service that fetches the open chats (user 2002), the
 * view that shows them, and the view model that joins the two.
 */
interface ActiveChatContract {

    interface View {
        fun listOfActiveChats(activeChatsResponseData: List<ActiveChatsResponseData>)
        fun errorFetchingData()
    }

    interface UserActionListener {
        fun bind()
        fun unBind()
    }

    interface DataListener {
        fun fetchActiveChats(map: Map<String, Any>, msisdn: String, authToken: String, listListener: ActiveChatListListener)

        interface ActiveChatListListener {
            fun onSuccess(activeChats: List<ActiveChatsResponseData>)
            fun onError(e: Exception)
        }
    }
}
