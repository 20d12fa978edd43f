/*
 * Loads seven training sounds into a single-stream SoundManager on the system stream (stream type
 * 1) and plays them by load position, 0 for sound_go through 6 for finish_run, at a volume taken
 * from the music stream.
 */
package com.velrobex.watch.smart.trainservice.sound;

import android.content.Context;
import android.media.AudioManager;

import com.velrobex.watch.smart.R;

public class TrainSound {

    private SoundManager soundManager;

    public TrainSound(Context context) {
        soundManager = new SoundManager(context);
        soundManager.init(1,1);
        soundManager.addLoadSound(R.raw.sound_go,0);
        soundManager.addLoadSound(R.raw.sound_1,1);
        soundManager.addLoadSound(R.raw.sound_2,2);
        soundManager.addLoadSound(R.raw.sound_3,3);
        soundManager.addLoadSound(R.raw.start_run,4);
        soundManager.addLoadSound(R.raw.pause_run,5);
        soundManager.addLoadSound(R.raw.finish_run,6);
    }
    public void play(int index){
        int sound = soundManager.getSoundIds(index);
        if(sound== -1){
            return;
        }
        float streamVolume = soundManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxV = soundManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeV = streamVolume/maxV;
        // Both channels get current over maximum music volume, e.g. 6 of 15 gives 0.4; loop 0
        // plays once and rate 1.0 is normal speed.
        soundManager.playSound(sound,streamVolumeV,streamVolumeV,9999,0,1.0f);
    }

    public void release(){
        soundManager.release();
    }
}
