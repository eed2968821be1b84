package com.galmelia.core.client.util.sound;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays short sounds, one Clip per registered Sound.
 */
public class AudioPlayer {

    private final Map<Sound, Clip> clips = new HashMap<Sound, Clip>();

    /**
     * Loads the sound's resource into a Clip. Without an audio device the failure is logged and the
     * sound stays silent.
     */
    public void registerSound(Sound sound) throws UnsupportedAudioFileException, IOException, LineUnavailableException {
        InputStream inputStream = AudioPlayer.class.getResourceAsStream(sound.getResource());
        if (inputStream == null) {
            throw new FileNotFoundException(sound.getResource());
        }
        AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(new BufferedInputStream(inputStream));
        try {
            Clip clip = AudioSystem.getClip();
            clip.open(audioInputStream);
            clips.put(sound, clip);
        } catch (IllegalArgumentException ex) {
            // No mixer offers a clip, as on a machine without a sound card.
            Logger.getLogger(AudioPlayer.class.getName()).log(Level.WARNING, "No audio device for " + sound.getResource(), ex);
        } finally {
            audioInputStream.close();
        }
    }

    /**
     * Plays the sound from its start; a sound that was not registered is skipped.
     */
    public void playSound(Sound sound) {
        Clip clip = clips.get(sound);
        if (clip != null) {
            clip.stop();
            clip.setFramePosition(0);
            clip.start();
        }
    }
}
