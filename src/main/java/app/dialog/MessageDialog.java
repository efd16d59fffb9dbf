package app.dialog;

/** The message dialog under the name some callers use. */
public class MessageDialog extends ActionCallback {
    public MessageDialog(String msg, String status) {
        super(msg, status);
    }
}
