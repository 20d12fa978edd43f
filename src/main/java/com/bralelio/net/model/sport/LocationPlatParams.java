package com.bralelio.net.model.sport;

import com.bralelio.net.model.sport.PLatlon;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class LocationPlatParams implements Serializable {

    private long starttimestamp;
    private List<PLatlon> localtions;

    public long getStarttimestamp() {
        return starttimestamp;
    }

    public void setStarttimestamp(long starttimestamp) {
        this.starttimestamp = starttimestamp;
    }

    public List<PLatlon> getLocaltions() {
        return localtions;
    }

    public void setLocaltions(List<PLatlon> localtions) {
        this.localtions = localtions;
    }
}
