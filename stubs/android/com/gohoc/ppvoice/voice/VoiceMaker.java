/*
 * Replacement for the voice effect engine (not served): reads a 16-bit PCM WAV file, changes its
 * pitch by resampling and its speed by repeating or dropping 20 ms frames, applies the effect of
 * the type, and plays the result through AudioTrack or writes it as a new WAV file. The types are
 * the effect cards' ids: 3 tremolo, 5 ethereal echo, 6 valley echo, 7 robot, 8 husky, 9 hall,
 * 11 electronic; the others (0 original, 1, 2, 4, 10) are pitch and speed alone. A file that is
 * not a WAV (a downloaded MP3) is played as it is.
 */
package com.gohoc.ppvoice.voice;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VoiceMaker {
    private volatile boolean stopped;

    /**
     * Plays the voice with the change applied; returns when it has played or stop() is called.
     */
    public void play(String path, int type, float pitch, float speed) {
        stopped = false;
        try {
            Wav wav = Wav.read(path);
            if (wav == null) {
                playAsIs(path);
                return;
            }
            short[] samples = make(wav, type, pitch, speed);
            int bufferSize = Math.max(AudioTrack.getMinBufferSize(wav.sampleRate,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
            AudioTrack track = new AudioTrack(
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build(),
                    new AudioFormat.Builder().setSampleRate(wav.sampleRate)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build(),
                    bufferSize, AudioTrack.MODE_STREAM, 0);
            track.play();
            long start = System.nanoTime() / 1_000_000;
            int chunk = wav.sampleRate / 10;
            for (int offset = 0; offset < samples.length && !stopped; offset += chunk) {
                track.write(samples, offset, Math.min(chunk, samples.length - offset));
                // keep to real time where the track does not block
                long due = start + (offset + chunk) * 1000L / wav.sampleRate;
                long wait = due - System.nanoTime() / 1_000_000;
                if (wait > 0) {
                    Thread.sleep(wait);
                }
            }
            track.stop();
            track.release();
        } catch (IOException | InterruptedException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the voice with the change applied to a new WAV file beside it and returns its path,
     * or "" when the file cannot be read.
     */
    public String save(String path, int type, float pitch, float speed) {
        try {
            Wav wav = Wav.read(path);
            if (wav == null) {
                return "";
            }
            String name = new File(path).getName().replaceAll("\\.[^.]*$", "");
            File out = new File(new File(path).getParentFile(),
                    String.format("%s_mk%d_%d.wav", name, type, System.currentTimeMillis()));
            Wav.write(out, make(wav, type, pitch, speed), wav.sampleRate);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void stop() {
        stopped = true;
        synchronized (this) {
            notifyAll();
        }
    }

    private void playAsIs(String path) throws IOException, InterruptedException {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(p -> stop());
            player.prepare();
            player.start();
            synchronized (this) {
                while (!stopped) {
                    wait(100);
                }
            }
            player.stop();
        } finally {
            player.release();
        }
    }

    static short[] make(Wav wav, int type, float pitch, float speed) {
        pitch = pitch <= 0.05f ? 0.05f : pitch;
        speed = speed <= 0.05f ? 0.05f : speed;
        float[] pitched = resample(wav.samples, pitch);
        float[] stretched = stretch(pitched, Math.round((float) wav.samples.length / speed), wav.sampleRate / 50);
        float[] done = effect(stretched, type, wav.sampleRate);
        short[] out = new short[done.length];
        for (int i = 0; i < done.length; i++) {
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(done[i])));
        }
        return out;
    }

    /**
     * Reads the samples faster (factor above 1) or slower, so that the pitch rises or falls.
     */
    private static float[] resample(float[] in, float factor) {
        int length = (int) (in.length / factor);
        float[] out = new float[length];
        for (int i = 0; i < length; i++) {
            float position = i * factor;
            int index = (int) position;
            float next = index + 1 < in.length ? in[index + 1] : in[index];
            out[i] = in[index] + (next - in[index]) * (position - index);
        }
        return out;
    }

    /**
     * Brings the samples to the target length by repeating or dropping whole frames.
     */
    private static float[] stretch(float[] in, int targetLength, int frame) {
        float[] out = new float[targetLength];
        if (in.length == 0) {
            return out;
        }
        double ratio = (double) in.length / Math.max(targetLength, 1);
        for (int start = 0; start < targetLength; start += frame) {
            int from = Math.min((int) (start * ratio), in.length - 1);
            for (int i = 0; i < frame && start + i < targetLength; i++) {
                out[start + i] = in[Math.min(from + i, in.length - 1)];
            }
        }
        return out;
    }

    private static float[] effect(float[] s, int type, int rate) {
        switch (type) {
            case 3:
                for (int i = 0; i < s.length; i++) {
                    s[i] *= 0.65f + 0.35f * (float) Math.sin(2 * Math.PI * 6 * i / rate);
                }
                return s;
            case 5:
                return echo(s, rate * 120 / 1000, 0.5f);
            case 6:
                return echo(s, rate * 400 / 1000, 0.45f);
            case 7:
                for (int i = 0; i < s.length; i++) {
                    s[i] *= (float) Math.sin(2 * Math.PI * 50 * i / rate) * 1.4f;
                }
                return s;
            case 8:
                float previous = 0;
                for (int i = 0; i < s.length; i++) {
                    previous += 0.3f * (s[i] - previous);
                    s[i] = (float) (Math.tanh(previous / 6000.0) * 20000);
                }
                return s;
            case 9:
                return echo(echo(s, rate * 37 / 1000, 0.4f), rate * 53 / 1000, 0.35f);
            case 11:
                for (int i = 0; i < s.length; i++) {
                    s[i] = Math.round(s[i] / 4096f) * 4096f;
                }
                return s;
            default:
                return s;
        }
    }

    private static float[] echo(float[] s, int delay, float decay) {
        for (int i = delay; i < s.length; i++) {
            s[i] += s[i - delay] * decay;
        }
        return s;
    }

    /**
     * The mono samples of a 16-bit PCM WAV file (channels averaged).
     */
    static class Wav {
        final float[] samples;
        final int sampleRate;

        Wav(float[] samples, int sampleRate) {
            this.samples = samples;
            this.sampleRate = sampleRate;
        }

        /**
         * Null when the file is not a 16-bit PCM WAV.
         */
        static Wav read(String path) throws IOException {
            byte[] bytes;
            try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
                bytes = new byte[(int) file.length()];
                file.readFully(bytes);
            }
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            if (bytes.length < 12 || buffer.getInt(0) != 0x46464952 || buffer.getInt(8) != 0x45564157) {
                return null;
            }
            int channels = 1, sampleRate = 16000, bits = 0, position = 12;
            while (position + 8 <= bytes.length) {
                int id = buffer.getInt(position);
                int size = buffer.getInt(position + 4);
                int body = position + 8;
                if (id == 0x20746d66) {
                    channels = buffer.getShort(body + 2);
                    sampleRate = buffer.getInt(body + 4);
                    bits = buffer.getShort(body + 14);
                } else if (id == 0x61746164) {
                    if (bits != 16) {
                        return null;
                    }
                    int frames = Math.min(size, bytes.length - body) / (2 * channels);
                    float[] samples = new float[frames];
                    for (int i = 0; i < frames; i++) {
                        int sum = 0;
                        for (int c = 0; c < channels; c++) {
                            sum += buffer.getShort(body + (i * channels + c) * 2);
                        }
                        samples[i] = (float) sum / channels;
                    }
                    return new Wav(samples, sampleRate);
                }
                position = body + size + (size & 1);
            }
            return null;
        }

        static void write(File file, short[] samples, int sampleRate) throws IOException {
            ByteBuffer buffer = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(0x46464952).putInt(36 + samples.length * 2).putInt(0x45564157)
                    .putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16)
                    .putInt(0x61746164).putInt(samples.length * 2);
            for (short sample : samples) {
                buffer.putShort(sample);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(buffer.array());
            }
        }
    }
}
