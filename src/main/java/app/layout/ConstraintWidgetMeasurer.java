/*
 * Measures one constraint-solver widget through its companion Android view and writes the size and
 * baseline into the solver's Measure object. Width and height behaviours become measure specs
 * derived from the parent specs and padding held in the fields, so a caller must set those before
 * measure runs. When cache optimization is on and the last recorded specs can be reused, the
 * widget's current size is returned without measuring. Otherwise the view is measured, the result
 * is clamped to min and max and, if direct optimization is off, fitted to the dimension ratio,
 * then measured again with exact specs if anything changed.
 */
package app.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Optimizer;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.constraintlayout.widget.SharedValues;
import androidx.constraintlayout.widget.VirtualLayout;

public final class ConstraintWidgetMeasurer {
    /**
     * Parent height measure spec from which every non-fixed child height spec is derived.
     */
    public int heightSpec;
    public final ConstraintLayout hostLayout;
    public final ConstraintLayout containerLayout;
    /**
     * offsetX and offsetY are summed and used as the vertical padding passed to
     * getChildMeasureSpec.
     */
    public int offsetX;
    public int offsetY;
    /**
     * parentWidth is used as the horizontal padding for child width specs.
     */
    public int parentWidth;
    public int parentHeight;
    /**
     * Parent width measure spec from which every non-fixed child width spec is derived.
     */
    public int widthSpec;

    public ConstraintWidgetMeasurer(ConstraintLayout layout, ConstraintLayout container) {
        this.hostLayout = layout;
        this.containerLayout = container;
    }

    // An exact new spec can reuse an at-most/unspecified measurement of the same size.
    public static boolean canReuseMeasureSpec(int lastSpec, int spec, int currentSize) {
        // Identical specs are always reusable, whatever their modes.
        if (lastSpec == spec) return true;
        int lastMode = View.MeasureSpec.getMode(lastSpec);
        int mode = View.MeasureSpec.getMode(spec);
        int size = View.MeasureSpec.getSize(spec);
        // Example: a last AT_MOST 200 spec and a new EXACTLY 150 spec are reusable only when the
        // widget's current size is 150; a new spec in any mode other than EXACTLY returns false.
        if (mode != View.MeasureSpec.EXACTLY || (lastMode != View.MeasureSpec.AT_MOST && lastMode != View.MeasureSpec.UNSPECIFIED) || currentSize != size) return false;
        return true;
    }

