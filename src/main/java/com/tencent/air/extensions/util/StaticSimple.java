/*
 * Static helpers for an Android client: two optional log targets, reading and writing files,
 * console tracing, collection factories, and small array and byte routines. setLogFile or
 * systemLogFile must be called first to set a target. Until then, and after systemLogFile(null)
 * for the system log, log and systemLog do nothing. Both log calls go through writeToFile, which
 * appends one line per call and catches every IOException, so logging never passes one to the
 * caller. The two target fields are plain statics shared by all callers.
 */
package com.tencent.air.extensions.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 客户端工具类
 */
public class StaticSimple {

    /**
     * Separator that trace puts between its arguments.
     */
    private static char SPACING = ',';
    private static File logFile;
    private static File sysLogFile;

    public static void setLogFile(File fileName) {
        logFile = fileName;
        if (logFile != null) {
            if (!logFile.exists()) {
                try {
                    logFile.createNewFile();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Unlike setLogFile, this takes a name and resolves it under the external storage root. A null
     * name turns the system log off.
     */
    public static void systemLogFile(String fileName) {
        if (fileName != null) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            sysLogFile = new File(sdCardDir, fileName);
            if (!sysLogFile.exists()) {
                try {
                    sysLogFile.createNewFile();
                } catch (IOException e) {
                }
            }
        } else {
            sysLogFile = null;
        }
    }

    public static void log(String str) {
        if (logFile != null) {
            writeToFile(logFile, str, true);
        }
    }

    public static void systemLog(String str) {
        if (sysLogFile != null) {
            writeToFile(sysLogFile, str, true);
        }
    }

    public static void writeToFile(File fileName, String str, boolean append) {
        if (StringUtils.hasText(str)) {

            // Writes happen only while external storage is mounted, even when the target lies
            // outside it. Otherwise the text is dropped without notice.
            if (fileName != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                if (!fileName.exists()) {
                    try {
                        fileName.createNewFile();
                    } catch (IOException e) {
                        return;
                    }
                }
                FileWriter fr;
                try {
                    fr = new FileWriter(fileName, append);
                } catch (IOException e) {
                    return;
                }

                BufferedWriter br = new BufferedWriter(fr);

                try {
                    br.write(str);
                    // Each call ends its text with a line break, so repeated appends give one
                    // entry per line.
                    br.newLine();
                    br.flush();
                    br.close();
                } catch (IOException e) {
                }
                try {
                    fr.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Joins all lines with their line breaks removed, so a file holding a and b on two lines reads
     * back as ab. Returns null when the file cannot be opened, an empty string for an empty file,
     * and the text read so far if reading fails partway through.
     */
    public static String readFile(File fileName) {
        String str = null;

        FileReader fr;
        try {
            fr = new FileReader(fileName);
        } catch (IOException e) {
            return str;
        }

        BufferedReader br = new BufferedReader(fr);
        str = "";
        String temp;

        try {
            while (true) {
                temp = br.readLine();
                if (temp == null)
                    break;
                str += temp;
            }
            br.close();
        } catch (IOException e) {
        }
        try {
            fr.close();
        } catch (IOException e) {
        }

        return str;
    }

    /**
     * Prints the arguments joined by SPACING, so trace(1, "a", null) prints 1,a,null. With no
     * arguments it prints an empty line.
     */
    public static void trace(Object... args) {
        int n = args.length;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++) {
            sb.append(args[i]);
            if (i != (n - 1)) {
                sb.append(SPACING);
            }
        }
        System.out.println(sb.toString());
    }

    public static <T, E> Map<T, E> newSafeMapInstance() {
        return new ConcurrentHashMap<T, E>();
    }

    public static <T> ConcurrentLinkedQueue<T> newSafeQueueInstance() {
        return new ConcurrentLinkedQueue<T>();
    }

    public static <T, E> Map<T, E> newMapInstance() {
        return new HashMap<T, E>();
    }

    public static <T> List<T> newListInstance() {
        return new ArrayList<T>();
    }

    /**
     * Single calls on the returned list are synchronized, but the caller must still hold the
     * list's lock while iterating it.
     */
    public static <T> List<T> newSafeListInstance() {
        return Collections.synchronizedList(new ArrayList<T>());
    }

    public static <T> Set<T> newSetInstance() {
        return new HashSet<T>();
    }

    /**
     * Splits the value into four bytes, most significant first: 0x01020304 gives {1, 2, 3, 4}. The
     * byte cast keeps only the low eight bits, so the sign extension of >> on the top byte has no
     * effect. For example, -1 gives four bytes of 0xFF.
     */
    public static byte[] integerBytes(int intValue) {
        byte bytes[] = new byte[4];
        bytes[0] = (byte) ((intValue & 0xff000000) >> 24);
        bytes[1] = (byte) ((intValue & 0x00ff0000) >> 16);
        bytes[2] = (byte) ((intValue & 0x0000ff00) >> 8);
        bytes[3] = (byte) (intValue & 0x000000ff);
        return bytes;
    }

    public static <T> void fill(T[] array, T value) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            array[i] = value;
        }
    }

    public static void fill(final int[] array, int value) {
        int length = array.length;
        for (int i = 0; i < length; i++) {
            array[i] = value;
        }
    }

}
