/*
 * Empty interface that declares no methods for implementers.
 */
package analytics.frames;

public interface Marker {
}