    public final void measure(ConstraintWidget widget, BasicMeasure.Measure measureResult) {
        int widthSpecValue;
        int heightSpecValue;
        int clampedWidth;
        int clampedHeight;
        int baselineValue;
        if (widget == null) return;
        // Gone widgets measure as zero. Behaviours are numbered FIXED=1, WRAP_CONTENT=2, MATCH_CONSTRAINT=3, MATCH_PARENT=4.
        if (widget.getVisibility() == View.GONE) {
            measureResult.measuredWidth = 0;
            measureResult.measuredHeight = 0;
            measureResult.measuredBaseline = 0;
            return;
        }
        if (widget.getParent() == null) return;
        SharedValues sharedValues = ConstraintLayout.getSharedValues();
        final ConstraintLayout constraintLayout = this.hostLayout;
        constraintLayout.getClass();
        // Turns the behaviour ordinal into the 1-based codes of the comment above; the mode
        // switches below subtract one again, so there 0 is FIXED and 3 is MATCH_PARENT.
        int horizontalMeasure = measureResult.horizontalBehavior.ordinal() + 1;
        int verticalMeasure = measureResult.verticalBehavior.ordinal() + 1;
        int widthValue = measureResult.horizontalDimension;
        int heightValue = measureResult.verticalDimension;
        int totalVerticalPadding = offsetX + offsetY;
        int totalHorizontalPadding = parentWidth;
        // The companion object is the Android view this widget measures; its measured size is
        // compared with the widget's own size below.
        View widgetView = (View) widget.getCompanionWidget();
        int horizontalConstraintMode = horizontalMeasure - 1;
        final ConstraintAnchor widgetLeft = widget.mLeft;
        final ConstraintAnchor widgetRight = widget.mRight;
        // FIXED width becomes an exact spec of the requested dimension; WRAP_CONTENT and
        // MATCH_CONSTRAINT start from a wrap-content child spec; MATCH_PARENT uses a match-parent
        // child spec with the left and right anchor margins added to the padding.
        if (horizontalConstraintMode != 0) {
            if (horizontalConstraintMode != 1) {
                if (horizontalConstraintMode != 2) {
                    if (horizontalConstraintMode == 3) {
                        final int parentMeasureSpec = widthSpec;
                        int rightMargin = widgetRight != null ? widgetRight.mMargin : 0;
                        widthSpecValue = ViewGroup.getChildMeasureSpec(parentMeasureSpec, totalHorizontalPadding + (widgetLeft != null ? rightMargin + widgetLeft.mMargin : rightMargin), ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        widthSpecValue = 0;
                    }
                } else {
                    widthSpecValue = ViewGroup.getChildMeasureSpec(widthSpec, totalHorizontalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    boolean widthWraps = widget.mMatchConstraintDefaultWidth == 1;
                    int measureStrategy = measureResult.measureStrategy;
                    // With strategy 1 or 2 a MATCH_CONSTRAINT width is pinned exactly to the
                    // widget's current width, except when the strategy is 1, the default width
                    // mode is 1, the view's measured height differs from the widget's height and
                    // the width is not resolved.
                    if (measureStrategy == 1 || measureStrategy == 2) {
                        boolean matchesCurrent = widgetView.getMeasuredHeight() == widget.getHeight();
                        if (measureResult.measureStrategy == 2 || !widthWraps || (widthWraps && matchesCurrent) || widget.isResolvedHorizontally()) {
                            widthSpecValue = View.MeasureSpec.makeMeasureSpec(widget.getWidth(), View.MeasureSpec.EXACTLY);
                        }
                    }
                }
            } else {
                widthSpecValue = ViewGroup.getChildMeasureSpec(widthSpec, totalHorizontalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            widthSpecValue = View.MeasureSpec.makeMeasureSpec(widthValue, View.MeasureSpec.EXACTLY);
        }
        int continuousHeight = verticalMeasure - 1;
        // Height follows the same mapping; its MATCH_CONSTRAINT case tests the view's measured
        // width and the vertical resolution flag instead.
        if (continuousHeight != 0) {
            if (continuousHeight != 1) {
                if (continuousHeight == 2) {
                    heightSpecValue = ViewGroup.getChildMeasureSpec(heightSpec, totalVerticalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
                    boolean heightWraps = widget.mMatchConstraintDefaultHeight == 1;
                    int measureStrategy = measureResult.measureStrategy;
                    if (measureStrategy == 1 || measureStrategy == 2) {
                        boolean matchesCurrent = widgetView.getMeasuredWidth() == widget.getWidth();
                        if (measureResult.measureStrategy == 2 || !heightWraps || (heightWraps && matchesCurrent) || widget.isResolvedVertically()) {
                            heightSpecValue = View.MeasureSpec.makeMeasureSpec(widget.getHeight(), View.MeasureSpec.EXACTLY);
                        }
                    }
                } else if (continuousHeight != 3) {
                    heightSpecValue = 0;
                } else {
                    // For MATCH_PARENT height the top and bottom anchor margins are added to the
                    // vertical padding, gated by the same right and left anchor null checks used
                    // for width.
                    int topMargin = widgetRight != null ? widget.mTop.mMargin : 0;
                    totalVerticalPadding += widgetLeft != null ? topMargin + widget.mBottom.mMargin : topMargin;
                    heightSpecValue = ViewGroup.getChildMeasureSpec(heightSpec, totalVerticalPadding, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            } else {
                heightSpecValue = ViewGroup.getChildMeasureSpec(heightSpec, totalVerticalPadding, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            heightSpecValue = View.MeasureSpec.makeMeasureSpec(heightValue, View.MeasureSpec.EXACTLY);
        }
        final ConstraintWidgetContainer parentContainer = (ConstraintWidgetContainer) widget.getParent();
        if (parentContainer != null) {
            int containerMeasureStrategy = constraintLayout.getOptimizationLevel();
            // Reuse needs cache-measures optimization on, the view's measured width, height and
            // baseline equal to the widget's, both sizes smaller than the parent container's, no
            // pending measure request, and both new specs accepted by canReuseMeasureSpec against
            // the last recorded ones.
            if (Optimizer.enabled(containerMeasureStrategy, Optimizer.OPTIMIZATION_CACHE_MEASURES) && widgetView.getMeasuredWidth() == widget.getWidth() && widgetView.getMeasuredWidth() < parentContainer.getWidth() && widgetView.getMeasuredHeight() == widget.getHeight() && widgetView.getMeasuredHeight() < parentContainer.getHeight() && widgetView.getBaseline() == widget.getBaselineDistance() && !widget.isMeasureRequested() && canReuseMeasureSpec(widget.getLastHorizontalMeasureSpec(), widthSpecValue, widget.getWidth()) && canReuseMeasureSpec(widget.getLastVerticalMeasureSpec(), heightSpecValue, widget.getHeight())) {
                measureResult.measuredWidth = widget.getWidth();
                measureResult.measuredHeight = widget.getHeight();
                measureResult.measuredBaseline = widget.getBaselineDistance();
                return;
            }
        }
        // Code 3 is MATCH_CONSTRAINT and codes 1 and 4 are FIXED and MATCH_PARENT, so a ratio
        // derives a match-constraint side from a side sized as FIXED or MATCH_PARENT.
        boolean horizontalFixed = horizontalMeasure == 3;
        boolean verticalFixed = verticalMeasure == 3;
        boolean verticalWrapping = verticalMeasure == 4 || verticalMeasure == 1;
        boolean horizontalWrapping = horizontalMeasure == 4 || horizontalMeasure == 1;
        boolean horizontalRatio = horizontalFixed && widget.mDimensionRatio > 0.0f;
        boolean verticalRatio = verticalFixed && widget.mDimensionRatio > 0.0f;
        if (widgetView == null) return;
        ConstraintLayout.LayoutParams widgetLayoutParams = (ConstraintLayout.LayoutParams) widgetView.getLayoutParams();
        int strategy = measureResult.measureStrategy;
        // With a strategy other than 1 or 2 and both sides MATCH_CONSTRAINT in default mode 0, the
        // view is not measured at all and reports zero size and zero baseline.
        if (strategy != 1 && strategy != 2 && horizontalFixed && widget.mMatchConstraintDefaultWidth == 0 && verticalFixed && widget.mMatchConstraintDefaultHeight == 0) {
            clampedHeight = 0;
            baselineValue = 0;
            clampedWidth = 0;
        } else {
            // A VirtualLayout view paired with a core VirtualLayout widget measures through the
            // onMeasure overload that takes the widget; every other view uses a plain measure
            // call.
            if (widgetView instanceof VirtualLayout) {
                if (widget instanceof androidx.constraintlayout.core.widgets.VirtualLayout) {
                    androidx.constraintlayout.core.widgets.VirtualLayout virtualWidget = (androidx.constraintlayout.core.widgets.VirtualLayout) widget;
                    VirtualLayout virtualLayout = (VirtualLayout) widgetView;
                    virtualLayout.onMeasure(virtualWidget, widthSpecValue, heightSpecValue);
                } else {
                    widgetView.measure(widthSpecValue, heightSpecValue);
                }
            } else {
                widgetView.measure(widthSpecValue, heightSpecValue);
            }
            // Recording the specs and clearing the request flag is what lets a later call pass the
            // reuse test above.
            widget.setLastMeasureSpec(widthSpecValue, heightSpecValue);
            widget.setMeasureRequested(false);
            int measuredWidth = widgetView.getMeasuredWidth();
            int measuredHeight = widgetView.getMeasuredHeight();
            baselineValue = widgetView.getBaseline();
            // Only positive limits apply: with min 100 and max 300 a measured 80 becomes 100 and
            // 400 becomes 300, while a limit of 0 leaves that side unclamped.
            int minWidth = widget.mMatchConstraintMinWidth;
            if (minWidth > 0) {
                clampedWidth = Math.max(minWidth, measuredWidth);
            } else {
                clampedWidth = measuredWidth;
            }
            int maxWidth = widget.mMatchConstraintMaxWidth;
            if (maxWidth > 0) {
                clampedWidth = Math.min(maxWidth, clampedWidth);
            }
            int minHeight = widget.mMatchConstraintMinHeight;
            if (minHeight > 0) {
                clampedHeight = Math.max(minHeight, measuredHeight);
            } else {
                clampedHeight = measuredHeight;
            }
            int maxHeight = widget.mMatchConstraintMaxHeight;
            if (maxHeight > 0) {
                clampedHeight = Math.min(maxHeight, clampedHeight);
            }
            // Ratio sizing rounds half up: ratio 2.0 and clamped height 50 give width (int)(100.0
            // + 0.5) = 100; in the vertical case width 101 gives height (int)(50.5 + 0.5) = 51.
            if (!Optimizer.enabled(constraintLayout.getOptimizationLevel(), Optimizer.OPTIMIZATION_DIRECT)) {
                if (horizontalRatio && verticalWrapping) {
                    clampedWidth = (int) ((((float) clampedHeight) * widget.mDimensionRatio) + 0.5f);
                } else if (verticalRatio && horizontalWrapping) {
                    clampedHeight = (int) ((((float) clampedWidth) / widget.mDimensionRatio) + 0.5f);
                }
            }
            // Measure again with exact specs when clamping or the ratio changed the size.
            if (measuredWidth != clampedWidth || measuredHeight != clampedHeight) {
                // Only the changed side gets a new EXACTLY spec and the other keeps its earlier
                // spec; the view's result after this second measure is taken as final and is not
                // clamped again.
                if (measuredWidth != clampedWidth) {
                    widthSpecValue = View.MeasureSpec.makeMeasureSpec(clampedWidth, View.MeasureSpec.EXACTLY);
                }
                if (measuredHeight != clampedHeight) {
                    heightSpecValue = View.MeasureSpec.makeMeasureSpec(clampedHeight, View.MeasureSpec.EXACTLY);
                }
                widgetView.measure(widthSpecValue, heightSpecValue);
                widget.setLastMeasureSpec(widthSpecValue, heightSpecValue);
                widget.setMeasureRequested(false);
                clampedWidth = widgetView.getMeasuredWidth();
                clampedHeight = widgetView.getMeasuredHeight();
                baselineValue = widgetView.getBaseline();
            }
        }
        // A baseline of -1 means the view reported none; the widget's layout params can still
        // force hasBaseline to true.
        boolean hasBaseline = baselineValue != -1;
        // The solver needs another pass when the final size differs from the dimensions it asked
        // for, or when a known baseline differs from the widget's stored baseline distance.
        measureResult.measuredNeedsSolverPass = clampedWidth != measureResult.horizontalDimension || clampedHeight != measureResult.verticalDimension;
        if (widgetLayoutParams.getConstraintWidget().getHasBaseline()) hasBaseline = true;
        if (hasBaseline && baselineValue != -1 && widget.getBaselineDistance() != baselineValue) {
            measureResult.measuredNeedsSolverPass = true;
        }
        measureResult.measuredWidth = clampedWidth;
        measureResult.measuredHeight = clampedHeight;
        measureResult.measuredHasBaseline = hasBaseline;
        measureResult.measuredBaseline = baselineValue;
    }
}
