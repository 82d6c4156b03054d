package com.telrorex.common.util;

import java.io.File;

public class ApkInstaller {

    /**
     * 静默安装: runs "pm install -r" on the apk and waits for it. True only when the file exists
     * and pm exits with 0; pm needs the install permission of a system app.
     */
    public static boolean install(String apkPath) {
        if (apkPath == null || !new File(apkPath).isFile()) return false;
        try {
            // Error output is merged into the process's standard output.
            Process process = new ProcessBuilder("pm", "install", "-r", apkPath)
                    .redirectErrorStream(true).start();
            // waitFor blocks the calling thread until pm exits.
            return process.waitFor() == 0;
        } catch (Exception e) {
            // A failure to start pm, or an interrupt, gives false.
            LogUtils.debug("ApkInstaller", "install failed: " + e.getMessage());
            return false;
        }
    }
}
