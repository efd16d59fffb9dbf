package common;

/**
 * A solver variable with its nine goal strengths.
 */
public final class Variable {
    public final String name;
    public final float[] strengths = new float[9];

    public Variable(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
