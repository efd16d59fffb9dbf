/*
 * Exercises ResponseDispatcher through its separate constructors. These cover a slot-position
 * array that shifts on insert and remove, a map of WorkManager start-stop tokens, long preferences
 * stored in a WorkDatabase, and a toString helper. They also cover forwarding of fragment resume
 * events to lifecycle callbacks, an image-load callback and an ActionMode.Callback wrapper. Tests
 * read the instance's target or data fields directly, and calls records events in the order the
 * callbacks fire.
 */
package app.callback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.*;
import android.widget.FrameLayout;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.*;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkGenerationalId;

import java.io.IOException;
import java.time.Duration;
import java.util.*;

import app.decode.ImageLoadResult;
import app.delegate.ActionModeHost;
import app.imageload.MarkedBuffer;
import app.layout.Slot;
import testing.StubSession;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResponseDispatcherTest {
    /**
     * JUnit creates a new test instance per method, so calls starts empty in each test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() { StubSession.server(); }

    @Test
    public void slotsTrackersAndPreferences() {
        List<Slot> slots = new ArrayList<>(Arrays.asList(new Slot(4), new Slot(8)));
        ResponseDispatcher lookup = new ResponseDispatcher(slots, 3, null);
        lookup.ensureCapacity(5);
        int[] spans = (int[]) lookup.target;
        // Filling each entry with its own index makes every shift visible; the next assertion
        // shows the array is 8 long after ensureCapacity(5).
        for (int i = 0; i < spans.length; i++) spans[i] = i;
        // Inserting 3 at position 2 moves entries 2 onward right by 3, fills the gap with -1 and
        // grows the array to 11. The slots at 4 and 8 both lie at or past 2, so they become 7 and
        // 11.
        lookup.insertSlots(2, 3);
        assertArrayEquals(new int[]{0, 1, -1, -1, -1, 2, 3, 4, 5, 6, 7}, (int[]) lookup.target);
        assertEquals(Arrays.asList(7, 11), Arrays.asList(slots.get(0).index, slots.get(1).index));
        slots.add(new Slot(3));
        // Removing 3 at position 2 shifts the later entries back and pads the end with -1,
        // returning the two original slots to 4 and 8.
        lookup.removeSlots(2, 3);
        assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, -1, -1, -1}, (int[]) lookup.target);
        assertEquals(Arrays.asList(4, 8), Arrays.asList(slots.get(0).index, slots.get(1).index));
        // releaseSlot(3) answers 5 and clears positions 3 and 4, that is, from the given position
        // up to the returned one.
        assertEquals(5, lookup.releaseSlot(3));
        assertArrayEquals(new int[]{0, 1, 2, -1, -1, 5, 6, 7, -1, -1, -1}, (int[]) lookup.target);
        lookup.insertSlots(6, 3);
        // the next slot (now 11) lies past the end: release stops at the array's end
        assertEquals(11, lookup.releaseSlot(10));

        ResponseDispatcher trackers = new ResponseDispatcher(22);
        StartStopToken entry = trackers.getOrCreateTracker(new WorkGenerationalId("work", 0));
        // An equal WorkGenerationalId returns the existing token instead of a new one.
        assertSame(entry, trackers.getOrCreateTracker(new WorkGenerationalId("work", 0)));
        StartStopToken second = trackers.getOrCreateTracker(new WorkGenerationalId("work", 1));
        StartStopToken other = trackers.getOrCreateTracker(new WorkGenerationalId("other", 0));
        // Both generations of "work" come out in creation order, and "other" stays until it is
        // removed by its own id.
        assertEquals(Arrays.asList(entry, second), trackers.removeByWorkSpecId("work"));
        assertFalse(trackers.containsTracker(new WorkGenerationalId("work", 0)));
        assertSame(other, trackers.removeTracker(new WorkGenerationalId("other", 0)));

        // Runnable::run runs database work on the calling thread, so each read below sees the
        // previous write.
        WorkDatabase db = WorkDatabase.create(RuntimeEnvironment.getApplication(), Runnable::run, true);
        ResponseDispatcher prefs = new ResponseDispatcher(db);
        // An unset key reads as null, not zero.
        assertNull(prefs.getLongValue("last_cancel_all_time_ms"));
        prefs.insertPreference(new Preference("last_cancel_all_time_ms", 1700000000123L));
        assertEquals(Long.valueOf(1700000000123L), prefs.getLongValue("last_cancel_all_time_ms"));
        db.close();

        ResponseDispatcher helper = new ResponseDispatcher(new ArrayList<>());
        helper.appendParam("v1", "key");
        helper.appendParam(2, "count");
        // appendParam takes the value first and the name second; toString prints the wrapped
        // object's simple class name and the pairs in the order they were added.
        assertEquals("ArrayList{key=v1, count=2}", helper.toString());
    }

    @Test
    public void childFragmentEventsReachRecursiveCallbacksOfTheParentManager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment parent = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
        Fragment child = new Fragment();
        parent.getChildFragmentManager().beginTransaction().add(child, "child").commitNow();
        ResponseDispatcher top = new ResponseDispatcher(activity.getSupportFragmentManager());
        ResponseDispatcher nested = new ResponseDispatcher(parent.getChildFragmentManager());
        ((List) top.target).add(new LifecycleCallbackRecord(recorder("top-recursive", top.data), true));
        ((List) top.target).add(new LifecycleCallbackRecord(recorder("top-own", top.data), false));
        ((List) nested.target).add(new LifecycleCallbackRecord(recorder("nested", top.data), false));
        // The child's resume reaches top's recursive callback before nested's own one, and the
        // recursive callback is handed the top manager, not the child's; top-own, not being
        // recursive, hears nothing here.
        nested.dispatchResumed(child, false);
        // The parent's resume then runs top's callbacks in the order they were added.
        top.dispatchResumed(parent, false);
        assertEquals(Arrays.asList("top-recursive resumed top", "nested resumed nested", "top-recursive resumed top", "top-own resumed top"), calls);
    }

    /**
     * Compares the manager passed in with top.data, so each record shows which manager the
     * callback received.
     */
    private FragmentManager.FragmentLifecycleCallbacks recorder(String name, Object top) {
        return new FragmentManager.FragmentLifecycleCallbacks() {
            public void onFragmentResumed(FragmentManager fm, Fragment f) { calls.add(name + " resumed " + (fm == top ? "top" : "nested")); }
        };
    }

    @Test
    public void imageLoadAndActionModeCallbacks() {
        ImageLoadResult result = new ImageLoadResult();
        MarkedBuffer buffer = new MarkedBuffer(64);
        ResponseDispatcher image = new ResponseDispatcher(result, 7, buffer);
        // onBoundsObtained leaves the buffer's mark limit at 64, the size it was made with.
        image.onBoundsObtained();
        assertEquals(64, buffer.markLimit);
        List<Bitmap> returned = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        image.onImageLoaded(returned::add, bitmap);
        // With no error set, the bitmap is kept rather than handed to the consumer.
        assertTrue(returned.isEmpty());
        result.error = new IOException("truncated");
        // Once result.error is set, onImageLoaded gives the bitmap to the consumer and then throws
        // that same IOException.
        assertSame(result.error, assertThrows(IOException.class, () -> image.onImageLoaded(returned::add, bitmap)));
        assertEquals(Arrays.asList(bitmap), returned);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActionMode.Callback wrapped = new ActionMode.Callback() {
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return calls.add("clicked"); }
            public boolean onCreateActionMode(ActionMode mode, Menu menu) { return calls.add("created"); }
            public void onDestroyActionMode(ActionMode mode) { calls.add("destroyed"); }
            // Returns false, so the assertion below shows the wrapper passes the inner result
            // through unchanged.
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return !calls.add("prepared"); }
        };
        ActionModeHost host = new ActionModeHost() {
            public void finishActionMode() { calls.add("finished"); }
        };
        host.window = activity.getWindow();
        host.contentParent = new FrameLayout(activity);
        host.actionModeView = new View(activity);
        host.contentParent.addView(host.actionModeView);
        activity.setContentView(host.contentParent);
        ResponseDispatcher callback = new ResponseDispatcher(wrapped, host, 0, false);
        assertTrue(callback.onCreateActionMode(null, null) && callback.onActionItemClicked(null, null));
        assertFalse(callback.onPrepareActionMode(null, null));
        callback.onDestroyActionMode(null);
        // onDestroyActionMode forwards to the wrapped callback first and then calls the host's
        // finishActionMode.
        assertEquals(Arrays.asList("created", "clicked", "prepared", "destroyed", "finished"), calls);
        // After the main looper runs two seconds of posted work, the action mode view is GONE and
        // the host's currentAnimator is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, host.actionModeView.getVisibility());
        assertNull(host.currentAnimator);
    }
}
