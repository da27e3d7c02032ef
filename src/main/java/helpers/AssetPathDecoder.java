/*
 * An identity mapping for asset paths: decode returns exactly the string it receives, including
 * null.
 */
package helpers;

public class AssetPathDecoder {
    /**
     * Hands its argument back unchanged.
     */
    public static String decode(String s) {
        return s;
    }
}
