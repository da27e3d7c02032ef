package helpers;

public class TextDecoder {
    /**
     * Hands its argument back unchanged.
     */
    public static String decode(String s) {
        return s;
    }
}
