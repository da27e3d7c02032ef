/*
 * Hosts the app's main menu: a grid of six feature tiles plus toolbar buttons for share, what's
 * new and about, each opening another activity. onCreate loads the layout, may prompt for a rating
 * and sets up the app's folders. It may also show the what's-new dialog, then fills the grid from
 * buildMenuItems; a tapped position indexes straight into menuItems. onResume puts the bundled
 * databases in place on every resume. File-manager results return through onActivityResult, keyed
 * by two request codes, and lead to a database restore or a file share. Back opens an exit
 * confirmation instead of leaving at once.
 */
package com.norritec.arduinoworkshop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.act_about.Activity_about_main;
import com.norritec.act_datasheet.Activity_datasheet;
import com.norritec.act_faq.Activity_faq_main;
import com.norritec.act_resource.Activity_resource;
import com.norritec.act_toolbox.Activity_toolbox;
import com.norritec.act_tutorial.tutorial_main.Activity_tutorial_main;
import com.norritec.act_whatsnew.Activity_whatsnew;
import com.norritec.fm.fileManager_activity;
import com.norritec.project.arduino.Activity_arduino_demo;

import database.CmosDb;
import database.DbHelper;
import database.IconDb;
import database.TtlDb;
import utils.ActivityHelper;
import helpers.FileShare;
import helpers.MessageBox;
import helpers.UrlHelper;
import store.StoreLinks;
import whatsnew.WhatsNewChecker;

import java.util.ArrayList;

public class Activity_main_gridview extends AppCompatActivity implements View.OnClickListener {
    Context context = this;
    /**
     * Application object, cast in onCreate; supplies folder paths and the activity registration
     * that showRatingDialog makes and onDestroy removes.
     */
    Myapp app;
    GridView gridView;
    ImageButton shareButton, whatsNewButton, infoButton;
    String folderName = "studio";
    /**
     * These two request codes let onActivityResult tell a restore pick from a share pick.
     */
    final int REQUEST_RESTORE_DB = 1000;
    final int REQUEST_PICK_FILE = 1001;
    MainGridAdapter adapter;
    ArrayList<MainMenuItem> menuItems;
    int pendingIndex = 0;
    /**
     * Ids given to each MainMenuItem. openItem picks by list position, which matches these values
     * only because buildMenuItems adds the items in this order.
     */
    final int ITEM_TUTORIAL = 0, ITEM_PROJECT = 1, ITEM_RESOURCE = 2, ITEM_TOOLS = 3, ITEM_DATASHEET = 4, ITEM_FAQ = 5;
    final int REQUEST_CODE_OTHER = 2000;
    WhatsNewChecker whatsNewChecker;

