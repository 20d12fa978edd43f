package com.bralelio.net.model.watch.dial;

/**
 * The details of one market dial; the same fields as a dial of the market list.
 */
public class DialDetail extends TListChild {
}
