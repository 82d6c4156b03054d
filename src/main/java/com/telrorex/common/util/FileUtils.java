/*
 * Deletes a file or a whole directory tree depth first, so each directory is already empty when
 * its own delete runs.
 */
package com.telrorex.common.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * 删除文件或整个目录；路径不存在时什么也不做
     */
    public static void deletePath(String path) {
        if (!StringUtils.isEmpty(path)) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
