package app.layout;

/**
 * Compares a child's edges with its parent's. flags holds four 4-bit groups, for child start vs
 * parent start (bits 0-3), child start vs parent end (4-7), child end vs parent start (8-11) and
 * child end vs parent end (12-15); in each group 1 allows greater, 2 equal, 4 less. A group with no
 * bit set is not checked. 24579 means the child lies wholly inside the parent.
 */
public final class ViewBounds {
    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    public boolean matches() {
        return allows(0, childStart, parentStart) && allows(4, childStart, parentEnd)
                && allows(8, childEnd, parentStart) && allows(12, childEnd, parentEnd);
    }

    private boolean allows(int shift, int child, int parent) {
        if ((flags & (7 << shift)) == 0) {
            return true;
        }
        int relation = child > parent ? 1 : child == parent ? 2 : 4;
        return (flags & (relation << shift)) != 0;
    }
}
