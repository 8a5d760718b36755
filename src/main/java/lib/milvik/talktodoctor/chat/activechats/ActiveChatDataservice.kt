/*
 * Requests the user's active chats through ApiService and reports them to a listener supplied by
 * the caller. The request wrapper comes from Utils.getRequestDataWrapper, and the country id
 * decides whether the auth token goes to the call or into the wrapper. The call runs on the io
 * scheduler and its callbacks on the AppExecutors disk executor. Items from each successful
 * response are gathered in one shared list, which onComplete hands over, while a stream error goes
 * to the listener's onError instead.
 */
package lib.milvik.talktodoctor.chat.activechats

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.ResponseArrayData
import lib.milvik.retrofit.activechats.ActiveChatsResponseData
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Utils

class ActiveChatDataservice(private val mApiService: ApiService) : ActiveChatContract.DataListener {
    /**
     * Reused across fetches and cleared at the start of each one; the listener receives this same
     * instance rather than a copy.
     */
    private val eventChatMessageList: ArrayList<ActiveChatsResponseData>
    override fun fetchActiveChats(map: Map<String, Any>, msisdn: String, authToken: String, listListener: ActiveChatContract.DataListener.ActiveChatListListener) {
        val ret: Observable<ResponseArrayData<ActiveChatsResponseData>>
        eventChatMessageList.clear()

        // Country 13 passes the auth token to the call itself instead of inside the request wrapper
        if(map["country_id"] == 13) {
            ret = mApiService.getActiveChatsResponseData(
                authToken,
                Utils.getRequestDataWrapper(
                    Utils.REQUEST_ID.USER_ACTIVE_CHAT,
                    msisdn,
                    null,
                    map
            ))
        }else {
            // Any other country_id, including a missing one, sends a null token to the call and
            // puts the auth token in the wrapper's third argument.
            ret = mApiService.getActiveChatsResponseData(
                null,
                Utils.getRequestDataWrapper(
                    Utils.REQUEST_ID.USER_ACTIVE_CHAT,
                    msisdn,
                    authToken,
                    map
                )
            )
        }
        // Callbacks run on the disk executor, not the main thread, so listeners must switch
        // threads before touching UI.
        ret.subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(AppExecutors.getInstance().diskIO()))
            .subscribe(object :
                Observer<ResponseArrayData<ActiveChatsResponseData>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(activeChatList: ResponseArrayData<ActiveChatsResponseData>) {
                    val success = activeChatList.isSuccess
                    val errorCode = activeChatList.errorCode
                    // A response with isSuccess true but errorCode 5 adds nothing, yet onComplete
                    // still follows, so the listener gets an empty list rather than an error.
                    if (success && errorCode == 0) {
                        val activeChatData = activeChatList.responseData
                        for (activeChat in activeChatData) {
                            eventChatMessageList.add(activeChat)
                        }
                    }
                }

                // After an error onComplete is not called, so the listener sees either onError or
                // onSuccess for one fetch.
                override fun onError(e: Throwable) {
                    listListener.onError(e as Exception)
                }

                override fun onComplete() {
                    listListener.onSuccess(eventChatMessageList)
                }
            })
    }

    init {
        eventChatMessageList = ArrayList()
    }
}
