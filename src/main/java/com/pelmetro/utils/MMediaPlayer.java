/*
 * Keeps one lazily created player plus, in static fields, the URL and icon of the clip now
 * playing, so every list row works against the same state. Each call first stops the clip marked
 * playing and restores its icon; a new URL is then loaded asynchronously and started once
 * prepared, and the completion listener clears the state and refreshes the adapter. Calling again
 * with the URL already playing only stops it.
 */
package com.pelmetro.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelmetro.R;

import java.io.IOException;

/**
 * The one audio player of the app, shared through getInstace(). PlayListAudio plays a clip of a list
 * row, or stops it when the same clip is tapped again, and gives the row's icon its playing look while
 * it plays.
 */
public class MMediaPlayer extends MediaPlayer {
    private static MMediaPlayer instance;
    /**
     * Set when a clip is loaded and cleared when it is stopped here or completes; compared with
     * the next URL to spot a second tap.
     */
    private static String playingUrl;
    private static ImageView playingIcon;

    public static synchronized MMediaPlayer getInstace() {
        if (instance == null) {
            instance = new MMediaPlayer();
        }
        return instance;
    }

    /**
     * The context is not used.
     */
    public static MMediaPlayer getInstace(Context context) {
        return getInstace();
    }

    public static void PlayListAudio(MMediaPlayer player, String url, ImageView icon) {
        PlayListAudio(icon, 0, player, url, null);
    }

    public static void PlayListAudio(final ImageView icon, int position, final MMediaPlayer player, String url,
                                     final BaseAdapter adapter) {
        // Worked out before the state below is cleared: passing the same URL twice in a row gives
        // true the second time, so that call ends after stopping.
        boolean same = url != null && url.equals(playingUrl);
        if (playingUrl != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            showIdle(playingIcon);
            playingUrl = null;
            playingIcon = null;
        }
        // A null URL therefore only stops the current clip.
        if (same || url == null) {
            return;
        }
        // reset returns a player that has already played to the idle state setDataSource requires.
        player.reset();
        try {
            player.setDataSource(url);
        } catch (IOException | IllegalArgumentException e) {
            com.pelmetro.utils.Logger.Timber.d("无法播放 " + url);
            // On a bad source nothing is marked playing and the new icon keeps its idle look.
            return;
        }
        playingUrl = url;
        playingIcon = icon;
        icon.setBackgroundResource(R.drawable.talk);
        Drawable background = icon.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
        player.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Uses the icon captured for this clip, not the static field, which a later call
                // may already have replaced.
                showIdle(icon);
                playingUrl = null;
                playingIcon = null;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Preparation runs in the background; playback starts in the prepared listener above.
        player.prepareAsync();
    }

    private static void showIdle(ImageView icon) {
        if (icon != null) {
            icon.setBackgroundResource(R.drawable.pop3);
        }
    }
}
