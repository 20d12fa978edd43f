/*
 * Stores Music objects in the TMUSIC table keyed by their own id, wrapping each one in a TMusic on
 * writes and unwrapping it on reads. The DAO comes from the MusicDBManager singleton, so that
 * manager's init must already have run. Removing a list also deletes each item's file or folder
 * from disk.
 */
package com.velrobex.watch.music.db.provider;

import com.velrobex.watch.music.db.greendao.TMusicDao;
import com.velrobex.watch.music.db.table.TMusic;
import com.velrobex.watch.music.model.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusiDBProvider {

    private TMusicDao musicDao;

    public MusiDBProvider() {
        musicDao = MusicDBManager.getInstance().getDaoSession().getTMusicDao();
    }

    public void insertMusic(Music music0) {
        TMusic tMusic = new TMusic();
        tMusic.setId(music0.getId());
        tMusic.setMusic(music0);
        // Because id has a unique index, saving a Music whose id already exists replaces the old
        // row.
        musicDao.insertOrReplace(tMusic);
    }

    public void delete(Music music0) {
        // Deletes matching rows directly in SQL and leaves any cached TMusic objects as they are.
        musicDao.queryBuilder().where(TMusicDao.Properties.Id.eq(music0.getId())).
                buildDelete().executeDeleteWithoutDetachingEntities();

    }

    public void deleteList(List<Music> music){
        Long ids[] = new Long[music.size()];
        for(int i=0;i<ids.length;i++){
            ids[i] = music.get(i).getId();
            // Files are removed before the rows. The deleteDir result is not checked, so a row is
            // still deleted when its file removal fails.
            deleteDir(new File(music.get(i).getFilepath()));
        }
        musicDao.queryBuilder().where(TMusicDao.Properties.Id.in(ids)).
                buildDelete().executeDeleteWithoutDetachingEntities();

    }


    public List<Music> queryAllMusics() {
        List<TMusic> tMusics = musicDao.queryBuilder().list();
        List<Music> musics = new ArrayList<>();
        for (TMusic music : tMusics) {
            Music music1 = music.getMusic();
            musics.add(music1);
        }
        return musics;
    }

    public Music queryMusic(Music music){
        // unique() returns null when nothing matches; the unique id index keeps a non-null id from
        // matching twice.
        TMusic tMusic = musicDao.queryBuilder().where(TMusicDao.Properties.Id.eq(music.getId())).unique();
        if(tMusic == null){
            return null;
        }
        return tMusic.getMusic();
    }


    /**
     * Deletes depth-first and stops at the first child that cannot be removed, returning false.
     * For example, for folder a holding file b, b is deleted first, then a. A plain file skips the
     * loop and is deleted directly.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            //递规的方式删除文件夹
            for(int i =0;i < children.length ;i++){
                boolean success = deleteDir(new File(dir, children[i]));
                if(!success){
                    return false;
                }
            }
        }
        return dir.delete();// 目录此时为空，可以删除
    }


}
