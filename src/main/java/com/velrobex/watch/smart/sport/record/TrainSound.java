/*
 * Loads seven fixed training prompts into a single-stream SoundManager in a set order, so a
 * position from 0 to 6 picks a prompt, and plays each one at the current music volume.
 */
package com.velrobex.watch.smart.sport.record;

import android.content.Context;
import android.media.AudioManager;

import com.velrobex.watch.smart.R;

public class TrainSound {

    private SoundManager soundManager;

    public TrainSound(Context context) {
        /**
         * 0 : go
         * 1,2,3
         * 4 : 开始运动
         * 5 : 暂停运动
         * 6 : 结束运动
         */
        soundManager = new SoundManager(context);
        soundManager.init(1, 1);
        soundManager.addLoadSound(R.raw.sound_go, 0);
        soundManager.addLoadSound(R.raw.sound_1, 1);
        soundManager.addLoadSound(R.raw.sound_2, 2);
        soundManager.addLoadSound(R.raw.sound_3, 3);

        soundManager.addLoadSound(R.raw.start_run, 4);
        soundManager.addLoadSound(R.raw.pause_run, 5);
        soundManager.addLoadSound(R.raw.finish_run, 6);
    }

    public void play(int index){
        int soundId = soundManager.getSoundIds(index);
        // A position past the last loaded sound gives -1 and plays nothing.
        if(soundId ==-1){
            return;
        }

        float streamVolumeCurrent = soundManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = soundManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales the prompt by current over maximum music volume; for example, volume 5 of 15
        // plays at about 0.33 on both channels.
        float volume = streamVolumeCurrent / streamVolumeMax;
        soundManager.playSound(soundId, volume, volume, 9999, 0, 1.0F);
    }

    public void release(){
        soundManager.release();
    }
}
