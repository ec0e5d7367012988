package peli;

import java.util.ArrayList;
import java.util.Random;

public class Brain {
	public int type;
	private ArrayList<Idea> orders = new ArrayList<Idea>();
	private int index = 0;
	private Random rand = new Random();

	public Brain() {
	}

	public Brain(Idea idea) {
		addOrder(idea);
	}

	public void addOrder(Idea idea) {
		orders.add(idea);
	}

	// Gives the orders in turn, from the start again after the last one. The orders that
	// Enemy.Live does not carry out itself are resolved here.
	public Idea getNewOrder(int parentOrderIndex) {
		for (int kierros = 0; kierros <= orders.size() * 2; kierros++) {
			if (index >= orders.size())
				index = 0;
			Idea o = orders.get(index++);
			if (o.type == "Random") {
				index = rand.nextInt(orders.size());
			} else if (o.type == "Skip") {
				index++;
			} else if (o.type == "Reset") {
				index = 0;
			} else if (o.type.startsWith("Parental order")) {
				return ((Idea) o.value).copyMe();
			} else if (o.type == "Follow parent") {
				return new Idea("None", null);
			} else {
				return o.copyMe();
			}
		}
		return new Idea("None", null);
	}

	public Brain copyMe() {
		Brain palautus = new Brain();
		palautus.type = type;
		for (Idea o : orders)
			palautus.addOrder(o.copyMe());
		return palautus;
	}
}
