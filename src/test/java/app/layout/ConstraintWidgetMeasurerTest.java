/*
 * Measures a child of a real ConstraintLayout through ConstraintWidgetMeasurer. The layout is
 * measured first so the child's layout params carry a ConstraintWidget, then the test fills the
 * measurer's width and height specs and a BasicMeasure.Measure by hand and reads back the measured
 * size. The second half checks the static rule for when an earlier measure spec can be reused.
 */
package app.layout;

import static org.junit.Assert.*;

import android.view.View;
import android.view.View.MeasureSpec;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.constraintlayout.widget.ConstraintLayout;

import testing.StubSession;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ConstraintWidgetMeasurerTest {
    @Before
    public void setUp() { StubSession.server(); }

    @Test
    public void measuresAChildOfARealConstraintLayout() {
        ConstraintLayout layout = new ConstraintLayout(RuntimeEnvironment.getApplication());
        View child = new View(layout.getContext());
        layout.addView(child, new ConstraintLayout.LayoutParams(120, 60));
        int width = MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        // Measuring the layout once gives the child its ConstraintWidget, which is read from the
        // layout params on the next line.
        layout.measure(width, height);
        ConstraintWidget widget = ((ConstraintLayout.LayoutParams) child.getLayoutParams()).getConstraintWidget();
        ConstraintWidgetMeasurer measurer = new ConstraintWidgetMeasurer(layout, layout);
        // measure reads the parent specs from these fields, so they are set before it is called.
        measurer.widthSpec = width;
        measurer.heightSpec = height;
        BasicMeasure.Measure measure = new BasicMeasure.Measure();
        measure.horizontalBehavior = DimensionBehaviour.FIXED;
        measure.horizontalDimension = 150;
        measure.verticalBehavior = DimensionBehaviour.WRAP_CONTENT;
        measure.verticalDimension = 60;
        // The widget's maximum height of 80 is what limits the wrapped height below.
        widget.mMatchConstraintMaxHeight = 80;
        measurer.measure(widget, measure);
        // fixed width as given; the wrapped height (at most 300) clamped to the maximum 80 and measured again
        assertEquals(150, measure.measuredWidth);
        assertEquals(80, measure.measuredHeight);
        // The clamp also flags the result for another solver pass.
        assertTrue(measure.measuredNeedsSolverPass);
        widget.setVisibility(View.GONE);
        // A GONE widget measures to zero in both directions, whatever the Measure held before.
        measurer.measure(widget, measure);
        assertEquals(0, measure.measuredWidth + measure.measuredHeight);

        int exact80 = MeasureSpec.makeMeasureSpec(80, MeasureSpec.EXACTLY);
        int atMost200 = MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST);
        // Two identical EXACTLY specs are reusable whatever the earlier measured size, here 10.
        assertTrue(ConstraintWidgetMeasurer.canReuseMeasureSpec(exact80, exact80, 10));
        // An earlier AT_MOST 200 spec can stand in for a new EXACTLY 80 only when the earlier
        // result was exactly 80; with 79 it cannot.
        assertTrue(ConstraintWidgetMeasurer.canReuseMeasureSpec(atMost200, exact80, 80));
        assertFalse(ConstraintWidgetMeasurer.canReuseMeasureSpec(atMost200, exact80, 79));
    }
}
