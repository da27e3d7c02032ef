/*
 * Application-wide state: the list of registered activities and three folder paths. The paths
 * start empty and stay empty until initFolders runs. getSdcardPath, getProjectFolder and
 * getDefaultFilePath return whatever initFolders last stored.
 */
package com.norritec.arduinoworkshop;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * The application: keeps the list of live activities and the app's folders.
 */
public class Myapp extends Application {
    /**
     * Holds strong references until unregisterActivity is called.
     */
    ArrayList<Activity> activities = new ArrayList<>();
    String privateFolder = "";
    String sdcardPath = "";
    String projectFolder = "";

    public void registerActivity(Context context, Activity activity) {
        // The contains check keeps an activity from being listed twice if it registers again; the
        // context argument is not read.
        if (!activities.contains(activity)) activities.add(activity);
    }

    public void unregisterActivity(Context context, Activity activity) {
        // Does nothing when the activity was never registered.
        activities.remove(activity);
    }

    /**
     * Static, so it works before any Myapp state exists; it does not touch privateFolder.
     */
    public static String getPrivateFolder(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Remembers the private folder and creates the external files folder and the project folder.
     */
    public void initFolders(String privateFolder) {
        this.privateFolder = privateFolder;
        File external = getExternalFilesDir(null);
        // Falls back to the private folder when getExternalFilesDir returns null, as it does when
        // no shared storage is available.
        sdcardPath = (external != null ? external : new File(privateFolder)).getAbsolutePath();
        File projects = new File(privateFolder, "projects");
        // Creates missing parent folders too; an existing folder is left as it is, and the result
        // is not checked.
        projects.mkdirs();
        projectFolder = projects.getAbsolutePath();
    }

    public String getSdcardPath() {
        return sdcardPath;
    }

    public String getProjectFolder() {
        return projectFolder;
    }

    /**
     * Same value as getProjectFolder.
     */
    public String getDefaultFilePath() {
        return projectFolder;
    }
}
