package pages;

/**
 * One chat message: type "1" is the user's own message, "2" a reply from support; text and the
 * time it was sent.
 */
public final class ChatMessage {
    public String type;
    public String text;
    public String time;
}
