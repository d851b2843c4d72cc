package com.galtaren.jjmfhtc.model.home;

import com.galtaren.jjmfhtc.model.joblist.Datum;

/**
 * Gson model of a booking row of the home screen: the same row as a job list's.
 */
public class Job extends Datum {
}
