package app.notify;

/**
 * Told on its handler's thread how a request ended.
 */
public interface Notifier {
    void onSuccess(Object value);

    void onFailure(int code);
}
