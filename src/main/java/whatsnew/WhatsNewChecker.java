/*
 * Compares the length of the news array with a count stored in preferences. The constructor reads
 * both once, hasNews compares them, and markSeen raises the count to the array length and saves
 * it. Later launches then see news only if lines are appended.
 */
package whatsnew;

import android.content.Context;
import android.preference.PreferenceManager;

import com.norritec.arduinoworkshop.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the news lines (R.array.whatsnew_messages, oldest first) and how many of them were marked
 * seen. New lines go at the end of the array, so the lines past the seen count are the news.
 */
public class WhatsNewChecker {
    static final String KEY_SEEN_COUNT = "whatsnew_seen_count";
    String[] messages;
    int seenCount;

    public WhatsNewChecker(Context context) {
        messages = context.getResources().getStringArray(R.array.whatsnew_messages);
        // Read only here, so another instance's markSeen is not seen by this one until it is
        // rebuilt.
        seenCount = PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_SEEN_COUNT, 0);
    }

    public ArrayList<String> getMessages(Context context) {
        return new ArrayList<>(Arrays.asList(messages));
    }

    public boolean hasNews() {
        // With 12 lines and a stored count of 10, this gives true. After markSeen stores 12, it
        // gives false. If lines are removed so the count exceeds the length, it also gives false.
        return messages.length > seenCount;
    }

    public void markSeen(Context context) {
        seenCount = messages.length;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_SEEN_COUNT, seenCount).apply();
    }
}
