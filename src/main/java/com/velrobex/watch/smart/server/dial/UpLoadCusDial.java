/*
 * Uploads the images of a custom watch dial and then saves the dial on the server, reporting the
 * outcome through an OnLeSendCallBack. Each step starts in the success callback of the one before
 * it: the background image (skipped when an edit already has a remote background), then the
 * thumbnail, then the render image, then the add or edit request. Every upload writes the values
 * it gets back into the shared dialModel, so the final request carries all of them. reqTask is
 * replaced by each new request, so cancel reaches the latest one.
 */
package com.velrobex.watch.smart.server.dial;

import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.ui.dial.custom.DialStyle;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.PicModel;
import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.watch.cusdial.CusDialImg;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.OnUpLoadFileCallBack;
import com.bralelio.net.request.RequestTask;

public class UpLoadCusDial {
    /**
     * Dial being built. Each upload step copies its returned values into it before the next step
     * starts, and the add or edit request sends it.
     */
    private CustomDialModel dialModel;
    /**
     * Request started most recently. Every step overwrites it, so only that request is reachable
     * by cancel.
     */
    private RequestTask reqTask;
    /**
     * Kept in fields with renderpath because the thumbnail and render uploads run later from
     * nested callbacks that take no path parameters.
     */
    private String thumPath;
    private String renderpath;

    /**
     * 安装表盘所需要得数据
     *
     * @param mainBgPath 主背景图片路径
     * @param thumbPath  缩略图片路径
     * @param renderPath 合成最终图片路径
     * @param response   表盘基本参数信息
     * @param callBack   上传服务器状态回调
     */
    public void upLoadCusDialParams(String mainBgPath, String thumbPath, String renderPath, LeResponse response, OnLeSendCallBack callBack) {
        Log.e("安装自定义表盘参数: ", mainBgPath + "====" + new Gson().toJson(response.getBody()));
        // The body is read as a DialStyle only to choose between adding a new dial and editing an
        // existing one. Each branch then reads the same body as a CustomDialModel.
        DialStyle dialStyle = (DialStyle) response.getBody();
        if (!dialStyle.isEdit()) {
            addCusDialParams(mainBgPath, thumbPath, renderPath, response, callBack);
        } else {
            editCusDialParams(mainBgPath, thumbPath, renderPath, response, callBack);
        }
    }

    /**
     * 添加表盘参数
     *
     * @param mainBgPath 表盘背景图片
     * @param thumPath   表盘缩略图
     * @param renderPath 表盘渲染图
     * @param response   表盘参数
     * @param callBack   上传结果回调
     */
    private void addCusDialParams(String mainBgPath, String thumPath, String renderPath, LeResponse response, OnLeSendCallBack callBack) {
        // A second call before the first chain finishes replaces these fields, and the
        // still-running steps will then read the new values.
        this.thumPath = thumPath;
        this.renderpath = renderPath;
        this.dialModel = (CustomDialModel) response.getBody();

        // The dial is posted only after the background, thumbnail and render uploads have all
        // succeeded. A failure at any step reaches callBack.onLeFailure through the wrapper built
        // with callBack, and the later steps are never started.
        upLoadMainbgPic(mainBgPath, new OnUpLoadFileCallBackIml<CusDialImg>(callBack) {
            @Override
            public void onSuccess(ResultBody<CusDialImg> result) {
                upLoadThumAndRender(new OnUpLoadFileCallBackIml<PicModel>(callBack) {
                    @Override
                    public void onSuccess(ResultBody<PicModel> result) {
                        addPostDialParams(callBack);
                    }
                });

            }
        });
    }

    /**
     * 更改表盘参数
     *
     * @param mainBgPath 表盘主背景
     * @param thumPath   缩略图
     * @param renderpath 渲染图
     * @param response   表盘参数
     * @param callBack   结果回调
     */
    public void editCusDialParams(String mainBgPath, String thumPath, String renderpath, LeResponse response, OnLeSendCallBack callBack) {
        this.thumPath = thumPath;
        this.renderpath = renderpath;
        this.dialModel = (CustomDialModel) response.getBody();
        // A background path containing "http" is taken as already on the server. Its picture
        // fields in the model are left as they are, and only the thumbnail and render are
        // uploaded. A null or local path goes through the full chain.
        if (mainBgPath != null && mainBgPath.contains("http")) {
            upLoadThumAndRender(new OnUpLoadFileCallBackIml<PicModel>(callBack) {
                @Override
                public void onSuccess(ResultBody<PicModel> result) {
                    editPostDialParams(callBack);
                }
            });
        } else {
            upLoadMainbgPic(mainBgPath, new OnUpLoadFileCallBackIml<CusDialImg>(callBack) {
                @Override
                public void onSuccess(ResultBody<CusDialImg> result) {
                    upLoadThumAndRender(new OnUpLoadFileCallBackIml<PicModel>(callBack) {
                        @Override
                        public void onSuccess(ResultBody<PicModel> result) {
                            editPostDialParams(callBack);
                        }
                    });

                }
            });
        }

    }


    /**
     * 上传图片
     *
     * @param callBack 最终上传渲染图结果回调
     */
    private void upLoadThumAndRender(OnUpLoadFileCallBack<PicModel> callBack) {
        // The thumbnail wrapper forwards progress and failure to the caller's callback. On success
        // it starts the render upload with that same callback, whose onSuccess then receives the
        // render result.
        upLoadThumImgPic(new OnUpLoadFileCallBackIml<CusDialImg>(callBack) {
            @Override
            public void onSuccess(ResultBody<CusDialImg> result) {
                upLoadRender(callBack);
            }
        });
    }

