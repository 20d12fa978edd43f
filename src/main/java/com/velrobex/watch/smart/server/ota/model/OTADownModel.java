package com.velrobex.watch.smart.server.ota.model;

import com.bralelio.net.model.ota.OtaBTModel;

import java.io.Serializable;
import java.util.List;

/**
 * A firmware version offered by the server with the files it is made of.
 */
public class OTADownModel implements Serializable {
    private OtaBTModel model;
    private List<OTAFileUrl> urls;

    public OtaBTModel getModel() {
        return model;
    }

    public void setModel(OtaBTModel model) {
        this.model = model;
    }

    public List<OTAFileUrl> getUrls() {
        return urls;
    }

    public void setUrls(List<OTAFileUrl> urls) {
        this.urls = urls;
    }
}
