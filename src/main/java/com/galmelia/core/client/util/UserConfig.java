/*
 * Stores user settings as Java Properties in a file named "galmelia.tmp" inside the data
 * directory. The constructor reads the file once, and get serves values from memory after that.
 * Each set changes the value in memory and rewrites the whole file. reload builds a new object, so
 * code still holding the old one keeps its old values.
 */
package com.galmelia.core.client.util;

import com.progimax.util.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Lazily created singleton over "galmelia.tmp" in the data directory. A missing file gives an empty
 * property set.
 */
public class UserConfig {

    /**
     * reload replaces this reference. An instance cached before a restore still holds the old set
     * and writes it back whole on its next set.
     */
    private static UserConfig instance;

    private static final Logger LOG = Logger.getLogger(UserConfig.class.getName());

    private Properties properties;
    /**
     * Set even when the file does not exist, so the first set creates it.
     */
    private File propertiesFile;

    public static UserConfig getInstance() {
        if (instance == null) {
            instance = new UserConfig();
        }
        return instance;
    }

    /**
     * Reads the file again, e.g. after a restore replaced it, so that no old value is written over it.
     */
    public static void reload() {
        instance = new UserConfig();
    }

    private UserConfig() {
        super();
        FileInputStream fileInputStream = null;
        this.properties = new Properties();
        try {
            propertiesFile = new File(System.getProperty("user.home") + File.separator + Config.getDefaultInstance().get("galmelia.home.dir")
                    + File.separator + "galmelia.tmp");
            if (propertiesFile.exists()) {
                fileInputStream = new FileInputStream(propertiesFile);
                this.properties.load(fileInputStream);
                fileInputStream.close();
            }
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, null, ex);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ex) {
                    LOG.log(Level.SEVERE, null, ex);
                }
            }
        }
    }

    /**
     * A missing key is logged as a warning and returned as "", so callers cannot tell it apart
     * from a key stored with an empty value.
     */
    public String get(String key) {
        String value = this.properties.getProperty(key);
        if (value == null) {
            LOG.warning("key " + key + " doesn't exists");
            value = "";
        }
        return value;
    }

    /**
     * Writes every property, not just this key, over the file. A write failure is logged, and the
     * new value stays in memory only.
     */
    public void set(String key, String value) {
        FileOutputStream fileOutputStream = null;
        try {
            this.properties.setProperty(key, value);
            fileOutputStream = new FileOutputStream(propertiesFile);
            this.properties.store(fileOutputStream, null);
            //flush and close stream
            fileOutputStream.close();
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, null, ex);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ex) {
                    LOG.log(Level.SEVERE, null, ex);
                }
            }
        }
    }

}
