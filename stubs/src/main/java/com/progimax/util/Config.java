/*
 * Stand-in for the vendor's settings reader: reads /config.properties from the classpath once; a
 * system property of the same name overrides a value of the file.
 */
package com.progimax.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Config {

    private static final Config DEFAULT_INSTANCE = new Config("/config.properties");

    private final Properties properties = new Properties();

    private Config(String resource) {
        try (InputStream in = Config.class.getResourceAsStream(resource)) {
            if (in != null) {
                properties.load(in);
            } else {
                Logger.getLogger(Config.class.getName()).log(Level.WARNING, "{0} not found on the classpath", resource);
            }
        } catch (IOException ex) {
            Logger.getLogger(Config.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static Config getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The system property of that name, else the file's value, else null.
     */
    public String get(String key) {
        String value = System.getProperty(key);
        return value != null ? value : properties.getProperty(key);
    }

    public String getString(String key) {
        return get(key);
    }

    /**
     * True only for "true" (any case); a missing key gives false.
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(get(key));
    }
}
