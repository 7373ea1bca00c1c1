/*
 * Loads a whole MP3 into memory and indexes its audio frames so that a range can be timed and
 * copied byte for byte. parse runs once from read: it skips any ID3v2 tag, then scans for frame
 * headers, using frameLength to check each one and level to pull a loudness figure for display.
 * frameLength also leaves the rate and sample count in two fields that parse reads right after it,
 * so those calls must stay paired. timeMs and write then work on frame indices.
 */
package com.velradex.mp3.cutter.ring.tone.maker.activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The MPEG audio layer III frames of one MP3, read from its bytes: each frame's offset, length and
 * a level for the picture (the first granule's global gain), plus sample rate and samples per
 * frame. An ID3v2 tag at the start and a Xing/Info/VBRI header frame are not counted as audio.
 */
public class Mp3Frames {

    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] RATES_V1 = {44100, 48000, 32000};

    public byte[] data;
    /**
     * The public arrays are sized by capacity, not by count; only indices below count are filled.
     */
    public int count;
    public int[] offsets;
    public int[] lengths;
    public int[] levels;
    public int sampleRate;
    public int samplesPerFrame;
    private int headerRate;
    private int headerSamples;

    /**
     * Reads the whole stream; count stays 0 when it holds no layer III frames.
     */
    public static Mp3Frames read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        Mp3Frames frames = new Mp3Frames();
        frames.data = bytes.toByteArray();
        frames.parse();
        return frames;
    }

    private int unsignedByte(int pos) {
        return data[pos] & 0xFF;
    }

    /**
     * Frame length in bytes of a layer III header at pos, or 0 if none is there. Leaves the
     * header's sample rate and samples per frame in headerRate and headerSamples.
     */
    private int frameLength(int pos) {
        if (pos + 4 > data.length || unsignedByte(pos) != 0xFF || (unsignedByte(pos + 1) & 0xE0) != 0xE0) {
            return 0;
        }
        int version = (unsignedByte(pos + 1) >> 3) & 3; // 3 MPEG1, 2 MPEG2, 0 MPEG2.5, 1 reserved
        int layer = (unsignedByte(pos + 1) >> 1) & 3;   // 1 layer III
        int bitrateIndex = unsignedByte(pos + 2) >> 4;
        int rateIndex = (unsignedByte(pos + 2) >> 2) & 3;
        if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        // The sample rate halves for MPEG2 and quarters for MPEG2.5, so index 0 gives 44100, 22050
        // or 11025 Hz.
        headerRate = RATES_V1[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        headerSamples = version == 3 ? 1152 : 576;
        int bitrate = (version == 3 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
        // Bytes per frame are samples / 8 * bitrate / rate plus the padding bit: 128000 bit/s
        // MPEG1 at 44100 Hz gives 144 * 128000 / 44100 = 417, or 418 when padded.
        return headerSamples / 8 * bitrate / headerRate + ((unsignedByte(pos + 2) >> 1) & 1);
    }

    /**
     * Global gain of the first granule's first channel, read from the side info; 0 when that
     * granule holds no coded values (silence).
     */
    private int level(int pos) {
        boolean v1 = ((unsignedByte(pos + 1) >> 3) & 3) == 3;
        boolean mono = (unsignedByte(pos + 3) >> 6) == 3;
        // Side info starts after the 4-byte header, plus 2 CRC bytes when the protection bit is 0;
        // the bit count runs from the start of the array.
        int bit = (pos + 4 + ((unsignedByte(pos + 1) & 1) == 0 ? 2 : 0)) * 8;
        // Skips main_data_begin, private bits, scfsi (MPEG1 only) and part2_3_length, so MPEG1
        // stereo without CRC lands on bit 64.
        bit += (v1 ? 9 + (mono ? 5 : 3) + (mono ? 4 : 8) : 8 + (mono ? 1 : 2)) + 12;
        // big_values (9 bits) then global_gain (8 bits), in 17 bits from bit.
        int value = ((unsignedByte(bit / 8) << 16) | (unsignedByte(bit / 8 + 1) << 8) | unsignedByte(bit / 8 + 2)) >> (7 - bit % 8);
        // After the shift by 7 - bit % 8, value holds global_gain in its low 8 bits and big_values
        // in the 9 bits above them.
        return (value >> 8 & 0x1FF) == 0 ? 0 : value & 0xFF;
    }

    private void parse() {
        int pos = 0;
        // ID3v2: "ID3", version, flags, then a 4-byte syncsafe size (7 bits a byte).
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // A tag size of 1000 puts the first possible header at byte 1010, and flag 0x10 adds a
            // 10-byte footer after that.
            pos = 10 + ((data[6] & 0x7F) << 21 | (data[7] & 0x7F) << 14 | (data[8] & 0x7F) << 7 | (data[9] & 0x7F));
            if ((data[5] & 0x10) != 0) {
                pos += 10;
            }
        }
        // The shortest length frameLength returns is 24 bytes (MPEG2, 8000 bit/s, 24000 Hz: 72 *
        // 8000 / 24000), so count can never reach this capacity.
        int capacity = data.length / 24 + 1;
        offsets = new int[capacity];
        lengths = new int[capacity];
        levels = new int[capacity];
        while (pos + 4 <= data.length) {
            int length = frameLength(pos);
            // Saved first because the look-ahead frameLength call overwrites headerRate.
            int rate = headerRate;
            // The first frame counts only when another header of its rate follows it; later ones
            // keep the stream's rate. Anything else moves the search on by one byte.
            boolean found = length > 0 && pos + length <= data.length && (count > 0
                    ? rate == sampleRate : frameLength(pos + length) > 0 && headerRate == rate);
            if (!found) {
                pos++;
                continue;
            }
            if (count == 0) {
                sampleRate = rate;
                // headerSamples here comes from the look-ahead header; equal rates imply the same
                // MPEG version, so its sample count matches.
                samplesPerFrame = headerSamples;
                if (isInfoFrame(pos, length)) {
                    // A Xing, Info or VBRI frame is stepped over with count still 0, so the next
                    // frame again needs a matching follower.
                    pos += length;
                    continue;
                }
            }
            offsets[count] = pos;
            lengths[count] = length;
            levels[count] = level(pos);
            count++;
            pos += length;
        }
    }

    private boolean isInfoFrame(int pos, int length) {
        String head = new String(data, pos, Math.min(length, 48), java.nio.charset.StandardCharsets.ISO_8859_1);
        return head.contains("Xing") || head.contains("Info") || head.contains("VBRI");
    }

    /**
     * Milliseconds from the start of the first frame to the start of frame index.
     */
    public int timeMs(int index) {
        // Long math prevents overflow: index 100 at 1152 samples and 44100 Hz gives 115200000 /
        // 44100 = 2612 ms.
        return (int) ((long) index * samplesPerFrame * 1000 / sampleRate);
    }

    /**
     * Writes frames start (inclusive) to end (exclusive) unchanged; returns the byte count.
     */
    public long write(OutputStream out, int start, int end) throws IOException {
        long size = 0;
        for (int i = start; i < end; i++) {
            out.write(data, offsets[i], lengths[i]);
            size += lengths[i];
        }
        // Closes out, so every call needs its own fresh stream.
        out.close();
        return size;
    }
}
