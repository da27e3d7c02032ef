/*
 * Holds one tutorial topic as plain public fields: the display title, the asset page path and the
 * drawable resource for its icon.
 */
package langlist;

/**
 * One topic of a language tutorial: its title, its asset page and its icon.
 */
public class LangItem {
    public String title;
    public String htmlPath;
    public int iconRes;

    public LangItem(String title, String htmlPath, int iconRes) {
        this.title = title;
        this.htmlPath = htmlPath;
        this.iconRes = iconRes;
    }
}
