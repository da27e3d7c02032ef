/*
 * Wraps a file path in a content URI and offers it to other apps through the system chooser. The
 * receiving app gets temporary read access rather than a raw file path.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.norritec.arduinoworkshop.R;

import java.io.File;

/**
 * Sends a file to another app through a chooser, by a content URI of the app's FileProvider.
 */
public class FileShare {
    public static void share(Context context, String path) {
        // The authority must match the FileProvider declared for this app. getUriForFile throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, "com.norritec.arduinoworkshop.fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(context.getContentResolver().getType(uri));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }
}
