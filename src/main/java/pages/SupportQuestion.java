package pages;

/**
 * One entry of support_data, filled by ResponseCallback and shown by TicketDialog.
 */
public final class SupportQuestion {
    public String id;
    public String title;
    public String answer;
}
