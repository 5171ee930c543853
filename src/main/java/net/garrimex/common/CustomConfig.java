/*
 * Process-wide mutable style and portrait settings read at render time; Styles parses textColor
 * for every default-rendered TextView, and both portrait strings start empty.
 */
package net.garrimex.common;

public class CustomConfig {

    public static class CommonSetting {
        public static String textColor = "#333333";
        public static String highlightedColor = "#1E88E5";
    }

    public static class CustomerService {
        public static String csUserPortrait = "";
        public static String csManualSupportPortrait = "";
    }
}
