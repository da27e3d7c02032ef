package com.norritec.act_whatsnew;

import android.content.Context;
import android.util.Log;

import util.PrefHelper;

import java.util.ArrayList;

/**
 * One row of the "What's new" list. Its visibility is stored in preferences under "Item" followed
 * by its title.
 */
public class WhatsNewItem {
    public int type;
    public String title;
    public int iconRes;
    public boolean selected; //if item is selected. for multi selection only
    public boolean shown; // if this item is shown.

    public int group;
    Class activityClass;
    int listViewId;

    public WhatsNewItem(int type, int group, String title, int iconRes, Class activityClass, int listViewId) {
        this.type = type;
        this.group = group;
        this.title = title;
        // Entries start visible. loadShown later replaces this with the stored flag.
        this.shown = true; // default shown=true
        this.selected = false; // default not selected
        this.iconRes = iconRes;
        this.activityClass = activityClass;
        this.listViewId = listViewId;
    }

    /**
     * Mark every item of a list of WhatsNewItem objects as shown in SharedPreferences.
     *
     * @param context The context used to access SharedPreferences.
     * @param items   The list of WhatsNewItem objects to save.
     */
    public static void saveShown(Context context, ArrayList<WhatsNewItem> items) {
        for (int i = 0; i < items.size(); i++) {
            WhatsNewItem item = items.get(i);
            // Stores true whatever item.shown holds.
            PrefHelper.putBoolean(context,
                    "Item" + item.title,
                    true
            );
            items.set(i, item);
            Log.v("workshop", "Save_pref : idx=" + item.type + ", show=" + (item.shown ? "yes" : "no"));
        }
    }

    /**
     * Load the shown state of a list of WhatsNewItem objects from SharedPreferences.
     *
     * @param context The context used to access SharedPreferences.
     * @param items   The list of WhatsNewItem objects to load.
     */
    public static void loadShown(Context context, ArrayList<WhatsNewItem> items) {
        for (int i = 0; i < items.size(); i++) {
            WhatsNewItem item = items.get(i);
            // With no stored value the default is true, so an entry shows until hide writes false
            // for it.
            item.shown = PrefHelper.getBoolean(context,
                    "Item" + item.title,
                    true
            );
            items.set(i, item);
            Log.v("workshop", "load_pref : idx=" + item.type + ", show=" + (item.shown ? "yes" : "no"));
        }
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Only writes the preference. The caller removes the entry from any list it is in.
     */
    public void hide(Context context) {
        PrefHelper.putBoolean(context,
                "Item" + title,
                false
        );
    }
}
