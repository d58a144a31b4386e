package stubs;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Real media made in code for the stand-ins' stream links: a WAV of a quiet tone, which the player's extractors recognise whatever the link's extension. */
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
}
