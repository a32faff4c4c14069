// Stand-in for the MP3 recorder library. There is no microphone here, so the recording is
// silence: start() writes a few silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz) to the
// file, stop() adds frames for the time the recording ran and closes the file.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    // 144 * 128000 / 44100 bytes, no padding; 1152 samples = about 26 ms each.
    private static final int FRAME_SIZE = 417;
    private static final int FRAME_MILLIS = 26;
    private static final int START_FRAMES = 10;
    private static final int MAX_FRAMES = 60 * 1000 / FRAME_MILLIS;

    private final File file;
    private FileOutputStream out;
    private long startTime;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public synchronized void start() throws IOException {
        if (out != null) {
            return;
        }
        out = new FileOutputStream(file);
        startTime = System.currentTimeMillis();
        writeFrames(START_FRAMES);
    }

    /**
     * PhotoView reports confirmed single taps only, but here a double tap fires twice.
     */
    public synchronized void stop() {
        if (out == null) {
            return;
        }
        long frames = (System.currentTimeMillis() - startTime) / FRAME_MILLIS - START_FRAMES;
        try {
            // The library records until stop(), but this stub writes at most about 60 seconds of
            // frames.
            writeFrames((int) Math.max(0, Math.min(frames, MAX_FRAMES)));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
    }

    /** Silence has no volume. */
    public int getVolume() {
        return 0;
    }

    private void writeFrames(int count) throws IOException {
        byte[] frame = new byte[FRAME_SIZE];
        // MPEG-1 Layer III, no CRC, 128 kbit/s, 44.1 kHz, joint stereo; zero side info and
        // data decode to silence.
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        for (int i = 0; i < count; i++) {
            out.write(frame);
        }
    }
}
