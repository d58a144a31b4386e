package unnamed;

/**
 * Runtime instance of the annotation. The tag is stored as a byte, so values above 127 wrap, e.g.
 * 200 becomes -56.
 */
public final class ProtobufTag implements ProtobufAnnotation {
    public final byte tagValue;

    public ProtobufTag(int i) {
        this.tagValue = (byte) i;
    }

    @Override // java.lang.annotation.Annotation
    public final Class annotationType() {
        return ProtobufAnnotation.class;
    }

    @Override // java.lang.annotation.Annotation
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtobufAnnotation)) {
            return false;
        }
        ProtobufAnnotation cr = (ProtobufAnnotation) obj;
        // Equals any ProtobufAnnotation with the same tag and DEFAULT encoding, not just this
        // class, as annotation equality requires.
        return this.tagValue == cr.tag() && br0.DEFAULT.equals(cr.intEncoding());
    }

    @Override // java.lang.annotation.Annotation
    public final int hashCode() {
        return (this.tagValue ^ 0xde0d66) + (br0.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final br0 intEncoding() {
        return br0.DEFAULT;
    }

    @Override
    public final int tag() {
        return this.tagValue;
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + ((int) this.tagValue) + "intEncoding=" + br0.DEFAULT + ')';
    }
}
