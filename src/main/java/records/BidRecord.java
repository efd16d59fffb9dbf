package records;

/**
 * One chat message: type "1" is the user's own message, "2" a reply from support; label is the
 * text and value the time.
 */
public final class BidRecord {
    public String type;
    public String label;
    public String value;
}
