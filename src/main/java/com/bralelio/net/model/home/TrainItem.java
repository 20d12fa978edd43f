package com.bralelio.net.model.home;

import com.bralelio.net.model.sport.RecordHisModel;

/**
 * One of today's workouts shown on the home page; the same fields as a record of the history.
 */
public class TrainItem extends RecordHisModel {
}
