/*
 * Frames a serialized value as a UTF signature, an int version, then a body handled by the
 * serializer the factory supplies for that version. Writes always use the configured version,
 * while reads check the signature and then dispatch on whatever version number the stream holds.
 * Checked I/O failures leave both methods unwrapped but undeclared, through sneakyThrow.
 */
package analytics.frames;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VersionedSerializer<T> implements Serializer<T> {
    public final String signature;
    public final SerializerFactory<T> serializerFactory;
    public final int version;

    public VersionedSerializer(String signature, int version, SerializerFactory<T> serializerFactory) {
        this.signature = signature;
        this.version = version;
        this.serializerFactory = serializerFactory;
    }

    @Override
    public final void write(OutputStream outputStream, T t) {
        try {
            // A null stream or factory makes write a silent no-op.
            if (outputStream != null && this.serializerFactory != null) {
                // Closing this wrapper must leave the caller's stream open
                DataOutputStream dataOut = new DataOutputStream(outputStream) {
                    @Override
                    public final void close() {
                    }
                };
                dataOut.writeUTF(this.signature);
                dataOut.writeInt(this.version);
                this.serializerFactory.getSerializer(this.version).write(dataOut, t);
                // Flushes through to the caller's stream, which stays open.
                dataOut.flush();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final T read(InputStream inputStream) {
        try {
            // The same null case here returns null instead of throwing.
            if (inputStream == null || this.serializerFactory == null) {
                return null;
            }
            // Closing this wrapper must leave the caller's stream open
            DataInputStream dataIn = new DataInputStream(inputStream) {
                @Override
                public final void close() {
                }
            };
            // An empty stream makes readUTF throw EOFException, which escapes unchecked.
            String readUTF = dataIn.readUTF();
            if (this.signature.equals(readUTF)) {
                return this.serializerFactory.getSerializer(dataIn.readInt()).read(dataIn);
            }
            // A mismatch throws an IOException naming the signature that was read.
            throw new IOException("Signature: " + readUTF + " is invalid");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // The cast to E is erased, so the original Throwable is thrown as is; the RuntimeException
        // return type only lets callers write throw.
        throw (E) thrown;
    }
}
