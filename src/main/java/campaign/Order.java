/*
 * A fleet command: a type string and an untyped target, which is a Planet for Attack orders.
 */
package campaign;

public class Order {
	public String type;
	public Object target;

	public Order(String type, Object target) {
		this.type=type;
		this.target=target;
	}
}
