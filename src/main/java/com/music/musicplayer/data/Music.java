package com.music.musicplayer.data;

/**
 * One song of the player's queue. The same song as the main program's music model: id, name,
 * artist, stream uri and cover, which the lists fill from the catalogue and the service plays.
 */
public class Music extends com.velrobex.watch.music.model.Music {
}
