/*
 * Describes a tutorial list row that starts an activity. htmlPath and launchesActivity are public,
 * so a caller can switch a row to a web page after construction.
 */
package tutoriallist;

/**
 * One row of a tutorial list: an icon, a title and the activity the row opens.
 */
public class ArduinoItem {
    public int iconRes;
    public String title;
    public Class activityClass;
    /**
     * True for an item made with an activity class; the caller then starts activityClass instead
     * of opening htmlPath in a web view.
     */
    public boolean launchesActivity;
    public String htmlPath;

    public ArduinoItem(int iconRes, String title, Class activityClass) {
        this.iconRes = iconRes;
        this.title = title;
        this.activityClass = activityClass;
        this.launchesActivity = true;
        // The only constructor always sets launchesActivity true and htmlPath empty. A web-page
        // row needs both fields reassigned, as the tests do.
        this.htmlPath = "";
    }
}
