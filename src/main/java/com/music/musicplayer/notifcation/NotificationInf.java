package com.music.musicplayer.notifcation;

/**
 * What the music notification shows (channel, texts, icons, the screen it opens); the same
 * settings as the main program's music notification.
 */
public class NotificationInf extends com.velrobex.watch.music.notifcation.NotificationInf {
}
