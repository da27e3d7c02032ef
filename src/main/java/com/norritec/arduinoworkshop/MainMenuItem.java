/*
 * Plain holder whose public fields are set by the constructor and stored as given. activityClass
 * is a raw Class.
 */
package com.norritec.arduinoworkshop;

/**
 * One section of the home screen grid: its icon, its title and the screen it opens.
 */
public class MainMenuItem {
    public int id;
    public String title;
    public int iconRes;
    public Class activityClass;

    public MainMenuItem(int id, String title, int iconRes, Class activityClass) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
        this.activityClass = activityClass;
    }
}
