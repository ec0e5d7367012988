/*
 * An empty class with only a no-argument constructor and no state.
 */
package peli;

public class Areena {

	public Areena() {
	}
}
