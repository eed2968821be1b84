/*
 * Stand-in for the vendor's zip helper (java.util.zip): zips the content of a directory into a
 * file and unzips a file into a directory.
 */
package com.progimax.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    private static final ZipUtil INSTANCE = new ZipUtil();

    public static ZipUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Writes zipFile with the files under directory, named relative to it (the directory itself
     * is not an entry).
     */
    public void zip(File zipFile, File directory) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            add(out, directory, "");
        }
    }

    private void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            if (!name.isEmpty()) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
            }
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name.isEmpty() ? child.getName() : name + "/" + child.getName());
                }
            }
        } else {
            out.putNextEntry(new ZipEntry(name));
            try (InputStream in = new FileInputStream(file)) {
                in.transferTo(out);
            }
            out.closeEntry();
        }
    }

    /**
     * Extracts zipFile into directory (created if missing). A file that is not a zip archive is
     * refused with a ZipException before anything is written; an entry that would land outside
     * the directory stops the extraction with an IOException.
     */
    public void unZip(File zipFile, File directory) throws IOException {
        new ZipFile(zipFile).close();
        directory.mkdirs();
        String root = directory.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(directory, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        in.transferTo(out);
                    }
                }
                in.closeEntry();
            }
        }
    }
}
