/*
 * Public mutable fields, set by the constructor and stored exactly as given, with no checks.
 */
package adkit;

/**
 * One ad of the wall: an app of the maker with its icon, texts, store link and package name.
 */
public class AdItem {
    public int iconResId;
    public String title;
    public String description;
    public String link;
    public String packageName;

    public AdItem(int iconResId, String title, String description, String link, String packageName) {
        this.iconResId = iconResId;
        this.title = title;
        this.description = description;
        this.link = link;
        this.packageName = packageName;
    }
}
