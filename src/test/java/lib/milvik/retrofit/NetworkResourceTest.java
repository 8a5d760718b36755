/*
 * Checks NetworkResource with an in-memory LiveData as its table and a given Observable as its
 * call. Each test seeds "cached", builds the resource, records every Resource it emits, and polls
 * until the newest one reaches the expected status. Success must show the saved reply read back
 * from the table, and failures keep the cached value.
 */
package lib.milvik.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import lib.milvik.utils.Status;
import testsupport.AppDriver;

/**
 * The cache-then-network rules the doctor list, policy card and answers rest on: loading with the
 * cached rows while the call runs, then the saved reply from the database; an unreachable server
 * is NO_INTERNET and any other failure ERROR, both still carrying the cached rows.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkResourceTest {
    /**
     * Plays the table: saveCallResult writes into it and loadFromDatabase returns it, so a saved
     * reply only reaches observers by being read back.
     */
    private final MutableLiveData<String> table = new MutableLiveData<>();
    /**
     * Every emitted Resource in order; last() reads the newest.
     */
    private final List<Resource<String>> seen = new ArrayList<>();

    private void load(Observable<String> reply) {
        // Set at once, before the resource exists, so its first database load already sees
        // "cached".
        table.setValue("cached");
        NetworkResource<String, String> resource = new NetworkResource<String, String>() {
            @Override
            public void saveCallResult(String item) {
                // postValue works from any thread, where setValue must run on the main thread.
                table.postValue(item);
            }

            @Override
            public Observable<String> createNetworkObservable() {
                return reply;
            }

            @Override
            public LiveData<String> loadFromDatabase() {
                return table;
            }
        };
        // observeForever needs no lifecycle owner; each test builds its own resource and list.
        resource.getAsLiveData().observeForever(seen::add);
    }

    private Resource<String> last() {
        return seen.get(seen.size() - 1);
    }

    @Test
    public void replyIsSavedThenShownFromTheDatabase() {
        load(Observable.just("fresh"));
        assertTrue(AppDriver.waitUntil(() -> last().status == Status.SUCCESS, 5000));
        assertEquals("fresh", last().data);
        assertTrue(seen.stream().anyMatch(r -> r.status == Status.LOADING && "cached".equals(r.data)));
    }

    @Test
    public void unreachableServerIsNoInternetWithCachedRows() {
        // ConnectException is expected to give NO_INTERNET.
        load(Observable.error(new ConnectException("refused")));
        assertTrue(AppDriver.waitUntil(() -> last().status == Status.NO_INTERNET, 5000));
        assertEquals("cached", last().data);
    }

    @Test
    public void otherFailureIsErrorWithCachedRows() {
        // A plain IOException, unlike its subclass ConnectException, must land in ERROR, so the
        // check for an unreachable server has to be the narrower one.
        load(Observable.error(new IOException("bad reply")));
        assertTrue(AppDriver.waitUntil(() -> last().status == Status.ERROR, 5000));
        assertEquals("cached", last().data);
    }
}
