package records;

/**
 * A row of two texts (a notice or a how-to-play video): title and subtitle.
 */
public final class ResultRecord {
    public String title;
    public String subtitle;
}