    /**
     * Registers the activity before checking whether to ask, so registration happens even when no
     * dialog appears; onDestroy undoes it. OK opens the store rating page and Later postpones the
     * prompt through UrlHelper.
     */
    private void showRatingDialog() {

        app.registerActivity(context, this);
        if (UrlHelper.shouldAskRating(context) == false) return;

        new AlertDialog.Builder(context)
                .setTitle(getString(R.string.app_name))
                .setIcon(R.drawable.ic_launcher)
                .setMessage(getString(R.string.RATE_DESC))
                .setPositiveButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        StoreLinks.openRatePage(context);
                    }
                })
                .setNegativeButton(getString(R.string.LATER), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UrlHelper.postponeRating(context);
                    }
                })
                .setCancelable(true)
                .show();
    }

    public void OnBtnAbout_Click(View view) {
        startActivity(new Intent(context, Activity_about_main.class));
    }

    public void OnBtnDataSheet_Click(View view) {
        startActivity(new Intent(context, Activity_datasheet.class));
    }

    public void OnBtnDemo_Click(View view) {
        openDemo();
    }

    public void OnBtnFAQ_Click(View view) {
        startActivity(new Intent(context, Activity_faq_main.class));
    }

    public void OnBtnOpenPrj_Click(View view) {
        startActivity(new Intent(context, Activity_tutorial_main.class));
    }

    public void OnBtnResource_Click(View view) {
        startActivity(new Intent(context, Activity_resource.class));
    }

    /**
     * Opens the file manager filtered to .db files at the app's default path; the chosen file
     * returns under REQUEST_RESTORE_DB.
     */
    public void OnBtnRestore_Click(View view) {
        Intent intent = new Intent(context, fileManager_activity.class);
        intent.putExtra("FILTER", "*.db");
        intent.putExtra("TITLE", getString(R.string.DATABASE_RESTORE));
        intent.putExtra("DEF_FILE_OR_PATH", app.getDefaultFilePath());
        startActivityForResult(intent, REQUEST_RESTORE_DB);
    }

    public void OnBtnShare_Click(View view) {
        shareFile();
    }

    public void OnBtnToolbox_Click(View view) {
        openToolbox();
    }

    public void OnBtnWhatsnew_Click(View view) {
        startActivity(new Intent(context, Activity_whatsnew.class));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key-down opens the exit dialog and is consumed, so it never closes the activity
        // directly; other keys pass through normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                showExitDialog();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Not cancelable, so the user must press a button: OK finishes the activity, Cancel just
     * closes the dialog, and the neutral button closes it and opens the store's more-apps page.
     */
    public void showExitDialog() {
        new AlertDialog.Builder(context)
                .setTitle(getString(R.string.app_name))
                .setIcon(R.drawable.ic_launcher)
                .setMessage(getString(R.string.EXIT_PROGRAM))
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setNeutralButton(getString(R.string.MORE_APP), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        StoreLinks.openMoreApps(context);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * The three toolbar buttons share this activity as their listener and are told apart in
     * onClick; the grid gets its item listener in onCreate.
     */
    public void bindViews() {
        shareButton = findViewById(R.id.ibtn_share);
        shareButton.setOnClickListener(this);

        whatsNewButton = findViewById(R.id.ibtn_whatsnew);
        whatsNewButton.setOnClickListener(this);

        infoButton = findViewById(R.id.ibtn_info);
        infoButton.setOnClickListener(this);

        gridView = this.findViewById(R.id.gv);
    }

    /**
     * Passes its settings as one Bundle of extras; the picked file comes back under
     * REQUEST_PICK_FILE and goes to importFile.
     */
    public void shareFile() {

        Intent intent = new Intent(context, fileManager_activity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 2);
        bundle.putString("FILTER", "*.*");
        bundle.putString("TITLE", getString(R.string.SELECT_A_FILE));
        bundle.putString("DEF_FILE_OR_PATH", app.getDefaultFilePath());
        bundle.putInt("FLAG", 1);
        bundle.putInt("APP_ICON_ID", R.drawable.ic_launcher);
        bundle.putString("APP_NAME", getString(R.string.app_name));
        bundle.putString("SDCARD_FOLDER", "Arduino_workshop");
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_PICK_FILE);

    }

    public void restoreDatabase(String db_path) {
        Log.v("workshop", "db path = " + db_path);

        // DbHelper.restore returns 0 on success; any other value shows the restore error message.
        int ret = DbHelper.restore(context, db_path);
        if (ret == 0) {
            MessageBox.show(context, getString(R.string.DATABASE_RESTORE), getString(R.string.DATABASE_RESTORE_COMPLETE));
        } else {
            MessageBox.show(context, getString(R.string.DATABASE_RESTORE), getString(R.string.DATABASE_RESTORE_ERROR));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String file_path = "";
        switch (requestCode) {

            case REQUEST_RESTORE_DB:
                if (resultCode == RESULT_OK) {
                    file_path = data.getStringExtra("FILENAME");
                    if (file_path == null) file_path = "";
                    if (file_path.length() != 0) {
                        restoreDatabase(file_path);
                    }
                }
                break;

            case REQUEST_PICK_FILE:
                if (resultCode == RESULT_OK) {
                    file_path = data.getStringExtra("FILENAME");
                    if (file_path == null) file_path = "";
                    if (file_path.length() != 0) {
                        importFile(file_path);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Checks the clicked view by identity against each bound button; a view that matches none
        // of them does nothing.
        if (shareButton == view) {
            this.OnBtnShare_Click(view);
        }
        if (whatsNewButton == view) {
            this.OnBtnWhatsnew_Click(view);
        }

        if (infoButton == view) {
            this.OnBtnAbout_Click(view);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Same column rule as onCreate: 3 columns in landscape, 2 otherwise.
        gridView.setNumColumns(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2);
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2_gridview);
        // app must be set before showRatingDialog, which calls app.registerActivity.
        app = (Myapp) getApplicationContext();

        showRatingDialog();

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        ActivityHelper.setupActivity(this);

        // Must run before the adapter and click listener are set on gridView below.
        bindViews();

        // The folders are set up before the log lines below read the resulting paths.
        app.initFolders(Myapp.getPrivateFolder(context));
        Log.v("workshop", "SDCard path = " + app.getSdcardPath());
        Log.v("workshop", "Private folder = " + Myapp.getPrivateFolder(context));
        Log.v("workshop", "Project folder = " + app.getProjectFolder());

        whatsNewChecker = new WhatsNewChecker(context);
        if (whatsNewChecker.hasNews()) {
            // load dialog
            showWhatsNew();
        }

        // The list is built before the adapter is created, so the grid shows it in that order.
        buildMenuItems();
        adapter = new MainGridAdapter(context, 0, menuItems);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used directly as the index into menuItems.
                openItem(position);
            }
        });

        int orientation = getResources().getConfiguration().orientation;
        gridView.setNumColumns(orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.unregisterActivity(context, this);
    }

    /**
     * Runs before super.onResume on every resume, not just the first. It prepares the TTL and CMOS
     * databases and copies each bundled one when needsCopy reports it is needed. icon.db is copied
     * only when it does not exist yet.
     */
    @Override
    protected void onResume() {
        // create db
        TtlDb.prepare(context);

        CmosDb.prepare(context);
        if (TtlDb.needsCopy(context)) DbHelper.copyFromRaw(context, R.raw.ttl, "ttl.db");
        if (CmosDb.needsCopy(context)) DbHelper.copyFromRaw(context, R.raw.cmos_4000, "cmos.db");

        //copy icon.db if missing
        if (!IconDb.exists(context)) {
            Log.d("workshop", "Myapp : copy icon.db from asset to private folder");
            DbHelper.copyFromRaw(context, R.raw.icon, "icon.db");
        }
        super.onResume();
    }

    public void importFile(String zip_path) {
        // Receives the path picked in shareFile and passes it to FileShare.share.
        FileShare.share(context, zip_path);
    }

    /*!
     * Function to display "What is new" dialog
     */
    public void showWhatsNew() {

        StringBuilder desc = new StringBuilder();
        ArrayList<String> ordered_list = whatsNewChecker.getMessages(context);

        // Walks the list from its end and keeps at most 10 messages, each on its own line. For
        // example, 15 messages give entries 14 down to 5.
        int cnt = 0;
        for (int i = ordered_list.size() - 1; i >= 0; i--) {
            String s = ordered_list.get(i);
            desc.append(cnt == 0 ? "" : "\n").append(s);
            cnt++;
            if (cnt == 10) break;
        }
        // OK closes the dialog without calling markWhatsNewSeen; only Check it out marks the news
        // seen and then opens the full what's-new screen.
        new AlertDialog.Builder(context)
                .setTitle("What's new")
                .setIcon(R.drawable.ic_launcher)
                .setMessage(desc.toString())
                .setPositiveButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setNeutralButton("Check it out", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        markWhatsNewSeen();
                        startActivity(new Intent(context, Activity_whatsnew.class));
                    }
                })
                .setCancelable(false)
                .show();


    }

    public void buildMenuItems() {
        // Replaces any earlier list with six entries whose order sets grid positions 0 to 5; each
        // pairs a label, a selector drawable and the activity to open.
        menuItems = new ArrayList<MainMenuItem>();
        menuItems.add(new MainMenuItem(ITEM_TUTORIAL, getString(R.string.TUTORIAL), R.drawable.btn_tutorial_selector, Activity_tutorial_main.class));
        menuItems.add(new MainMenuItem(ITEM_PROJECT, getString(R.string.PROJECT), R.drawable.btn_project_selector, Activity_arduino_demo.class));
        menuItems.add(new MainMenuItem(ITEM_RESOURCE, getString(R.string.RESOURCE), R.drawable.btn_resource_selector, Activity_resource.class));
        menuItems.add(new MainMenuItem(ITEM_TOOLS, getString(R.string.TOOLS), R.drawable.btn_toolbox_selector, Activity_toolbox.class));
        menuItems.add(new MainMenuItem(ITEM_DATASHEET, getString(R.string.DATASHHET), R.drawable.btn_datasheet_selector, Activity_datasheet.class));
        menuItems.add(new MainMenuItem(ITEM_FAQ, getString(R.string.FAQ), R.drawable.btn_faq_selector, Activity_faq_main.class));
    }

    public void openDemo() {
        startActivity(new Intent(context, Activity_arduino_demo.class));
    }

    public void openToolbox() {
        startActivity(new Intent(context, Activity_toolbox.class));
    }

    public void openItem(int index) {
        // Launches the activity class held by the tapped item; the index must lie within
        // menuItems.
        MainMenuItem item = menuItems.get(index);
        startActivity(new Intent(context, item.activityClass));
    }

    public void markWhatsNewSeen() {
        whatsNewChecker.markSeen(context);
    }
}
