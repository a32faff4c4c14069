/*
 * Plays a sound from a URL through one shared MediaPlayer and reports the end of playback to a
 * BoFangable. getInstance creates both the singleton and the static player. go then restarts that
 * player on a new source each time, and stop halts it.
 */
package com.pelmetro.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.pelmetro.utils.Logger.Timber;
import com.pelmetro.wlinterface.BoFangable;

import java.io.IOException;

public class WLMediaplayer {
    private static MediaPlayer player;
    private static WLMediaplayer instance;

    private WLMediaplayer() {

    }

    public static synchronized WLMediaplayer getInstance() {
        if (instance == null) {
            instance = new WLMediaplayer();
            player = new MediaPlayer();
        }
        return instance;
    }

    public void go(String url, final BoFangable bofangable) {
        Timber.d("疯了");
        // reset returns the player to its idle state from any prior state, which setDataSource
        // requires before a new source.
        player.reset();
        try {
            player.setDataSource(url);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    bofangable.bb(mp.isPlaying());
                }
            });

            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    bofangable.bb(false);
                    Timber.d("通过reset出发");
                    // Returning true marks the error handled, so MediaPlayer does not go on to
                    // call the completion listener.
                    return true;
                }
            });
            // Preparation runs in the background and go returns at once; playback starts in
            // onPrepared.
            player.prepareAsync();
            Timber.d("成功了");
        } catch (IOException e) {
            e.printStackTrace();
            Timber.d("失败了");
        }
    }

    public void stop() {
        player.stop();
    }
}
