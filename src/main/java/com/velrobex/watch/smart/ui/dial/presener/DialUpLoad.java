/*
 * Uploads a user-made dial's images and then saves the dial on the server through NineSDK,
 * reporting the saved model or the first failure to an OnPostCusDialListener. The steps run
 * strictly in sequence, each started from the previous one's success: the main background (only
 * when needed), the thumbnail, the render image, then posting or editing the dial. Each upload
 * writes the returned URLs into the shared dialStyle, so the final request carries them all.
 * reqTask holds the most recent request, and that is the one onCancel stops.
 */
package com.velrobex.watch.smart.ui.dial.presener;

import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.FileSaveUtil;
import com.velrobex.watch.smart.ui.dial.custom.DialStyle;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.PicModel;
import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.watch.cusdial.CusDialImg;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.OnUpLoadFileCallBack;
import com.bralelio.net.request.RequestTask;

import java.io.File;

public class DialUpLoad {
    private DialStyle dialStyle;
    private RequestTask reqTask;
    private String thumPath;
    private String renderpath;
    private OnPostCusDialListener onPostCusDialListener;

    public void setOnPostCusDialListener(OnPostCusDialListener onPostCusDialListener) {
        this.onPostCusDialListener = onPostCusDialListener;
    }

    public void setDialParams(DialStyle dialStyle, String thumPath, String renderPath) {
        this.dialStyle = dialStyle;
        this.thumPath = thumPath;
        this.renderpath = renderPath;
    }

    /**
     * Needs setDialParams to have run first, since it writes into the stored dialStyle.
     */
    public void setEdit(boolean edit) {
        dialStyle.setEdit(edit);
    }

    public void onStarUpLoad() {
        if (dialStyle.isUpdate()) {
            // A picture URL containing "http" counts as already uploaded, so only a local
            // background picture is sent; when isUpdate is false the background step is skipped
            // altogether.
            if (!dialStyle.getPicurl().contains("http")) {
                // Built with the listener, this wrapper reports a failed upload to it; its
                // onSuccess is overridden to continue the chain.
                upLoadMainbgPic(new OnUpLoadFileCallBackIml<CusDialImg>(onPostCusDialListener) {
                    @Override
                    public void onSuccess(ResultBody<CusDialImg> data) {
                        upLoadThumAndRender();
                    }
                });
            } else {
                upLoadThumAndRender();
            }
        } else {
            upLoadThumAndRender();
        }
    }

