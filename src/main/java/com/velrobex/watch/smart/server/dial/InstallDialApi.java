/*
 * Installs a dial from a market listing: splits the listing's zip string into download URLs with
 * local names, downloads them, sends a summary packet with the dial's id, name and file count,
 * then sends each file behind its own header. installDial resets state and starts the download
 * with this object as listener. onComplete sends the summary, and a successful reply starts
 * sendLzmaFiles, which calls itself once for each accepted file. tListChild, sendCallBack,
 * lzmaFiles, lastLen, currLen and totalLength are fields shared by these callbacks, and each
 * installDial call overwrites them.
 */
package com.velrobex.watch.smart.server.dial;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.ui.dial.presener.DialLzmaUrl;
import com.bralelio.net.model.watch.dial.TListChild;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class InstallDialApi implements DownLoadDial.OnDownDialLzmaListener {

    private Handler handler;
    private IDialCallAPI dialCallAPI;

    private DownLoadDial downLoadDial;

    private String LZMA_FOLDER;

    private ICall iCallSum;
    private ICall iCallFile;

    public InstallDialApi(IDialCallAPI dialCallAPI, String LZMA_FOLDER) {
        handler = new Handler(Looper.getMainLooper());
        this.LZMA_FOLDER = LZMA_FOLDER;
        this.dialCallAPI = dialCallAPI;
        downLoadDial = new DownLoadDial();
    }

    /**
     * Stored by installDial because onComplete gets only the file list and still needs the dial's
     * id and name for the summary.
     */
    private TListChild tListChild;
    private OnDialApplyCallBack sendCallBack;

    public void installDial(TListChild tListChild, OnDialApplyCallBack listener) {
        lastLen.set(0);
        currLen.set(0);
        totalLength = 0;
        this.tListChild = tListChild;
        sendCallBack = listener;
        // A null zip gives an empty list, which is handed to the download as is.
        List<DialLzmaUrl> resLzma = getDialLzmaUrls(tListChild.getZip());
        downLoadDial.onDownLoad(resLzma, this);
    }

    @Override
    public void onDowloaded(DialLzmaUrl dialLzmaUrl) {

    }

    @Override
    public void onComplete(List<DialLzmaUrl> lzmaFiles) {
        // Runs on the thread that delivers onComplete, with no post to the handler, whereas
        // onDownFailed posts its report to the main looper.
        sendSumParams(tListChild, lzmaFiles);
    }

    @Override
    public void onDownProgress(DialLzmaUrl dialLzmaUrl, long max, long pro, long unit) {

    }

    @Override
    public void onDownFailed(DialLzmaUrl dialLzmaUrl, int code, String msg) {
        handler.post(() -> {
            if (sendCallBack != null) {
                sendCallBack.onSendFailed(code, msg);
            }
        });
    }

    private void sendSumParams(TListChild tListChild, List<DialLzmaUrl> lzmas) {
        // The dial name from getWatchname goes into the packet together with the number of
        // downloaded files.
        byte[] sumParams = setMarketSumParams(tListChild.getWatchid(), tListChild.getWatchname(), lzmas.size());
        iCallSum = dialCallAPI.sendDialSumParams(sumParams, new OnSendCallBackIml<byte[]>() {

            @Override
            public void onLeResponse(LeResponse<byte[]> bytes) {
                if (bytes.isSuccess()) {
                    lzmaFiles.clear();
                    lzmaFiles.addAll(lzmas);
                    // The total is measured from the downloaded files on disk, so progress maxima
                    // follow the actual local sizes.
                    totalLength = countFileLength(lzmas);
                    sendLzmaFiles(tListChild.getWatchid(), new ArrayList<>(lzmas), sendCallBack);
                } else {
                    if (sendCallBack != null) {
                        sendCallBack.onSendFailed(-1, "send Sum fail");
                    }
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                if (sendCallBack != null) {
                    sendCallBack.onSendFailed(code, msg);
                }
            }
        });

    }

    private List<DialLzmaUrl> lzmaFiles = new ArrayList<>();
    private AtomicLong lastLen = new AtomicLong();
    private AtomicLong currLen = new AtomicLong();

    private long totalLength;

    private void sendLzmaFiles(int watchId, List<DialLzmaUrl> lzmas, OnDialApplyCallBack sendCallBack) {
        if (lzmas == null || lzmas.size() == 0) {
            if (sendCallBack != null) {
                sendCallBack.onSendFailed(0, "send file");
            }
            return;
        }
        DialLzmaUrl lzmaUrl = lzmas.get(0);
        File lzmaFile = new File(lzmaUrl.getLocalPath());
        // Numbering starts at 1: with three files the remaining counts 3, 2, 1 give 3 - 2 = 1, 3 -
        // 1 = 2 and 3 - 0 = 3.
        int index = lzmaFiles.size() - (lzmas.size() - 1);

        byte[] fileParams = formatFileParams(watchId, index, lzmaFile);
        //记录上一个发送的字节数
        lastLen.set(currLen.get());
        iCallFile = dialCallAPI.sendDialFile(fileParams, lzmaFile.getPath(), new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> bytes) {
                int sendStatus = DataUtil.bytesIntLittle(bytes.getBody(), 1);
                if (sendStatus == 1) {
                    if (sendCallBack != null) {
                        sendCallBack.onSendSuccess(lzmaUrl);
                    }
                    lzmas.remove(0);

                    if (lzmas.size() == 0) {
                        if (sendCallBack != null) {
                            sendCallBack.onComplete(watchId, new ArrayList<DialLzmaUrl>(lzmaFiles));
                            lzmaFiles.clear();
                        }

                    } else {
                        sendLzmaFiles(watchId, lzmas, sendCallBack);
                    }


                } else {
                    if (sendCallBack != null) {
                        sendCallBack.onSendFailed(99, "send fail");
                    }
                }
            }

            @Override
            public void onLeProgress(long max, long pro, long unit) {
                // Example: a first file that ended at 500 bytes leaves lastLen at 500, and 200
                // bytes into the second file the listener sees 700 against totalLength.
                currLen.set(lastLen.get() + pro);
                if (sendCallBack != null) {
                    sendCallBack.onProgress(lzmaUrl, totalLength, currLen.get(), unit);
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                if (sendCallBack != null) {
                    sendCallBack.onSendFailed(code, msg);
                }
            }
        });

    }

    private long countFileLength(List<DialLzmaUrl> lzmas) {
        if (lzmas == null || lzmas.size() == 0) {
            // An empty or null list yields -1, not 0.
            return -1;
        }
        long countLength = 0;
        for (DialLzmaUrl dialLzmaUrl : lzmas) {
            File file = new File(dialLzmaUrl.getLocalPath());
            countLength += file.length();
        }
        return countLength;
    }

    public List<DialLzmaUrl> getDialLzmaUrls(String zip) {
        String[] lzmaUrls = null;
        if (zip != null) {
            // URLs in the zip string are separated by semicolons.
            lzmaUrls = zip.split(";");
        }

        List<DialLzmaUrl> resLzma = new ArrayList<>();

        if (lzmaUrls == null) {
            return resLzma;
        }

        try {
            //给lzma包设置本地路径
            for (int i = 0; i < lzmaUrls.length; i++) {
                DialLzmaUrl dialLzmaUrl = new DialLzmaUrl();
                String url = lzmaUrls[i];
                dialLzmaUrl.setUrl(url);
                dialLzmaUrl.setLocalFolder(LZMA_FOLDER);
                // The name starts after the last slash, or at the start of the URL when it has
                // none.
                int snIndex = url.lastIndexOf("/");
                if (snIndex == -1) {
                    snIndex = 0;
                } else {
                    snIndex += 1;
                }
                String lzmaNeedName = url.substring(snIndex);
                // The part from the last underscore up to the last dot is cut out: a last segment
                // of watch_12.lzma gives watch.lzma.
                int lengthName = lzmaNeedName.lastIndexOf("_");
                int lengthType = lzmaNeedName.lastIndexOf(".");
                // With no underscore, both cuts fall on the dot and the name stays unchanged.
                if (lengthName == -1) {
                    lengthName = lengthType;
                }

                // A segment with no dot makes substring(-1) throw; the catch below then returns
                // only the entries built so far.
                String lzmaName = lzmaNeedName.substring(0, lengthName) + lzmaNeedName.substring(lengthType);
                dialLzmaUrl.setLzmaName(lzmaName);
                resLzma.add(dialLzmaUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resLzma;
    }

    /**
     * 字节顺序
     * 字段	字节数	说明
     * uuid	2	uuid
     * fileNameLen	1	名字长度
     * fileName	x	表盘名称
     * totalFilesCount	1	文件个数
     *
     * @param uuid    表盘编号
     * @param zipfile 表盘名称
     * @param size    文件个数
     * @return byte[]
     */
    public byte[] setMarketSumParams(int uuid, String zipfile, int size) {

        // Packs 2 + 1 + n + 1 bytes: uuid little-endian, the name's byte length, the name bytes
        // and the file count, so a 5-byte name gives 9 bytes.
        byte[] uuidBuff = DataUtil.intToByteLittle(uuid, 2);
        byte[] zipfileLenBuff = DataUtil.intToByteLittle(zipfile.getBytes().length, 1);
        byte[] zipfileBuff = zipfile.getBytes();

        byte[] totalFilesCountBuff = DataUtil.intToByteLittle(size, 1);

        byte[] bleTransMsg = DataUtil.byteMergerAll(uuidBuff, zipfileLenBuff, zipfileBuff, totalFilesCountBuff);
        {
            String uuidV = "uuid=" + uuid + "\n";
            String zipName = "表盘名称：" + zipfile + "\n";
            String zipLen = "名称长度：" + zipfile.getBytes().length + "\n";
            String zipNumbers = "文件个数：" + size + "\n";

            String msg = uuidV + zipName + zipLen + zipNumbers;
            Log.e("表盘市场汇总参数: ", "\n" + msg);
        }


        return bleTransMsg;
    }

    /**
     * 字段	字节数	说明
     * uuid	2	uuid
     * fileIndex	1	文件编号
     * fileType	1	文件类型 0:page	1:bin	2: thumbnail
     * fileNameLen	1	文件名长度
     * fileName	x	文件名
     * fileLen	4	文件长度
     */
    private byte[] formatFileParams(int uuid, int index, File file) {
        int fileType = 1;
        String fileNameNoType = file.getName();
        // local_page is checked first, so a name holding both markers is type 0; names with
        // neither are type 1.
        if (fileNameNoType.contains("local_page")) {
            fileType = 0;
        } else if (fileNameNoType.contains("thumbnail")) {
            fileType = 2;
        }

        // The length is counted in bytes of the default charset, the same encoding used for the
        // name bytes sent below.
        int fileNameLen = file.getName().getBytes().length;
        String fileName = file.getName();
        int fileLen = (int) file.length();

        byte[] uuidBuff = DataUtil.intToByteLittle(uuid, 2);
        byte[] fileIndexBuff = DataUtil.intToByteLittle(index, 1);
        byte[] fileTypeBuff = DataUtil.intToByteLittle(fileType, 1);
        byte[] fileNameLenBuff = DataUtil.intToByteLittle(fileNameLen, 1);
        byte[] fileNameBuff = fileName.getBytes();
        byte[] fileLenBuff = DataUtil.intToByteLittle(fileLen, 4);

        // The header is 9 bytes plus the name, with the file size cast to int and sent as 4
        // little-endian bytes.
        byte[] bleTransMsg = DataUtil.byteMergerAll(uuidBuff, fileIndexBuff, fileTypeBuff, fileNameLenBuff, fileNameBuff, fileLenBuff);
        {
            String uuidV = "uuid=" + uuid + "\n";
            String fileNo = "文件编号：" + index + "\n";
            String type = "类型：" + fileType + "\n";
            String fileNameV = "文件名：" + fileName + "\n";
            String fileNamelen = "文件名长度：" + fileNameLen + "\n";
            String fileLenV = "文件大小：" + fileLen + "\n";

            String msg = uuidV + fileNo + type + fileNameV + fileNamelen + fileLenV;
            Log.e("单个表盘: ", "\n" + msg);
        }
        return bleTransMsg;

    }


    /**
     * Stops the download and any running send; the calls are nulled so a second cancel skips them,
     * and lzmaFiles is cleared as well.
     */
    public void cancel() {
        if (downLoadDial != null) {
            downLoadDial.cancel();
        }

        if (iCallSum != null) {
            iCallSum.cancel();
            iCallSum = null;
        }

        if (iCallFile != null) {
            iCallFile.cancel();
            iCallFile = null;
        }

        lzmaFiles.clear();
    }
}
