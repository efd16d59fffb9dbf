package media;

/**
 * Holds the screenshot picker dialog and its views: firstOption the camera, secondOption the
 * gallery and closeView the close button. Callers cast them back to Dialog and ImageView.
 */
public final class ImageDialogHolder {
    public Object dialog;
    public Object firstOption;
    public Object secondOption;
    public Object closeView;
}
