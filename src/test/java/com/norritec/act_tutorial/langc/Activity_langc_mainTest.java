/*
 * Walks from the tutorial hub into the C language list and then into one topic page, using the
 * helpers from Activity_arduino_mainTest. The test checks the eight topic titles and the toolbar
 * title of the opened page, then confirms that the page's asset URL names a real file.
 */
package com.norritec.act_tutorial.langc;

import static com.norritec.act_tutorial.tutorial_arduino.Activity_arduino_mainTest.rowTitles;
import static com.norritec.act_tutorial.tutorial_arduino.Activity_arduino_mainTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_tutorial.tutorial_main.Activity_tutorial_main;
import com.norritec.arduinoworkshop.R;
import com.norritec.common.Activity_webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_langc_mainTest {

    @Test
    public void listsEightTopicsAndOpensTopicPage() throws Exception {
        // Row 1 of the hub is the C language list, and tap returns the activity that the tap
        // started.
        Activity langc = tap(Robolectric.buildActivity(Activity_tutorial_main.class).setup().get(), 1);
        assertArrayEquals(new String[]{"Basic", "Data type", "Operation", "Statement", "Array", "Pointer", "Function",
                "Preprocessor directive"}, rowTitles(langc));

        Activity page = tap(langc, 1);
        assertEquals(Activity_webview.class, page.getClass());
        assertEquals("Data type", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The topic title appears in the file name unchanged, space included.
        assertEquals("file:///android_asset/lang_c/langc_Data type.html", url);
        // Strips the asset URL prefix and opens the file. If the asset is missing, open throws and
        // the test fails.
        page.getAssets().open(url.replace("file:///android_asset/", "")).close();
    }
}