    private void upLoadThumAndRender() {
        upLoadThumImgPic(new OnUpLoadFileCallBackIml<CusDialImg>(onPostCusDialListener) {
            @Override
            public void onSuccess(ResultBody<CusDialImg> data) {
                upLoadRender(new OnUpLoadFileCallBackIml<PicModel>(onPostCusDialListener) {
                    @Override
                    public void onSuccess(ResultBody<PicModel> data) {
                        // Reached only after the thumbnail and render URLs have been stored in
                        // dialStyle, so the saved dial refers to the uploaded copies.
                        postDialModel(dialStyle, new OnRequestCallBack<CustomDialModel>() {
                            @Override
                            public void onSuccess(CustomDialModel data) {
                                File file = new File(thumPath);
                                // On success the directory holding the local thumbnail is deleted
                                // before the listener is told.
                                FileSaveUtil.deleteDir(new File(file.getParent()));
                                if (onPostCusDialListener != null) {
                                    onPostCusDialListener.onSuccess(data);
                                }
                            }

                            @Override
                            public void onFailed(int code, Throwable e) {
                                if (onPostCusDialListener != null) {
                                    onPostCusDialListener.onFialed(code, e.getMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Editing returns only a String, so the callback is given dialStyle itself as the result;
     * posting hands the server's reply straight to the callback.
     */
    private void postDialModel(DialStyle dialStyle, OnRequestCallBack callBack) {
        if (dialStyle.isEdit()) {
            reqTask = NineSDK.watch().editCusDial(dialStyle, new OnRequestCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    if (callBack != null) callBack.onSuccess(dialStyle);
                }

                @Override
                public void onFailed(int code, Throwable e) {
                    if (callBack != null) callBack.onFailed(code, e);
                }
            });
        } else {
            reqTask = NineSDK.watch().postCusDial(dialStyle, callBack);
        }
    }

    /**
     * The wrapper here is built around callBack, so a failure is passed to that outer wrapper,
     * which reports it to the listener once.
     */
    private void upLoadMainbgPic(OnUpLoadFileCallBack<CusDialImg> callBack) {
        upLoadDialImg(dialStyle.getPicurl(), "main_bg.png",
                new OnUpLoadFileCallBackIml<CusDialImg>(callBack) {
                    @Override
                    public void onSuccess(ResultBody<CusDialImg> data) {
                        CusDialImg cusDialImg = data.getData();
                        Log.e("背景图上传成功: ", new Gson().toJson(cusDialImg));
                        // The background URL and lzma file are stored before success is forwarded,
                        // so later steps see them.
                        dialStyle.setPicurl(cusDialImg.getPicurl());
                        dialStyle.setLzmafile(cusDialImg.getLzmaFile());
                        if (callBack != null) callBack.onSuccess(data);
                    }
                });
    }

    private void upLoadThumImgPic(OnUpLoadFileCallBack<CusDialImg> callBack) {
        upLoadDialImg(thumPath, "thumbnail.png", new OnUpLoadFileCallBackIml<CusDialImg>(callBack) {
            @Override
            public void onSuccess(ResultBody<CusDialImg> data) {
                CusDialImg cusDialImg = data.getData();
                dialStyle.setThumbnail(cusDialImg.getPicurl());
                dialStyle.setThumbnaillzma(cusDialImg.getLzmaFile());
                if (callBack != null) callBack.onSuccess(data);
            }
        });
    }

    private void upLoadRender(OnUpLoadFileCallBack<PicModel> callBack) {
        // Uses a plain callback rather than the wrapper: progress is dropped and a failure goes
        // only to callBack, whose wrapper tells the listener.
        reqTask = NineSDK.login().upLoadImge(renderpath, "renderimg.png",
                new OnUpLoadFileCallBack<PicModel>() {
                    @Override
                    public void onProgress(long currentBytes, long contentLength,
                                           long duration) {
                    }

                    @Override
                    public void onSuccess(ResultBody<PicModel> data) {
                        PicModel picModel = data.getData();
                        dialStyle.setRendering(picModel.getPicurl());
                        if (callBack != null) callBack.onSuccess(data);
                    }

                    @Override
                    public void onFailed(int code, Throwable e) {
                        if (callBack != null) callBack.onFailed(code, e);
                    }
                });
    }

    private RequestTask upLoadDialImg(String filepath, String filename,
                                      OnUpLoadFileCallBack<CusDialImg> callBack) {
        reqTask = NineSDK.watch().upDialImageFile(filepath, filename, callBack);
        return reqTask;
    }

    /**
     * Only the latest request can be cancelled; clearing the field makes a second call do nothing.
     */
    public void onCancel() {
        if (reqTask != null) {
            reqTask.cancel();
            reqTask = null;
        }
    }

    public interface OnPostCusDialListener {
        void onSuccess(CustomDialModel customDialModel);

        void onFialed(int code, String error);
    }

    /**
     * Adapter with two roles. Built around another callback, it forwards progress, success and
     * failure to it. Built around the listener, it only reports failures, so such instances must
     * override onSuccess to go on with the chain.
     */
    private class OnUpLoadFileCallBackIml<T> implements OnUpLoadFileCallBack<T> {
        private OnUpLoadFileCallBack callBack;
        private OnPostCusDialListener listener;

        /**
         * Built this way, the wrapper ignores every event.
         */
        public OnUpLoadFileCallBackIml() {
        }

        public OnUpLoadFileCallBackIml(OnUpLoadFileCallBack callBack) {
            this.callBack = callBack;
        }

        public OnUpLoadFileCallBackIml(OnPostCusDialListener onPostCusDialListener) {
            this.listener = onPostCusDialListener;
        }

        @Override
        public void onProgress(long currentBytes, long contentLength, long duration) {
            if (callBack != null) {
                callBack.onProgress(currentBytes, contentLength, duration);
            }
        }

        @Override
        public void onSuccess(ResultBody<T> data) {
            if (callBack != null) {
                callBack.onSuccess(data);
            }
        }

        @Override
        public void onFailed(int code, Throwable e) {
            if (callBack != null) {
                callBack.onFailed(code, e);
            }
            if (listener != null) {
                listener.onFialed(code, e.getMessage());
            }
        }
    }
}
