/*
 * An identity mapping for asset names: decode returns exactly the string it receives, including
 * null.
 */
package helpers;

public class AssetNameDecoder {
    /**
     * Hands its argument back unchanged.
     */
    public static String decode(String s) {
        return s;
    }
}
