/*
 * Pairs a type tag with an untyped value. toString casts the value by type (int for Wait, two
 * floats for First move, Float for Change speed), and copyMe shares the same value reference.
 */
package peli;

public class Idea {

	public String type;
	public Object value;

	Idea() {
		this.type = "";
		this.value = null;

	}

	Idea(String t,Object v) {
		this.type = t;
		this.value = v;

	}

	public String toString() {
		
		if (type == "Wait") {
			return type + ", " + (int) value;
		} else if (type == "Shoot laser") {
			return type;
		} else if (type == "First move") {
			return type + ", " + ((float[]) value)[0] + ", " + ((float[]) value)[1];
		} else if (type == "Reset") {
			return type;
		} else if (type == "Change speed") {
			return type + ", " + (Float) value;
		}

		
		return type;
	}

	public Idea copyMe() {
		return new Idea(type, value);
	}

}
