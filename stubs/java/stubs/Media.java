package stubs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Real media made in code for the stand-ins' stream links: a WAV of a quiet tone, which the player's extractors recognise whatever the link's extension, and a small MP4 video. */
public final class Media {
    private Media() {
    }

    /** Mono 16-bit PCM at 8 kHz, a 440 Hz tone, lasting the given seconds. */
    public static byte[] wav(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteBuffer out = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        out.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        out.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            out.putShort((short) (2000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return out.array();
    }

    /**
     * An MP4 of H.263 video (its frames are not real pictures: only the container and the frame
     * rate it declares count), lasting the given seconds at fps frames a second, 320x180.
     */
    public static byte[] mp4(int seconds, int fps) {
        int frames = seconds * fps;
        int frameSize = 64;
        byte[] ftyp = box("ftyp", ints(0x69736f6d, 0x200, 0x69736f6d, 0x6d703431));
        byte[] stsd = box("stsd", ints(0, 1), box("s263", ints(0, 1, 0, 0, 0, 0, (320 << 16) | 180, 0x480000, 0x480000, 0),
                new byte[] {0, 1}, new byte[32], new byte[] {0, 0x18, -1, -1}, box("d263", ints(0), new byte[] {0, 10, 0})));
        byte[] stbl = box("stbl", stsd, box("stts", ints(0, 1, frames, 1000)), box("stsc", ints(0, 1, 1, frames, 1)),
                box("stsz", ints(0, frameSize, frames)), box("stco", ints(0, 1, 0)));
        byte[] minf = box("minf", box("vmhd", ints(1, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, fps * 1000, frames * 1000, 0x55c40000)),
                box("hdlr", ints(0, 0, 0x76696465, 0, 0, 0), new byte[1]), minf);
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, seconds * 1000, 0, 0, 0, 0), matrix, ints(320 << 16, 180 << 16));
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, seconds * 1000, 0x10000), new byte[] {1, 0}, new byte[10], matrix, new byte[24], ints(2));
        byte[] moov = box("moov", mvhd, box("trak", tkhd, mdia));
        int mdatOffset = ftyp.length + moov.length + 8;
        ByteBuffer.wrap(moov).putInt(moov.length - 4, mdatOffset);
        byte[] mdat = box("mdat", new byte[frames * frameSize]);
        ByteBuffer out = ByteBuffer.allocate(ftyp.length + moov.length + mdat.length);
        return out.put(ftyp).put(moov).put(mdat).array();
    }

    private static byte[] ints(int... values) {
        ByteBuffer out = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            out.putInt(value);
        }
        return out.array();
    }

    private static byte[] box(String type, byte[]... parts) {
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        ByteBuffer out = ByteBuffer.allocate(size).putInt(size).put(type.getBytes());
        for (byte[] part : parts) {
            out.put(part);
        }
        return out.array();
    }
}
