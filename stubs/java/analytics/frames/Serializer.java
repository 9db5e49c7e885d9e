// Stand-in for the analytics SDK (Flurry, not served here): writes and reads one value on a stream.
package analytics.frames;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer<T> {
    void write(OutputStream outputStream, T t) throws IOException;

    T read(InputStream inputStream) throws IOException;
}
