/*
 * Empty class with no fields or methods; it carries no behavior.
 */
package app.chat.net;

public class Placeholder {
}
