/*
 * Streams an input stream into a file and reports to an optional listener. The file goes in the
 * info's folder, which is created if missing, and the full path is recorded back into the
 * DownLoadinfo before writing. Progress is reported after each chunk. Success comes after all
 * streams are closed. A FileNotFoundException is reported with the FIEL_EXITS code, and any other
 * IOException with IO_ERROR. Subclasses such as DownLoadGETJob supply the stream and call
 * onWriteFile from their own thread.
 */
package com.velrobex.watch.music.net.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BasicDownLoadJob implements DownLoadTask {
    protected void onWriteFile(final DownLoadinfo downInfo, final InputStream in, final OnDownLoadListener downLoadListener) {
        // The stream is copied in 1024-byte chunks, so a 3000-byte body gives three progress
        // calls: 1024, 2048 and 3000.
        byte[] bytes = new byte[1024];
        BufferedInputStream bin = null;
        FileOutputStream fout = null;
        File file = null;
        try {
            bin = new BufferedInputStream(in);
            String filePath = downInfo.getFolderPath();
            String fileName = downInfo.getFileName();
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, fileName);
            // The path is stored before the file is opened, so it is set even when opening fails.
            downInfo.setFilePath(file.getPath());
            fout = new FileOutputStream(file);
            long lastBuildDate = System.currentTimeMillis();
            int totalRead = 0;
            int c = 0;
            while ((c = bin.read(bytes, 0, bytes.length)) != -1) {
                fout.write(bytes, 0, c);// 将缓冲区的数据写到文件中
                totalRead += c;
                if (downLoadListener != null) {
                    // The total comes from getContentLength and may be -1 when the server gave no
                    // length. The third argument is always 0.
                    downLoadListener.onDownProgress(downInfo.getContentLength(), totalRead, 0L);
                }
            }
            bin.close();
            fout.close();
            in.close();
            if (downLoadListener != null) {
                // The same info object is passed as both arguments.
                downLoadListener.onDownSuccess(downInfo, downInfo);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            try {
                if (fout != null) {
                    fout.close();
                }
                // bin is non-null here, because it is created before the only call that throws
                // FileNotFoundException.
                bin.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            if (downLoadListener != null) {
                downLoadListener.onDownFailed(ErrorCode.FIEL_EXITS.getCode(), e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                // fout is set by now, because other IOExceptions come only from reading, writing
                // or closing after it is opened.
                fout.close();
                bin.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            if (downLoadListener != null) {
                downLoadListener.onDownFailed(ErrorCode.IO_ERROR.getCode(), e);
            }
        }


    }

}
