/*
 * Extracts a zip file from disk into a folder and provides closeQuietly, which CacheFileUtils also
 * uses. unzip walks the entries in order and resolves each name through entryFile, which rejects
 * names that land outside the target folder. It then creates folders as needed and copies file
 * contents. Any failure is rethrown unchanged through sneakyThrow after the streams are closed.
 */
package com.belratix.newssdk.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static void unzip(String fileZip, String pathDir){
        InputStream in = null;
        FileOutputStream out = null;
        ZipInputStream zin = null;
        try {
            Logger2.log("ttt UnZipFolder ...");
            in = new FileInputStream(fileZip);
            zin = new ZipInputStream(in);
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {

                String fileName = entry.getName();
                if (entry.isDirectory()){
                    //处理目录
                    //获得去掉尾部的/
                    fileName =fileName.substring(0,fileName.length()-1);

                    // mkdirs creates every missing level, not just the last one.
                    entryFile(pathDir, fileName).mkdirs();
                } else {
                    //处理文件
                    File outfile=entryFile(pathDir, fileName);
                    Logger2.log("文件目录.................==="+pathDir+File.separator+fileName);
                    // Parents are created for each file, so files extract correctly even without
                    // earlier directory entries.
                    outfile.getParentFile().mkdirs();
                    outfile.createNewFile();
                    //写出文件内容
                    out=new FileOutputStream(outfile);
                    byte[] buf1=new byte[1024];
                    int len;
                    // -1 marks the end of the current entry, not of the whole archive.
                    while((len=zin.read(buf1))!=-1){
                        out.write(buf1,0,len);
                        out.flush();
                    }
                    out.close();
                }
            }
            zin.close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        } finally {
            closeQuietly(out);
            // Closing the ZipInputStream also closes the FileInputStream it wraps, so in is closed
            // directly only when the wrapper was never built. On success zin was already closed,
            // and closing it again does nothing.
            closeQuietly(zin != null ? zin : in);
        }
    }

    /**
     * Skips null and ignores any IOException from close; other runtime exceptions still propagate.
     */
    static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    // 解析条目路径, 条目必须位于目标目录之内
    private static File entryFile(String pathDir, String fileName) throws IOException {
        // Applies the same containment rule as the extractor in UpdateUtils: entry "../a" under
        // "/d/h5" resolves to "/d/a" and is rejected with an IOException.
        String basePath = new File(pathDir + File.separator).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        File target = new File(pathDir + File.separator + fileName);
        String targetPath = target.getCanonicalPath();
        if (!targetPath.startsWith(basePath) && !(targetPath + File.separator).equals(basePath)) {
            throw new IOException("Entry is outside of the target dir: " + fileName);
        }
        return target;
    }

    // 原样抛出异常, 无需声明受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
