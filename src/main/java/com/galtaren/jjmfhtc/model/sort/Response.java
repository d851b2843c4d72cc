package com.galtaren.jjmfhtc.model.sort;

import com.galtaren.jjmfhtc.model.joblist.Datum;

/**
 * Gson model of one booking between the filter's two dates: the same row as a job list's.
 */
public class Response extends Datum {
}
