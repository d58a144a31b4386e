/*
 * Runtime instance of the Protobuf annotation that carries a fixed tag and the DEFAULT integer
 * encoding, so encoders can be given field metadata without an annotated member.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;

public final class ProtobufTag implements Protobuf {
    public final byte tagValue;

    public ProtobufTag(int i) {
        // The tag is narrowed to a byte, so values above 127 wrap; for example, 200 becomes -56.
        this.tagValue = (byte) i;
    }

    @Override // java.lang.annotation.Annotation
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override // java.lang.annotation.Annotation
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Matches any Protobuf, including real annotations, that has the same tag and DEFAULT
        // encoding, as the Annotation equality contract expects.
        if (!(obj instanceof Protobuf)) {
            return false;
        }
        Protobuf cr = (Protobuf) obj;
        return this.tagValue == cr.tag() && Protobuf.IntEncoding.DEFAULT.equals(cr.intEncoding());
    }

    @Override // java.lang.annotation.Annotation
    public final int hashCode() {
        return (this.tagValue ^ 0xde0d66) + (Protobuf.IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final Protobuf.IntEncoding intEncoding() {
        return Protobuf.IntEncoding.DEFAULT;
    }

    @Override
    public final int tag() {
        return this.tagValue;
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + ((int) this.tagValue) + "intEncoding=" + Protobuf.IntEncoding.DEFAULT + ')';
    }
}
