package pages;

/**
 * One how-to-play language from the content array: English name, name in its own script, id.
 */
public final class LanguageItem {
    public String english;
    public String original;
    public String id;
}
