/*
 * Exercises MultiCallback through its different constructors, each of which gives the same class a
 * separate job. These jobs are caching SHA-256 hex digests of Glide keys, looking up string
 * resources and transport backends by name, bounds checks on LayoutManager children, setting
 * CardView padding, and resending a cloud-messaging request. Each test builds a fresh instance
 * with the constructor its job needs.
 */
package app.callback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.view.*;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.*;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.*;
import com.milavia.funmatka.R;

import java.security.MessageDigest;

import app.layout.LayoutHelper;
import testing.StubSession;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MultiCallbackTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() { StubSession.server(); }

    @Test
    public void hexDigestIsTheCachedSha256OfTheKey() throws Exception {
        MultiCallback digests = new MultiCallback(0);
        com.bumptech.glide.load.Key key = digest -> digest.update("image-url".getBytes());
        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest("image-url".getBytes())) expected.append(String.format("%02x", b));
        String hex = digests.computeHexDigest(key);
        assertEquals(expected.toString(), hex);
        // assertSame, not assertEquals: the second call must return the cached String instance
        // rather than hash again.
        assertSame(hex, digests.computeHexDigest(key));
    }

    @Test
    public void resourcesAndBackendsAreLookedUpByName() {
        MultiCallback strings = new MultiCallback(ctx, 6);
        assertEquals(ctx.getString(R.string.app_name), strings.getStringResource("app_name"));
        // An unknown resource name yields null rather than throwing.
        assertNull(strings.getStringResource("no_such_string"));
        ServiceInfo discovery = new ServiceInfo();
        discovery.name = TransportBackendDiscovery.class.getName();
        discovery.packageName = ctx.getPackageName();
        discovery.metaData = new Bundle();
        // The metadata value lists names separated by a comma and a space, and the lookup still
        // finds "cct2", the second one; "other" is in no entry and yields null.
        discovery.metaData.putString("backend:" + CctBackendFactory.class.getName(), "cct, cct2");
        shadowOf(ctx.getPackageManager()).addOrUpdateService(discovery);
        MultiCallback backends = new MultiCallback(ctx, 0);
        assertTrue(backends.getBackendFactory("cct2") instanceof CctBackendFactory);
        assertNull(backends.getBackendFactory("other"));
    }

    @Test
    public void boundsChecksFindVisibleRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                // Each row is 100 pixels high inside a 250-pixel list, so rows 0 and 1 lie wholly
                // inside (0-100, 100-200), while row 2 spans 200-300 and is cut off at 250.
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 10; }
        });
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 250);
        MultiCallback bounds = new MultiCallback(new LayoutHelper(manager, true));
        assertTrue(bounds.isViewVisible(manager.getChildAt(1)));
        assertFalse(bounds.isViewVisible(manager.getChildAt(2)));
        // 24579: wholly inside; 320: partly inside. The preferred one wins, else the last acceptable met.
        assertSame(manager.getChildAt(1), bounds.findFocusableView(2, -1, 24579, 320));
        // With preferred flags 0, scanning children 0 to 2 returns child 2, the last one met that
        // satisfies 320.
        assertSame(manager.getChildAt(2), bounds.findFocusableView(0, 3, 0, 320));
    }

    @Test
    public void paddingAndResults() {
        CardView card = new CardView(ctx);
        new MultiCallback(card).updatePadding(1, 2, 3, 4);
        // Arguments go in left, top, right, bottom order, matching CardView's content padding
        // getters.
        assertArrayEquals(new int[]{1, 2, 3, 4}, new int[]{card.getContentPaddingLeft(), card.getContentPaddingTop(),
                card.getContentPaddingRight(), card.getContentPaddingBottom()});

        Bundle request = new Bundle();
        Bundle reply = new Bundle();
        Rpc source = new Rpc(ctx) {
            // The stub answers only the identical request Bundle with reply; any other Bundle gets
            // a null result.
            public Task<Bundle> send(Bundle data) { return Tasks.forResult(data == request ? reply : null); }
        };
        MultiCallback resend = new MultiCallback(source, request, 0, false);
        Task plain = Tasks.forResult(new Bundle());
        // A result without the google.messenger key passes through as the very same Task.
        assertSame(plain, resend.then(plain));
        Bundle messenger = new Bundle();
        messenger.putString("google.messenger", "x");
        // A result carrying google.messenger makes then send the stored request again through the
        // Rpc, and the returned Task yields the stub's reply.
        assertSame(reply, ((Task) resend.then(Tasks.forResult(messenger))).getResult());
    }
}
