/*
 * Returns the Serializer to use for a given stored format version.
 */
package analytics.frames;

public interface SerializerFactory<T> {
    Serializer<T> getSerializer(int version);
}
