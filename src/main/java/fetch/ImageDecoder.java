package fetch;

/**
 * Receives the outcome of a fetch.
 */
public interface ImageDecoder {
    void onDataLoaded(Object data);

    void onDataFailed(Exception exception);
}
