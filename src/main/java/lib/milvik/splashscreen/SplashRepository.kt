package lib.milvik.splashscreen

import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import lib.milvik.retrofit.ApiService
import lib.milvik.retrofit.ResponseData
import lib.milvik.retrofit.splashscreen.SplashDetails
import lib.milvik.utils.AppExecutors
import lib.milvik.utils.Constants
import lib.milvik.utils.Utils

/**
 * Fetches the app-init details (languages and country meta) and reports each request through
 * exactly one method of [SplashViewModel.SplashRepositoryListener]. startTime and endTime (ms)
 * frame the last request, so the view model can keep the splash up for its minimum time.
 */
class SplashRepository(private val mApiService: ApiService) {

    var startTime: Long = 0
    var endTime: Long = 0

    fun getAppInitDetails(
        params: Map<String, Any>,
        countryId: Int,
        listener: SplashViewModel.SplashRepositoryListener
    ) {
        startTime = System.currentTimeMillis()
        endTime = startTime
        val requestData = Utils.getRequestDataWrapper(Utils.REQUEST_ID.CHECK_VERSION, null, null, params)
        mApiService.getListOfLanguages(requestData)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
            .subscribeWith(object : DisposableObserver<ResponseData<SplashDetails>>() {
                override fun onNext(response: ResponseData<SplashDetails>) {
                    endTime = System.currentTimeMillis()
                    val errorCode = response.errorCode
                    if (errorCode == Constants.ERROR_CODE_INVALID_MOBILE_VERSION ||
                        errorCode == Constants.ERROR_CODE_INVALID_API_VERSION
                    ) {
                        listener.onAppUpdate()
                    } else if (response.isSuccess && (errorCode == null || errorCode == Constants.SUCCESS_CODE) &&
                        response.responseData != null
                    ) {
                        listener.onSuccess(response.responseData)
                    } else {
                        listener.onApiError(Exception("country $countryId: ${response.errorCode} ${response.errorMessage}"))
                    }
                }

                // An unreachable server is an API error too: the view model closes the app for a
                // customer who is not logged in, and opens home for one who is.
                override fun onError(e: Throwable) {
                    endTime = System.currentTimeMillis()
                    listener.onApiError(if (e is Exception) e else Exception(e))
                }

                override fun onComplete() {}
            })
    }
}
