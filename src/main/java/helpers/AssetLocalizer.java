/*
 * Picks the Chinese variant of an asset path when the device language is Chinese, by inserting a
 * suffix before the extension.
 */
package helpers;

import android.content.Context;

public class AssetLocalizer {
    /**
     * On a Chinese device, the path with "_cn" before its extension ("a/b.html" -> "a/b_cn.html");
     * otherwise the path unchanged.
     */
    public static String localize(Context context, String path) {
        if (!context.getResources().getConfiguration().locale.getLanguage().equals("zh")) {
            return path;
        }
        int dot = path.lastIndexOf('.');
        // The split uses the last dot, so "docs/guide.v2.htm" becomes "docs/guide.v2_cn.htm". A
        // path with no dot gets the suffix at its end, so "readme" becomes "readme_cn".
        return dot < 0 ? path + "_cn" : path.substring(0, dot) + "_cn" + path.substring(dot);
    }
}
