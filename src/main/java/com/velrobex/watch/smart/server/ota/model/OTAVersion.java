package com.velrobex.watch.smart.server.ota.model;

import com.bralelio.net.model.ota.OtaBTModel;

import java.io.Serializable;
import java.util.List;

/**
 * State of a Bluetooth firmware update: the versions found, what was downloaded, and the local
 * file of a single-file update.
 */
public class OTAVersion implements Serializable {
    private OtaBTModel otaBTModel;
    private String localFile;
    private List<OtaBTModel> btModels;
    private List<OTADownModel> downModels;
    private List<OTAFileUrl> otaFileUrls;

    public OtaBTModel getOtaBTModel() {
        return otaBTModel;
    }

    public void setOtaBTModel(OtaBTModel otaBTModel) {
        this.otaBTModel = otaBTModel;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public List<OtaBTModel> getBtModels() {
        return btModels;
    }

    public void setBtModels(List<OtaBTModel> btModels) {
        this.btModels = btModels;
    }

    public List<OTADownModel> getDownModels() {
        return downModels;
    }

    public void setDownModels(List<OTADownModel> downModels) {
        this.downModels = downModels;
    }

    public List<OTAFileUrl> getOtaFileUrls() {
        return otaFileUrls;
    }

    public void setOtaFileUrls(List<OTAFileUrl> otaFileUrls) {
        this.otaFileUrls = otaFileUrls;
    }
}
