package app.layout;

/**
 * A slot whose index moves as slots are inserted or removed before it.
 */
public final class Slot {
    public int index;

    public Slot(int index) {
        this.index = index;
    }
}
