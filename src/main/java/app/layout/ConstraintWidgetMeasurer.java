package app.layout;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layout.e_2;
import app.layout.s_2;
import app.layout.t_2;

public final class ConstraintWidgetMeasurer {
    public int heightSpec;
    public final ConstraintLayout hostLayout;
    public final ConstraintLayout containerLayout;
    public int offsetX;
    public int offsetY;
    public int parentWidth;
    public int parentHeight;
    public int widthSpec;

    public ConstraintWidgetMeasurer(ConstraintLayout layout, ConstraintLayout container) {
        this.hostLayout = layout;
        this.containerLayout = container;
    }

    // An exact new spec can reuse an at-most/unspecified measurement of the same size.
    public static boolean canReuseMeasureSpec(int spec0, int spec1, int currentSize) {
        if (spec0 == spec1) return true;
        int mode0 = View.MeasureSpec.getMode(spec0);
        int mode1 = View.MeasureSpec.getMode(spec1);
        int size1 = View.MeasureSpec.getSize(spec1);
        if (mode1 != 1073741824 || (mode0 != Integer.MIN_VALUE && mode0 != 0) || currentSize != size1) return false;
        return true;
    }

    public final void measure(u.d widget, v.b_2 measureResult) {
        int widthSpecValue;
        int heightSpecValue;
        int clampedWidth;
        int clampedHeight;
        int baselineValue;
        if (widget == null) return;
        // Gone widgets measure as zero.
        if (widget.g0 == 8) {
            measureResult.e = 0;
            measureResult.f = 0;
            measureResult.g = 0;
            return;
        }
        if (widget.T == null) return;
        s_2 sharedValues = ConstraintLayout.w;
        final ConstraintLayout constraintLayout = this.hostLayout;
        constraintLayout.getClass();
        int horizontalMeasure = measureResult.a;
        int verticalMeasure = measureResult.b;
        int widthValue = measureResult.c;
        int heightValue = measureResult.d;
        int totalVerticalPadding = offsetX + offsetY;
        int totalHorizontalPadding = parentWidth;
        View widgetView = (View) widget.f0;
        int horizontalConstraintMode = s.e_2.b(horizontalMeasure);
        final u.c_2 widgetLeft = widget.K;
        final u.c_2 widgetRight = widget.I;
        if (horizontalConstraintMode != 0) {
            if (horizontalConstraintMode != 1) {
                if (horizontalConstraintMode != 2) {
                    if (horizontalConstraintMode == 3) {
                        final int parentMeasureSpec = widthSpec;
                        int rightMargin = widgetRight != null ? widgetRight.g : 0;
                        widthSpecValue = ViewGroup.getChildMeasureSpec(parentMeasureSpec, totalHorizontalPadding + (widgetLeft != null ? rightMargin + widgetLeft.g : rightMargin), -1);
                    } else {
                        widthSpecValue = 0;
                    }
                } else {
                    widthSpecValue = ViewGroup.getChildMeasureSpec(widthSpec, totalHorizontalPadding, -2);
                    boolean widthWraps = widget.r == 1;
                    int measureStrategy = measureResult.j;
                    if (measureStrategy == 1 || measureStrategy == 2) {
                        boolean matchesCurrent = widgetView.getMeasuredHeight() == widget.k();
                        if (measureResult.j == 2 || !widthWraps || (widthWraps && matchesCurrent) || widget.A()) {
                            widthSpecValue = View.MeasureSpec.makeMeasureSpec(widget.q(), 1073741824);
                        }
                    }
                }
            } else {
                widthSpecValue = ViewGroup.getChildMeasureSpec(widthSpec, totalHorizontalPadding, -2);
            }
        } else {
            widthSpecValue = View.MeasureSpec.makeMeasureSpec(widthValue, 1073741824);
        }
        int continuousHeight = s.e_2.b(verticalMeasure);
        if (continuousHeight != 0) {
            if (continuousHeight != 1) {
                if (continuousHeight == 2) {
                    heightSpecValue = ViewGroup.getChildMeasureSpec(heightSpec, totalVerticalPadding, -2);
                    boolean heightWraps = widget.s_3 == 1;
                    int measureStrategy = measureResult.j;
                    if (measureStrategy == 1 || measureStrategy == 2) {
                        boolean matchesCurrent = widgetView.getMeasuredWidth() == widget.q();
                        if (measureResult.j == 2 || !heightWraps || (heightWraps && matchesCurrent) || widget.B()) {
                            heightSpecValue = View.MeasureSpec.makeMeasureSpec(widget.k(), 1073741824);
                        }
                    }
                } else if (continuousHeight != 3) {
                    heightSpecValue = 0;
                } else {
                    int topMargin = widgetRight != null ? widget.J.g : 0;
                    totalVerticalPadding += widgetLeft != null ? topMargin + widget.L.g : topMargin;
                    heightSpecValue = ViewGroup.getChildMeasureSpec(heightSpec, totalVerticalPadding, -1);
                }
            } else {
                heightSpecValue = ViewGroup.getChildMeasureSpec(heightSpec, totalVerticalPadding, -2);
            }
        } else {
            heightSpecValue = View.MeasureSpec.makeMeasureSpec(heightValue, 1073741824);
        }
        final u.e_2 parentContainer = (u.e_2) widget.T;
        if (parentContainer != null) {
            int containerMeasureStrategy = constraintLayout.p;
            if (u.j_2.c(containerMeasureStrategy, 256) && widgetView.getMeasuredWidth() == widget.q() && widgetView.getMeasuredWidth() < parentContainer.q() && widgetView.getMeasuredHeight() == widget.k() && widgetView.getMeasuredHeight() < parentContainer.k() && widgetView.getBaseline() == widget.a0 && !widget.z() && canReuseMeasureSpec(widget.G, widthSpecValue, widget.q()) && canReuseMeasureSpec(widget.H, heightSpecValue, widget.k())) {
                measureResult.e = widget.q();
                measureResult.f = widget.k();
                measureResult.g = widget.a0;
                return;
            }
        }
        boolean horizontalFixed = horizontalMeasure == 3;
        boolean verticalFixed = verticalMeasure == 3;
        boolean verticalWrapping = verticalMeasure == 4 || verticalMeasure == 1;
        boolean horizontalWrapping = horizontalMeasure == 4 || horizontalMeasure == 1;
        boolean horizontalRatio = horizontalFixed && widget.W > 0.0f;
        boolean verticalRatio = verticalFixed && widget.W > 0.0f;
        if (widgetView == null) return;
        e_2 widgetLayoutParams = (e_2) widgetView.getLayoutParams();
        int strategy = measureResult.j;
        if (strategy != 1 && strategy != 2 && horizontalFixed && widget.r == 0 && verticalFixed && widget.s_3 == 0) {
            clampedHeight = 0;
            baselineValue = 0;
            clampedWidth = 0;
        } else {
            if (widgetView instanceof t_2) {
                if (widget instanceof u.g) {
                    u.g virtualWidget = (u.g) widget;
                    t_2 virtualLayout = (t_2) widgetView;
                    virtualLayout.j(virtualWidget, widthSpecValue, heightSpecValue);
                } else {
                    widgetView.measure(widthSpecValue, heightSpecValue);
                }
            } else {
                widgetView.measure(widthSpecValue, heightSpecValue);
            }
            widget.G = widthSpecValue;
            widget.H = heightSpecValue;
            widget.g = false;
            int measuredWidth = widgetView.getMeasuredWidth();
            int measuredHeight = widgetView.getMeasuredHeight();
            baselineValue = widgetView.getBaseline();
            int minWidth = widget.u_3;
            if (minWidth > 0) {
                clampedWidth = Math.max(minWidth, measuredWidth);
            } else {
                clampedWidth = measuredWidth;
            }
            int maxWidth = widget.v_3;
            if (maxWidth > 0) {
                clampedWidth = Math.min(maxWidth, clampedWidth);
            }
            int minHeight = widget.x;
            if (minHeight > 0) {
                clampedHeight = Math.max(minHeight, measuredHeight);
            } else {
                clampedHeight = measuredHeight;
            }
            int maxHeight = widget.y;
            if (maxHeight > 0) {
                clampedHeight = Math.min(maxHeight, clampedHeight);
            }
            if (!u.j_2.c(constraintLayout.p, 1)) {
                if (horizontalRatio && verticalWrapping) {
                    clampedWidth = (int) ((((float) clampedHeight) * widget.W) + 0.5f);
                } else if (verticalRatio && horizontalWrapping) {
                    clampedHeight = (int) ((((float) clampedWidth) / widget.W) + 0.5f);
                }
            }
            // Measure again with exact specs when clamping or the ratio changed the size.
            if (measuredWidth != clampedWidth || measuredHeight != clampedHeight) {
                if (measuredWidth != clampedWidth) {
                    widthSpecValue = View.MeasureSpec.makeMeasureSpec(clampedWidth, 1073741824);
                }
                if (measuredHeight != clampedHeight) {
                    heightSpecValue = View.MeasureSpec.makeMeasureSpec(clampedHeight, 1073741824);
                }
                widgetView.measure(widthSpecValue, heightSpecValue);
                widget.G = widthSpecValue;
                widget.H = heightSpecValue;
                widget.g = false;
                clampedWidth = widgetView.getMeasuredWidth();
                clampedHeight = widgetView.getMeasuredHeight();
                baselineValue = widgetView.getBaseline();
            }
        }
        boolean hasBaseline = baselineValue != -1;
        measureResult.i = clampedWidth != measureResult.c || clampedHeight != measureResult.d;
        if (widgetLayoutParams.c0) hasBaseline = true;
        if (hasBaseline && baselineValue != -1 && widget.a0 != baselineValue) {
            measureResult.i = true;
        }
        measureResult.e = clampedWidth;
        measureResult.f = clampedHeight;
        measureResult.h = hasBaseline;
        measureResult.g = baselineValue;
    }
}
