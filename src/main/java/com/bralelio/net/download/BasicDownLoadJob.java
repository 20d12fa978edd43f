/*
 * Writes a download stream to disk for concrete download jobs. It creates the target folder when
 * missing, records the resulting path on the download info, and copies the stream in 1024-byte
 * chunks. The listener gets progress after each chunk, then success, or a failure code on a file
 * or I/O error. The streams are closed on both paths.
 */
package com.bralelio.net.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class BasicDownLoadJob implements DownLoadTask {


    protected void onWriteFile(DownLoadinfo downInfo, InputStream is, OnDownLoadListener downLoadListener) {
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            byte[] buf = new byte[1024];
            bis = new BufferedInputStream(is);
            String folderPath = downInfo.getFolderPath();
            String fileName = downInfo.getFileName();
            File folder = new File(folderPath);
            // Creates any missing parent directories so the FileOutputStream below can open the
            // file.
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, fileName);
            // The path is stored before writing, so the info object passed to onDownSuccess
            // already carries it.
            downInfo.setFilePath(file.getPath());
            fos = new FileOutputStream(file);
            int sum = 0;
            int len = 0;
            long timingNode = System.currentTimeMillis();
            // Each pass reads up to 1024 bytes, and -1 marks the end of the stream.
            while ((len = bis.read(buf, 0, 1024)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                if (downLoadListener != null) {
                    // Reports the expected total from the info, the running byte count, and a
                    // constant 0 as the third argument.
                    downLoadListener.onDownProgress(downInfo.getContentLength(), sum, 0);
                }
            }
            bis.close();
            fos.close();
            is.close();
            if (downLoadListener != null)
                downLoadListener.onDownSuccess(downInfo, downInfo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            if (downLoadListener != null) {
                downLoadListener.onDownFailed(ErrorCode.FIEL_EXITS.getCode(), e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
            if (downLoadListener != null) {
                downLoadListener.onDownFailed(ErrorCode.IO_ERROR.getCode(), e);
            }
        }
    }


}
