/*
 * MTLePacket subclass that declares no members of its own.
 */
package com.android.mt.watch.model;

public class MTDataPacket extends MTLePacket{}
