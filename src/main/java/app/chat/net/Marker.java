/*
 * Empty interface declaring no methods, so implementing it adds no behavior.
 */
package app.chat.net;

public interface Marker {
}
