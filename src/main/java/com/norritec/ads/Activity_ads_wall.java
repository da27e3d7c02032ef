/*
 * Shows a full-screen wall of ad rows that re-fills itself with fresh random ads on a timer until
 * the user taps the close image. onCreate reads optional extras, builds the catalog and theme, and
 * works out how many rows fit the screen height. It resolves preferred packages to catalog
 * indices, builds the rows with addRow and fills them once with refreshAds. Two java.util.Timer
 * tasks run on background threads and post back to the UI thread: one calls rotateAds every
 * intervalSeconds, the other reveals the close bar after delaySeconds. The per-row view arrays,
 * preferredIndices and chosenIndices all have length count and are indexed by row.
 */
package com.norritec.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norritec.arduinoworkshop.R;

import adkit.AdItem;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import adsource.AdCatalog;
import adsource.ThemeColors;
import helpers.UrlHelper;

public class Activity_ads_wall extends Activity {
    Context context = this;
    final String logTag = "ads";
    TextView[] titleViews, descViews;
    ImageView[] iconViews;
    LinearLayout[] rowViews;
    LinearLayout[] textLayouts;
    LinearLayout container;
    LinearLayout closeBar;
    boolean started = false;
    Timer refreshTimer, hideTimer;
    RefreshTask refreshTask;
    ShowCloseBarTask hideTask;
    /**
     * Per row: before the first refresh, the catalog index of that row's preferred package (-1
     * when the row has none); after each refresh, the index the row last showed, so the next draw
     * can avoid repeating it.
     */
    int[] preferredIndices;
    /**
     * Catalog index each row shows in the current round; refreshAds also stores it as the row's
     * view tag for the click listener.
     */
    int[] chosenIndices;
    /**
     * Seconds between rotations, also used as the first delay; replaced by the TimerIntervalChange
     * extra when present.
     */
    int intervalSeconds = 8;
    /**
     * Seconds before the close bar appears, where 0 shows it at once; replaced by the
     * DelayCloseButton extra when present.
     */
    int delaySeconds = 4;
    Animation fadeAnim;
    int count;
    /**
     * True only until the first refreshAds call, which puts preferred ads in the leading rows.
     */
    boolean usePreferred;
    boolean englishOnly = true;
    String[] preferPackages;
    AdCatalog adData;
    ThemeColors theme;

    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            // Timer calls run() on its own background thread, so the view changes in rotateAds are
            // posted to the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    rotateAds();
                }
            });
        }
    }
    /**
     * Fires once in effect: showCloseBar cancels this task and its timer on the first run, although
     * it is scheduled at a fixed rate.
     */
    class ShowCloseBarTask extends TimerTask{
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCloseBar();
                }
            });
        }
    }
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer set in refreshAds, unboxed here; the range check skips any
            // index outside the catalog.
            int idx=(int)(v.getTag());
            if (idx >=0 && idx <adData.items.size()) {
                AdItem item= adData.items.get(idx);
                UrlHelper.openUrl(context, item.link);
            }
        }
    };

    /**
     * Appends a 15 dp spacer and then a 50 dp clickable row to container, 65 dp in all, which is
     * the per-row height onCreate divides the screen by. The row holds a 44 dp icon beside a
     * vertical title and description pair, and its views go into index i of the per-row arrays.
     * Text starts empty until refreshAds fills it.
     */
    public void addRow(int i){
        //spacer
        LinearLayout ll=new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll_spacer_params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(15));
        ll.setLayoutParams(ll_spacer_params);
        container.addView(ll);

        //main row
        rowViews[i]=new LinearLayout(this);
        rowViews[i].setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams ll_params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(50));
        rowViews[i].setLayoutParams(ll_params);
        rowViews[i].setPadding(dpToPx(8), 0, dpToPx(8), 0);
        rowViews[i].setBackgroundColor(Color.TRANSPARENT);
        rowViews[i].setOnClickListener(itemClickListener);

        //ImageView
        iconViews[i]=new ImageView(context);
        LinearLayout.LayoutParams img_params=new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44));
        img_params.gravity= Gravity.CENTER_VERTICAL;
        iconViews[i].setLayoutParams(img_params);
        rowViews[i].addView(iconViews[i]);
        iconViews[i].setFocusable(false);

        //text linearlayout
        textLayouts[i]=new LinearLayout(context);
        textLayouts[i].setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textll_params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textll_params.gravity=Gravity.CENTER_VERTICAL;
        textLayouts[i].setLayoutParams(textll_params);
        textLayouts[i].setPadding(dpToPx(8), 0, 0 ,0);
        rowViews[i].addView(textLayouts[i]);
        textLayouts[i].setFocusable(false);

        //textview #1 - title
        titleViews[i]=new TextView(context);
        LinearLayout.LayoutParams title_params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleViews[i].setLayoutParams(title_params);
        titleViews[i].setText("");
        titleViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleViews[i].setTypeface(null, Typeface.BOLD);
        textLayouts[i].addView(titleViews[i]);
        titleViews[i].setTextColor(theme.getTextColor());
        titleViews[i].setFocusable(false);

        //Text view #2 - description
        descViews[i]=new TextView(context);
        LinearLayout.LayoutParams desc_params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descViews[i].setLayoutParams(desc_params);
        descViews[i].setText("");
        descViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textLayouts[i].addView(descViews[i]);
        descViews[i].setTextColor(theme.getTextColor());
        descViews[i].setFocusable(false);

        //add to container
        container.addView(rowViews[i]);
    }
    /**
     * Nulling both fields after cancelling lets onDestroy's null check skip the already stopped
     * timer.
     */
    public void showCloseBar(){
        closeBar.setVisibility(View.VISIBLE);

        if (hideTask!=null) hideTask.cancel();
        if (hideTimer!=null) hideTimer.cancel();
        hideTask=null;
        hideTimer=null;
    }
    /**
     * Converts dp to physical pixels for this screen and drops the fraction: at density 2.0, 15 dp
     * gives 30 px; at 1.5 it gives 22 px (22.5 truncated).
     */
    public int dpToPx(int dp) {
        Resources r = context.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return px;
    }
    public void bindViews(){
        container=findViewById(R.id.ads_container);
        closeBar=findViewById(R.id.ads_close_bar);

    }
    /**
     * Swallowing Back on key-down leaves OnImageClose_Click as the only way out of the wall.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode()== KeyEvent.KEYCODE_BACK)  return  true; //back key does nothing
        }
        return super.dispatchKeyEvent(event);
    }

    /* choose count random ads, avoid duplicate and last ads */
    public void refreshAds(){
        int total_ads=adData.items.size();
        Random rand= new Random(System.currentTimeMillis());

        for (int i = 0; i< count; i++){
            // On the first call with preferred packages, rows below min(count,
            // preferPackages.length) take their resolved preferred index directly; every other row
            // draws at random.
            if (usePreferred){
                if (i < Math.min(count, preferPackages.length) ) chosenIndices[i]=preferredIndices[i];
                else {
                    // Retries until the pick differs from every earlier row's pick this round and
                    // from this row's previous ad in preferredIndices[i]. Example: if row 0 just
                    // took 3 and row 1 last showed 7, row 1 redraws on 3 or 7 and keeps any other
                    // index.
                    do{
                        chosenIndices[i]=rand.nextInt(total_ads);

                        //check for duplicate
                        boolean isDuplicate=false;
                        for(int j=0;j< i;j++) {
                            if (chosenIndices[i]==chosenIndices[j]){
                                isDuplicate=true;  //duplicate found
                            }
                        }
                        if (preferredIndices[i]==chosenIndices[i]) isDuplicate=true;

                        if (isDuplicate==false) break;
                    }while(true);
                }
            }else {
                //find 1 unique ad from others
                do{
                    chosenIndices[i]=rand.nextInt(total_ads);

                    //check for duplicate
                    boolean isDuplicate=false;
                    for(int j=0;j< i;j++) {
                        if (chosenIndices[i]==chosenIndices[j]){
                            isDuplicate=true;  //duplicate found
                        }
                    }
                    // Before any refresh this slot is -1 for rows without a preferred package, so
                    // the check rejects nothing there on the first fill.
                    if (preferredIndices[i]==chosenIndices[i]) isDuplicate=true;

                    if (isDuplicate==false) break;
                }while(true);
            }

            // Saves this round's pick as the row's last ad for the next round's repeat check.
            preferredIndices[i]=chosenIndices[i];
            // itemClickListener reads this tag to find which ad to open.
            rowViews[i].setTag(Integer.valueOf(chosenIndices[i]));

        }
        // set all images/text
        for (int i=0;i< count; i++){
            // Second pass: each row gets the theme background, its icon and texts, and restarts
            // the shared fade-in animation on all three views.
            AdItem item= adData.items.get(chosenIndices[i]);
            rowViews[i].setBackgroundColor(theme.getBackgroundColor());
            iconViews[i].setImageResource(item.iconResId);
            titleViews[i].setText(item.title);
            descViews[i].setText(item.description);
            iconViews[i].startAnimation(fadeAnim);
            titleViews[i].startAnimation(fadeAnim);
            descViews[i].startAnimation(fadeAnim);
        }
        // Later timer calls ignore preferred packages and fill every row at random.
        usePreferred=false;

    }
    /**
     * Close image handler: the only path that reports RESULT_OK, replacing the RESULT_CANCELED set
     * in onCreate.
     */
    public void OnImageClose_Click(View view){
        setResult(RESULT_OK);
        finish();
    }
    public void rotateAds(){
        refreshAds();
    }
    /**
     * Case-insensitive linear scan with no early exit, so it returns the last matching catalog
     * index, or -1 when nothing matches or the catalog is empty.
     */
    public int indexOfPackage(String packageName){
        int index=-1;
        for (int i=0;i< adData.items.size(); i++){
            if (packageName.equalsIgnoreCase(adData.items.get(i).packageName)) index=i;
        }
        return index;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_wall);
        bindViews();
        // Result reported if the activity ends any way other than the close image.
        setResult(RESULT_CANCELED);

        //get parameter from previous activity
        Intent intent=getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Missing extras keep the fields' initial values.
            delaySeconds = extras.getInt("DelayCloseButton", delaySeconds);
            intervalSeconds = extras.getInt("TimerIntervalChange", intervalSeconds);
            preferPackages = extras.getStringArray("PreferPackageArray");
            englishOnly = extras.getBoolean("PackageEnglishOnly", englishOnly);
        }

        // Built after the extras are read, so a PackageEnglishOnly value from the caller reaches
        // the catalog.
        adData = new AdCatalog(englishOnly);
        theme = new ThemeColors(ThemeColors.AppTheme.LIGHT_GRAY);
        // calculate the total number of row
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        float density  = getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        float dpWidth  = outMetrics.widthPixels / density;
        Log.v(logTag, "screen size=" + outMetrics.widthPixels + " x  " + outMetrics.heightPixels + "DP " + dpWidth + " x " + dpHeight);

        double buttonHeight_WithSpacer = 65;
        float padding=32;
        // Each row plus spacer takes 65 dp, and 32 dp are held back; a screen 640 dp tall gives
        // (640 - 32) / 65 = 9.35, truncated to 9 rows.
        count=(int)((dpHeight-padding)/ buttonHeight_WithSpacer);
        iconViews=new ImageView[count];
        titleViews=new TextView[count];
        descViews=new TextView[count];
        textLayouts=new LinearLayout[count];
        rowViews=new LinearLayout[count];
        preferredIndices=new int[count];
        chosenIndices=new int[count];

        if (preferPackages==null){
            for (int i=0; i< count; i++){
                preferredIndices[i] = -1;
            }
            usePreferred=false;
        }else{
            // Only the first min(count, preferPackages.length) rows look up a package; later rows
            // get -1. For example, 9 rows and 3 packages resolve rows 0 to 2 and set rows 3 to 8
            // to -1.
            int min_num= Math.min(count, preferPackages.length);
            for (int i=0; i< count; i++){
                if (i< min_num){
                    int idx = indexOfPackage(preferPackages[i]);
                    if (idx!=-1) preferredIndices[i]=idx;
                }else{
                    preferredIndices[i]=-1;
                }
            }
            usePreferred=true;

        }

        //anim
        fadeAnim= AnimationUtils.loadAnimation(this, R.anim.ads_fade_in);

        //add rows to container
        for (int i=0; i< count; i++) addRow(i);

        //initial refresh
        refreshAds();

        //timer
        if (started==false){
            // started keeps the refresh timer from being scheduled twice and tells onDestroy there
            // is a timer to cancel.
            started=true;
            refreshTimer =new Timer();
            refreshTask=new RefreshTask();
            // The first rotation comes one interval after the initial fill, then once per
            // interval; at the default 8 s, at 8 s, 16 s, 24 s and so on.
            refreshTimer.scheduleAtFixedRate(refreshTask, intervalSeconds*1000, intervalSeconds*1000);
        }

        // With a delay the close bar starts hidden and the timer reveals it; with 0 it is shown at
        // once and no hide timer is created.
        if (delaySeconds!=0) {
            //init value
            closeBar.setVisibility(View.GONE);

            //task
            hideTimer=new Timer();
            hideTask=new ShowCloseBarTask();
            hideTimer.scheduleAtFixedRate(hideTask, delaySeconds*1000, delaySeconds*1000);
        }else
        {
            closeBar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timers drops their scheduled tasks, so no further rotation or reveal is
        // posted after the activity is destroyed.
        if (started == true) {
            refreshTimer.cancel();
            refreshTask.cancel();
            started = false;
        }
        if (hideTimer!=null){
            hideTimer.cancel();
            if (hideTask!=null) hideTask.cancel();
        }
    }
}
