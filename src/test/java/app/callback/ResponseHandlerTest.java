/*
 * Exercises ResponseHandler, a class whose constructor overload picks its role: an int alone
 * selects a key-lock pool (0), a listener map (6) or an operation-state dispatcher (22), and other
 * overloads take an app instance, a WorkDatabase, a load request, an image encoder or an insets
 * callback. Each test reaches into the handler's primary and secondary fields, casts them to the
 * collaborator that role installs, seeds or reads them directly, and checks the effect of one
 * role's method at a time. Before each test, StubSession.server() is called.
 */
package app.callback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Operation;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.*;
import androidx.work.impl.utils.futures.SettableFuture;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.*;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.SimpleResource;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.*;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.ReentrantLock;

import appcore.AppInstance;
import codec.*;
import engine.*;
import insets.InsetsPadding;
import installation.InstallationEntry;
import locks.*;
import testing.StubSession;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    /**
     * The Robolectric application context supplies the files directory for the installation file
     * and the resources and context for the views below.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() { StubSession.server(); }

    @Test
    public void locksInstallationFileAndWorkDependencies() {
        // With a bare 0 the handler keeps a map of keys to LockEntry in primary and a LockPool in
        // secondary.
        ResponseHandler locker = new ResponseHandler(0);
        LockEntry entry = new LockEntry();
        // A ReentrantLock taken twice needs two unlocks, so the entry stands for two holders: the
        // first releaseLock only drops holders from 2 to 1 and keeps the mapping, and the second
        // removes the key, leaves the lock free and puts the entry on the pool's queue.
        entry.lock.lock();
        entry.lock.lock();
        entry.holders = 2;
        ((Map) locker.primary).put("key", entry);
        locker.releaseLock("key");
        assertSame(entry, ((Map) locker.primary).get("key"));
        locker.releaseLock("key");
        assertFalse(((Map) locker.primary).containsKey("key") || ((ReentrantLock) entry.lock).isLocked());
        assertSame(entry, ((LockPool) locker.secondary).queue.peek());

        // The instance's persistenceKey() becomes part of the installation file name checked
        // below.
        AppInstance app = new AppInstance(ctx, "[DEFAULT]", "1:42:android:ab");
        ResponseHandler store = new ResponseHandler(0, app);
        assertEquals(new File(ctx.getFilesDir(), "PersistedInstallation." + app.persistenceKey() + ".json"), store.getInstallationFile());
        // Before anything is saved, readInstallation still returns an entry, just one whose fid is
        // null.
        assertNull(store.readInstallation().fid);
        store.saveInstallation(new InstallationEntry("fid-1", 4, "auth", "refresh", 3600L, 1700000000L, null));
        // A fresh handler for the same app reads the values back, so they must have gone to the
        // file rather than stay in the first handler.
        InstallationEntry read = new ResponseHandler(0, app).readInstallation();
        assertEquals(Arrays.asList("fid-1", 4, "auth", "refresh", 3600L, 1700000000L, null), Arrays.asList(read.fid,
                read.status, read.authToken, read.refreshToken, read.expiresInSecs, read.tokenCreationEpochInSecs, read.fisError));

        // Runnable::run makes the database run its queries on the calling thread, so each insert
        // and update is done before the next line reads.
        WorkDatabase db = WorkDatabase.create(ctx, Runnable::run, true);
        // The work specs are inserted before the dependency rows that name them.
        for (String id : new String[]{"first", "second", "third"}) db.workSpecDao().insertWorkSpec(new WorkSpec(id, "W"));
        ResponseHandler work = new ResponseHandler(db);
        ((DependencyAdapter) work.secondary).insert(Arrays.asList(new Dependency("second", "first"), new Dependency("third", "first")));
        List ids = work.getDependentWorkIds("first");
        // The query's row order is not part of the contract, so the ids are sorted before
        // comparing.
        Collections.sort(ids);
        assertEquals(Arrays.asList("second", "third"), ids);
        // true once every prerequisite has succeeded (state 2), as its query yields
        assertFalse(work.hasUnfinishedPrerequisites("second"));
        db.workSpecDao().setState(WorkInfo.State.SUCCEEDED, "first");
        assertTrue(work.hasUnfinishedPrerequisites("second"));
        db.close();
    }

    @Test
    public void statesListenersAndFetchOutcomes() throws Exception {
        // Tag 22 gives a MutableLiveData in primary and a SettableFuture in secondary, and
        // dispatchState feeds the same state to both.
        ResponseHandler operation = new ResponseHandler(22);
        Operation.State.SUCCESS done = Operation.SUCCESS;
        operation.dispatchState(done);
        // Idling the main looper lets a value posted to the main thread land before getValue reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(done, ((MutableLiveData) operation.primary).getValue());
        assertSame(done, ((SettableFuture) operation.secondary).get());
        ResponseHandler failing = new ResponseHandler(22);
        IllegalStateException cause = new IllegalStateException("boom");
        // A FAILURE state fails the future, so get() throws ExecutionException carrying the
        // original cause.
        failing.dispatchState(new Operation.State.FAILURE(cause));
        assertSame(cause, assertThrows(ExecutionException.class, ((SettableFuture) failing.secondary)::get).getCause());

        // Tag 6 keeps a map from TaskCompletionSource to a Boolean flag in secondary.
        ResponseHandler listeners = new ResponseHandler(6);
        TaskCompletionSource marked = new TaskCompletionSource();
        TaskCompletionSource unmarked = new TaskCompletionSource();
        ((Map) listeners.secondary).put(marked, true);
        ((Map) listeners.secondary).put(unmarked, false);
        // Called with false, only the source flagged true is failed with an ApiException holding
        // the status code; the one flagged false stays pending.
        listeners.notifyListeners(false, Status.RESULT_TIMEOUT);
        assertEquals(Status.RESULT_TIMEOUT.getStatusCode(), ((ApiException) marked.getTask().getException()).getStatusCode());
        assertFalse(unmarked.getTask().isComplete());

        List<Object> seen = new ArrayList<>();
        // The two keys differ in a single digest byte, so the assertions can tell the original key
        // from the source key.
        Key original = digest -> digest.update((byte) 1);
        Key source = digest -> digest.update((byte) 2);
        // The callback records every call in seen, so the final list shows both which callbacks
        // ran and with which arguments, in order.
        LoadRequest request = new LoadRequest(original, DiskCacheStrategy.AUTOMATIC, new LoadRequest.Callback() {
            public void reschedule() { seen.add("reschedule"); }
            public void onFetchReady(Key key, Object data, DataFetcher f, DataSource ds, Key originalKey) { seen.addAll(Arrays.asList(key, data, ds, originalKey)); }
            public void onFetchFailed(Key originalKey, Exception e, DataFetcher f, DataSource ds) { seen.addAll(Arrays.asList(originalKey, e, ds)); }
        });
        ModelLoader.LoadData<Object> remote = new ModelLoader.LoadData<>(source, fetcher(DataSource.REMOTE));
        ModelLoader.LoadData<Object> local = new ModelLoader.LoadData<>(source, fetcher(DataSource.LOCAL));
        request.currentEntry = remote;
        // For the current entry, whose fetcher reports REMOTE, under AUTOMATIC caching the data is
        // parked in pendingData and reschedule is called instead of onFetchReady.
        new ResponseHandler(request, 0, remote).onDataReady("bytes");
        // The local entry is not current yet, so "stale" reaches neither pendingData nor the
        // callback.
        new ResponseHandler(request, 0, local).onDataReady("stale");
        assertEquals(Arrays.asList("bytes", "reschedule"), Arrays.asList(request.pendingData, seen.remove(0)));
        request.currentEntry = local;
        // Once the local entry is current, onDataReady goes straight to onFetchReady with the
        // source key, the data, LOCAL and the original key.
        new ResponseHandler(request, 0, local).onDataReady("bytes");
        Exception error = new Exception("no data");
        new ResponseHandler(request, 0, local).onLoadFailed(error);
        // After the reschedule entry is removed, seen holds the ready call (source, "bytes",
        // LOCAL, original) followed by the failure (original, error, LOCAL).
        assertEquals(Arrays.asList(source, "bytes", DataSource.LOCAL, original, original, error, DataSource.LOCAL), seen);
    }

    /** A fetcher that only tells where its data comes from. */
    private static DataFetcher<Object> fetcher(DataSource source) {
        // loadData does nothing, because ResponseHandler only asks the fetcher for its data
        // source.
        return new DataFetcher<Object>() {
            public void loadData(Priority priority, DataCallback<? super Object> callback) { }
            public void cleanup() { }
            public void cancel() { }
            public Class<Object> getDataClass() { return Object.class; }
            public DataSource getDataSource() { return source; }
        };
    }

    @Test
    public void encodeApplyInsetsAndCountChunks() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        List<Object> encoded = new ArrayList<>();
        // The wrapped encoder records the object inside each resource it is handed and returns
        // add's true, so encodeResource's result shows the delegate ran.
        ResponseHandler encoder = new ResponseHandler(new BitmapPoolAdapter(), new ImageEncoder() {
            public boolean encodeResource(Object resource, File file, Options options) { return encoded.add(((Resource) resource).get()); }
            public int encodeMode(Options options) { return 7; }
        }, 0, false);
        BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), bitmap);
        // The drawable resource reaches the encoder as its bitmap: the recorded object is the very
        // bitmap the drawable was built on.
        assertTrue(encoder.encodeResource(new SimpleResource<>(drawable), null, new Options()));
        assertEquals(Arrays.asList(bitmap), encoded);

        InsetsPadding padding = new InsetsPadding();
        padding.top = 2;
        List<Integer> given = new ArrayList<>();
        // The callback records the top padding it receives and then overwrites it with 99.
        ResponseHandler applier = new ResponseHandler((insets.InsetsCallback) (view, insets, initial) -> {
            given.add(initial.top);
            initial.top = 99;
            return insets;
        }, padding, 0, false);
        applier.onApplyWindowInsets(new View(ctx), WindowInsetsCompat.CONSUMED);
        // The second call still sees 2, so each call gets the initial padding unchanged by the
        // callback's write, and the handler returns the callback's insets.
        assertSame(WindowInsetsCompat.CONSUMED, applier.onApplyWindowInsets(new View(ctx), WindowInsetsCompat.CONSUMED));
        assertEquals(Arrays.asList(2, 2), given);
        // Counting rounds up: 4 items in chunks of 2 give 2, and 3 items give 2 as well, the last
        // chunk holding one.
        assertEquals(2, ResponseHandler.countChunks(4, 2));
        assertEquals(2, ResponseHandler.countChunks(3, 2));
    }
}
