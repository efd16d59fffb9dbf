/*
 * Checks that BottomSheetSavedState snapshots a BottomSheetBehavior's settings when it is built
 * and that a parcel round trip through its CREATOR restores both those settings and the super
 * state.
 */
package app.sheet;

import static org.junit.Assert.*;

import android.os.Parcel;
import java.util.Arrays;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import testing.StubSession;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetSavedStateTest {
    @Before
    public void setUp() { StubSession.server(); }

    @Test
    public void parcelRoundTripRestoresTheBehaviourSnapshot() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.setFitToContents(false);
        behavior.setPeekHeight(120);
        behavior.setExpandedOffset(24);
        behavior.setHideable(true);
        behavior.setSkipCollapsed(false);
        // The settings are captured here: the peek height set to 10 just after still comes back as
        // 120.
        BottomSheetSavedState saved = new BottomSheetSavedState(AbsSavedState.EMPTY_STATE, behavior);
        behavior.setPeekHeight(10);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        // The parcel is rewound so the creator reads from the start of what was written.
        parcel.setDataPosition(0);
        // The class-loader form of the creator is used, with this test's loader.
        BottomSheetSavedState restored = ((Parcelable.ClassLoaderCreator<BottomSheetSavedState>) BottomSheetSavedState.CREATOR)
                .createFromParcel(parcel, getClass().getClassLoader());
        // draggable was never set on the behavior and still comes back true.
        assertEquals(Arrays.asList(120, 24, true, false, true), Arrays.asList(restored.peekHeight, restored.expandedOffset,
                restored.hideable, restored.skipCollapsed, restored.draggable));
        assertSame(AbsSavedState.EMPTY_STATE, restored.getSuperState());
    }
}
