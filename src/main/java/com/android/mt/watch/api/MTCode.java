/*
 * Integer constants naming failure outcomes for connecting, writing to storage and sending
 * packets; they carry no behaviour of their own and are compared against integer codes reported
 * elsewhere.
 */
package com.android.mt.watch.api;

public class MTCode {


  /**
   * 连接失败
   */
  public static final int ERROR_STATE_FAIL = 2;
  /**
   * 连接超时
   */
  public static final int ERROR_STATE_TIMEOUT = 3;
  /**
   * 连接断开
   */
  public static final int ERROR_STATE_DIS = 4;
  /**
   * 写入失败
   */
  public static final int WRITE_FAIL = 4;
  /**
   * 写入超时
   */
  public static final int WRITE_TIMEOUT = 5;
  /**
   * 写入中断
   */
  public static final int WRITE_CANCEL = 6;
  /**
   * sdcard 空间不足
   */
  public static final int WRITER_SDCARD_FULL = 7;
  /**
   * 发送包超时
   */
  public static final int SEND_TIMEOUT = 8;
  /**
   * 发送失败
   */
  public static final int SEND_FAIL = 9;
  /**
   * 发送断开失败
   */
  public static final int SEND_DISCONNECT_FAIL = 10;


}
