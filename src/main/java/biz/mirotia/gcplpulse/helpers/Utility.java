package biz.mirotia.gcplpulse.helpers;

public class Utility {
    /** The pulse web service, on the same host as the AD web service that LoginActivity calls. */
    public static final String API_URL = "https://apps.example/PulseWebService/api/";

    /**
     * Upper-cases the first letter of each word and lower-cases the rest: "ORAL care" gives
     * "Oral Care".
     */
    public static String toTitleCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder titleCase = new StringBuilder(text.length());
        boolean startOfWord = true;
        for (char c : text.toCharArray()) {
            titleCase.append(startOfWord ? Character.toUpperCase(c) : Character.toLowerCase(c));
            startOfWord = Character.isWhitespace(c);
        }
        return titleCase.toString();
    }
}
