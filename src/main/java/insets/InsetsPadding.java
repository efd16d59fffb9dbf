package insets;

/**
 * A view's padding, start/end relative to layout direction.
 */
public final class InsetsPadding {
    public int start;
    public int top;
    public int end;
    public int bottom;
}
