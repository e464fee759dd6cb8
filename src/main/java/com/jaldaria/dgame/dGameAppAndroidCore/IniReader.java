package com.jaldaria.dgame.dGameAppAndroidCore;

import java.util.HashMap;

/**
 * Reads "key=value" lines; blank lines, ';' and '#' comments and "[section]" lines are passed
 * over. Keys and values are trimmed, and the value is all that follows the first '='.
 */
public class IniReader {
    protected HashMap<String, String> m_values = new HashMap<String, String>();

    /**
     * Lines split on "\n" or "\r\n". A key seen again replaces its earlier value, and a second
     * call adds to the values already held.
     */
    public void fromString(String text) {
        for (String line : text.split("\\r?\\n")) {
            line = line.trim();
            int index = line.indexOf('=');
            // A line with no '=' is skipped as well, so a bare key sets nothing.
            if (line.startsWith(";") || line.startsWith("#") || line.startsWith("[") || index < 0)
                continue;
            m_values.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
        }
    }

    public boolean hasKey(String key) {
        return m_values.containsKey(key);
    }

    public String getValue(String key) {
        return m_values.get(key);
    }
}