    /**
     * 添加表盘上传服务器
     */
    private void addPostDialParams(OnLeSendCallBack callBack) {
        // On success the model returned by the server, not the local dialModel, becomes the
        // response body.
        reqTask = NineSDK.watch().postCusDial(dialModel, new OnRequestCallBack<CustomDialModel>() {
            @Override
            public void onSuccess(CustomDialModel result) {
                LeResponse<CustomDialModel> leResponse = new LeResponse<>();
                leResponse.setCode(LeResponse.SUCCESS);
                leResponse.setBody(result);
                if (callBack != null) {
                    callBack.onLeResponse(leResponse);
                }
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                if (callBack != null) {
                    callBack.onLeFailure(code, throwable.getMessage());
                }
            }
        });
    }

    /**
     * 编辑表盘上传服务器
     */
    private void editPostDialParams(OnLeSendCallBack callBack) {
        // The edit endpoint answers with a String, so the response body is the local dialModel,
        // carrying the values filled in by the upload steps.
        reqTask = NineSDK.watch().editCusDial(dialModel, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                LeResponse<CustomDialModel> leResponse = new LeResponse<>();
                leResponse.setCode(LeResponse.SUCCESS);
                leResponse.setBody(dialModel);
                if (callBack != null) {
                    callBack.onLeResponse(leResponse);
                }
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                if (callBack != null) {
                    callBack.onLeFailure(code, throwable.getMessage());
                }
            }
        });
    }

    //region================背景图片上传=============================
    private void upLoadMainbgPic(String mainBgPath, OnUpLoadFileCallBack<CusDialImg> callBack) {
        // The getPicurl and getLzmaFile values from the answer go into the model before the
        // caller's onSuccess runs, so the later steps and the final request see them.
        upLoadDialImg(mainBgPath, "main_bg.png", new OnUpLoadFileCallBackIml<CusDialImg>(callBack) {
            @Override
            public void onSuccess(ResultBody<CusDialImg> result) {
                CusDialImg dialImg = result.getData();
                Log.e("背景图上传成功: ", new Gson().toJson(dialImg));
                dialModel.setPicurl(dialImg.getPicurl());
                dialModel.setLzmafile(dialImg.getLzmaFile());
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        });
    }

    //endregion

    //region================缩略图上传=============================
    private void upLoadThumImgPic(OnUpLoadFileCallBack<CusDialImg> callBack) {
        // Works like the background upload, but the two returned values go into the thumbnail
        // fields of the model.
        upLoadDialImg(thumPath, "thumbnail.png", new OnUpLoadFileCallBackIml<CusDialImg>(callBack) {
            @Override
            public void onSuccess(ResultBody<CusDialImg> result) {
                CusDialImg dialImg = result.getData();
                dialModel.setThumbnail(dialImg.getPicurl());
                dialModel.setThumbnaillzma(dialImg.getLzmaFile());
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        });
    }
    //endregion

    //region====================渲染图上传====================================
    private void upLoadRender(OnUpLoadFileCallBack<PicModel> callBack) {
        // The render image goes through a different upload call that returns a PicModel. Only its
        // picture URL is stored, as the rendering, and progress of this upload is not passed on.
        reqTask = NineSDK.login().upLoadImge(renderpath, "renderimg.png", new OnUpLoadFileCallBack<PicModel>() {
            @Override
            public void onSuccess(ResultBody<PicModel> result) {
                PicModel picModel = result.getData();
                dialModel.setRendering(picModel.getPicurl());
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onProgress(long progress, long total, long speed) {

            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailed(code, throwable);
                }
            }
        });
    }

    //endregion
    private RequestTask upLoadDialImg(String path, String picName, OnUpLoadFileCallBack<CusDialImg> callBack) {
        // The background and thumbnail share this upload call. The task is also kept in reqTask so
        // cancel can reach it.
        reqTask = NineSDK.watch().upDialImageFile(path, picName, callBack);
        return reqTask;
    }

    /**
     * Stops the request started last and clears the field. Calling it again, or before any request
     * has started, does nothing.
     */
    public void cancel() {
        if (reqTask != null) {
            reqTask.cancel();
            reqTask = null;
        }
    }

    /**
     * Adapter used at every step. Built with an upload callback, it forwards progress, success and
     * failure. Built with an OnLeSendCallBack, it reports only failure, as onLeFailure with the
     * throwable's message. The anonymous subclasses override onSuccess to chain the next step,
     * which replaces the default forwarding of success.
     */
    private class OnUpLoadFileCallBackIml<T> implements OnUpLoadFileCallBack<T> {
        private OnUpLoadFileCallBack callBack;
        private OnLeSendCallBack onLeSendCallBack;

        /**
         * With neither field set, every event is dropped.
         */
        public OnUpLoadFileCallBackIml() {
        }

        public OnUpLoadFileCallBackIml(OnLeSendCallBack onLeSendCallBack) {
            this.onLeSendCallBack = onLeSendCallBack;
        }

        public OnUpLoadFileCallBackIml(OnUpLoadFileCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onProgress(long progress, long total, long speed) {
            if (callBack != null) {
                callBack.onProgress(progress, total, speed);
            }
        }

        @Override
        public void onSuccess(ResultBody<T> result) {
            if (callBack != null) {
                callBack.onSuccess(result);
            }
        }

        @Override
        public void onFailed(int code, Throwable throwable) {
            if (callBack != null) {
                callBack.onFailed(code, throwable);
            }
            // Each constructor sets at most one of the two fields, so at most one of these
            // branches runs.
            if (onLeSendCallBack != null) {
                onLeSendCallBack.onLeFailure(code, throwable.getMessage());
            }
        }
    }
}
