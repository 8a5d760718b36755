/*
 * Joins a local LiveData cache and one RxJava network call into a single LiveData of Resource
 * values. The constructor marks the result as loading and asks the subclass for cached data. On
 * the cache's first emission it starts the network call, since shouldFetch returns true. The reply
 * is stored by saveCallResult on the disk-IO executor. Task objects posted to the main looper are
 * given a NetworkResourceLink to this instance and then act on the mediator. V is the raw network
 * type, and T is what the cache exposes.
 */
package lib.milvik.retrofit;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import lib.milvik.utils.AppExecutors;

import unnamed.AddSourceTask;
import unnamed.RemoveSourceTask;
import unnamed.ReplaceSourceTask;

public abstract class NetworkResource<T, V> {
    private final String TAG = NetworkResource.class.getSimpleName();
    /**
     * Changed only on the main thread, because setValue and addSource require it. This is why
     * every step from the network callbacks is posted to the main looper.
     */
    private final MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Calls the abstract loadFromDatabase from the superclass constructor, so a subclass's field
     * initializers and constructor body have not yet run when it executes. Must be constructed on
     * the main thread.
     */
    @MainThread
    public NetworkResource() {
        result.setValue(Resource.loading(null));

        final LiveData<T> cached = loadFromDatabase();

        result.addSource(cached, newData -> {
            // Removing the source first makes this callback run once. MediatorLiveData rejects
            // re-adding the same source with a different observer, so this removal is also what
            // allows cached to be added again below or in fetchFromNetwork.
            result.removeSource(cached);

            if (shouldFetch()) {
                fetchFromNetwork(cached);
            } else {
                result.addSource(cached, resultData -> {
                    if (resultData != null)
                        result.setValue(Resource.success(resultData));
                });
            }
        });
    }

    // Accessors used by the tasks posted to the main thread
    public static String getTag(NetworkResource resource) {
        return resource.TAG;
    }

    public static MediatorLiveData getResult(NetworkResource resource) {
        return resource.result;
    }

    public static String errorMessageOf(NetworkResource resource, Throwable e) {
        return resource.getCustomErrorMessage(e);
    }

    @MainThread
    private boolean shouldFetch() {
        return true;
    }

    @WorkerThread
    public abstract void saveCallResult(V item);

    @MainThread
    @NonNull
    public abstract Observable<V> createNetworkObservable();

    @MainThread
    public abstract LiveData<T> loadFromDatabase();

    private void fetchFromNetwork(LiveData<T> cached) {
        // While the request is in flight, each cache emission is republished as loading and
        // carries the cached value.
        result.addSource(cached, newData -> result.setValue(Resource.loading(newData)));
        final NetworkResourceLink link = new NetworkResourceLink(this);
        compositeDisposable.add(
                createNetworkObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.from(AppExecutors.getInstance().diskIO()))
                        .subscribeWith(new DisposableObserver<V>() {
                            @Override
                            public void onError(Throwable e) {
                                e.toString();
                                e.getStackTrace();
                                new Handler(Looper.getMainLooper())
                                        .post(new ReplaceSourceTask(link, cached, e));
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onNext(V response) {
                                response.toString();
                                new Handler(Looper.getMainLooper())
                                        .post(new RemoveSourceTask(link, cached));

                                // Runs synchronously on the disk-IO thread between the two posts,
                                // so the add task is posted only after the save has returned.
                                saveCallResult(response);

                                new Handler(Looper.getMainLooper())
                                        .post(new AddSourceTask(link, response));
                            }
                        }));
    }

    /**
     * Hands out the mediator itself, so observers receive every value set above.
     */
    public final LiveData<Resource<T>> getAsLiveData() {
        return result;
    }

    private String getCustomErrorMessage(Throwable e) {
        return "";
    }
}
