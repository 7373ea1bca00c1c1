/*
 * Checks Mp3Frames.read against a bundled tone and against hand-built MPEG-1 frames. The reader
 * must keep only the song's frames, skipping a tag, an Info frame, stray headers, a false sync and
 * a cut-off tail, and record an offset, length and level for each frame. The read helper wraps
 * bytes in a stream, and written sends every kept frame back out through write. Comparing that
 * output with the plain song proves that the kept frames are exactly its bytes, in order.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The editor's frame rules: which bytes of an MP3 it counts as audio, their times and levels. */
public class Mp3FramesTest {

    private static Mp3Frames read(byte[] data) throws Exception {
        return Mp3Frames.read(new ByteArrayInputStream(data));
    }

    private static byte[] written(Mp3Frames frames) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // write(out, 0, count) covers frames 0 to count-1, so the output holds every frame the
        // reader kept and nothing else.
        frames.write(out, 0, frames.count);
        return out.toByteArray();
    }

    @Test
    public void onlyTheSongsFramesCountAmongTagInfoFrameAndStrayBytes() throws Exception {
        // A bundled tone: MPEG-2 layer III, 22050 Hz, 78-byte frames.
        byte[] song = Files.readAllBytes(Paths.get("src/main/assets/ringtoneFile/Morning_Bell.mp3"));
        Mp3Frames plain = read(song);
        int n = plain.count;
        // The first frame is cut by the length read from the plain song, which takes the song to
        // begin with a frame at offset 0; the final equality with song holds only then.
        byte[] frame = Arrays.copyOfRange(song, 0, plain.lengths[0]);
        byte[] info = frame.clone();
        // The Info copy keeps a valid header, so only the four letters at byte 20 can make the
        // reader drop it.
        System.arraycopy("Info".getBytes(), 0, info, 20, 4);
        byte[] otherRate = frame.clone();
        otherRate[2] |= 0x04; // 24000 Hz
        // half is a frame boundary, so the junk written there sits between two whole song frames
        // and leaves the song's own frames intact.
        int half = plain.offsets[n / 2];

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // An ID3v2 tag of 200 bytes whose body holds two frames that are not the song's.
        stream.write(new byte[]{'I', 'D', '3', 4, 0, 0, 0, 0, 1, 72});
        stream.write(frame);
        stream.write(frame);
        // Zero bytes fill the body out to 200: with 78-byte frames that is 200 - 156 = 44.
        stream.write(new byte[200 - 2 * frame.length]);
        stream.write(frame, 0, 40);                          // a lone header: no frame follows it
        stream.write(info);                                  // the encoder's Info frame
        stream.write(song, 0, half);
        stream.write(otherRate);                             // a header of another sample rate
        stream.write(new byte[]{(byte) 0xFF, (byte) 0xE2, 0});  // a false sync
        stream.write(song, half, song.length - half);
        stream.write(frame, 0, 30);                          // a frame cut off by the end of the file
        Mp3Frames frames = read(stream.toByteArray());

        assertEquals(n, frames.count);
        assertEquals(22050, frames.sampleRate);
        assertEquals(576, frames.samplesPerFrame);
        // timeMs truncates n*576*1000/22050, and the 1000L keeps the product in long arithmetic so
        // it cannot overflow an int.
        assertEquals((int) (n * 576 * 1000L / 22050), frames.timeMs(n));
        // Only the first n entries are compared, so any slots past count do not matter.
        assertArrayEquals(Arrays.copyOf(plain.levels, n), Arrays.copyOf(frames.levels, n));
        assertArrayEquals(song, written(frames));
    }

    @Test
    public void mpeg1FramesFollowTheirPaddingAndReadTheFirstGranulesGain() throws Exception {
        // MPEG-1 layer III, 128 kbit/s, 44100 Hz, joint stereo: 417 bytes, 418 with padding.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (int i = 0; i < 6; i++) {
            // Odd i gets one extra byte and, on the next lines, the 0x02 padding bit of the third
            // header byte, so sizes run 417, 418, 417, and so on.
            byte[] frame = new byte[417 + i % 2];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) (0x90 | (i % 2) << 1);
            frame[3] = 0x64;
            if (i == 3) {
                // Side info: big_values 1 (bits 32-40), then global_gain 170 (bits 41-48).
                frame[9] = (byte) 0xD5;
            }
            stream.write(frame);
        }
        Mp3Frames frames = read(stream.toByteArray());

        assertEquals(6, frames.count);
        // The offsets add those sizes: 0, 417, 417+418=835, 835+417=1252, 1252+418=1670,
        // 1670+417=2087. The reader must therefore follow each frame's own padding bit.
        assertArrayEquals(new int[]{0, 417, 835, 1252, 1670, 2087}, Arrays.copyOf(frames.offsets, 6));
        assertEquals(1152, frames.samplesPerFrame);
        // 6 frames * 1152 samples * 1000 / 44100 = 156.7, truncated to 156 ms.
        assertEquals(156, frames.timeMs(6));
        // Only frame 3 has gain bits set; every other frame's side info is zero, so its level is
        // 0.
        assertArrayEquals(new int[]{0, 0, 0, 170, 0, 0}, Arrays.copyOf(frames.levels, 6));
        assertArrayEquals(stream.toByteArray(), written(frames));
    }
}
