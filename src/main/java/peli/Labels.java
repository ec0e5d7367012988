/*
 * A subclass of Label that adds nothing of its own.
 */
package peli;

public class Labels extends Label {
}
