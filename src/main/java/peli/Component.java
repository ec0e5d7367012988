/*
 * An abstract base whose subclasses supply a per-tick Live method.
 */
package peli;

public abstract class Component {

	public abstract void Live();
}
