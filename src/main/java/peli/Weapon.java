/*
 * Fires copies of a list of bullet templates from the owner's position into the owner's world,
 * limited by a firing interval that depends on the charge level and by an ammunition count.
 * Upgrades change the templates themselves, so later shots inherit them, and then rebuild the
 * description strings.
 */
package peli;

import java.util.ArrayList;

import org.lwjgl.Sys;

public class Weapon extends Component{

	private ArrayList<Bullet> shots;
	private float chargeCapFactorial = 2f;
	private int currentChargeLevel = 2;
	private long lastTime;
	private Player owner;
	private float quantity;
	private String Speed, Power, Shots, Quantity;
	
	
	Weapon(Player owner, Bullet b, int quantity, int chargeCap, boolean increasePowerShots) {
		this.owner = owner;
		shots = new ArrayList<Bullet>();
		
		// The first template always travels straight up; any extra templates are created from it.
		b.xUnitVector = 0;
		b.yUnitVector = -1;
		shots.add(b);
		
		lastTime = Sys.getTime();
		this.quantity = quantity;
		chargeCapFactorial = chargeCap;
		updateDescriptionFragments();
	}
	
	public void setOwner(Player newOwner) {
		owner = newOwner; 
	}
	public float getTotalCurrentChargeLevel() {		
		return currentChargeLevel * chargeCapFactorial;
	}
	public int getCurrentChargeLevel() {		
		return currentChargeLevel ;
	}
	/**
	 * Wraps around inside 1 to 3, so 3 + 1 becomes 1 and 1 - 1 becomes 3.
	 */
	public void updateCurrentChargeLevel(int t) {		
		currentChargeLevel += t;
		if(currentChargeLevel>3){
			 currentChargeLevel=1;
			}
		if(currentChargeLevel<1) currentChargeLevel= 3; 
	}
	public void updateDescriptionFragments() {
		Speed = new String((shots.get(0).speed) +" ");
		// Shields are shown divided by 1000, while a Power upgrade adds its value unscaled.
		Power = new String((shots.get(0).shields/1000) +" ");
		Quantity = new String((shots.size()) +" ");

	}
	public void upgradeWeapon(String quality, int value) {
		if(quality.equals("Speed")) {
			for(Bullet b : shots) {
				b.speed += value/1000f;
			}
		}
		if(quality.equals("Power")) {
			for(Bullet b : shots) {
				b.shields += value;
			}
		}
		if(quality.equals("Size")) {
			
		}
		if(quality.equals("Quantity")) {
			while(value > 0) {

				Bullet add = shots.get(0).copyMe();
				value--;
				shots.add(add);
			}
			// spread the shots evenly around the centre line
			float t = - shots.size()/2 -1;
			if(shots.size()%2==0) t += 0.5;
			for(Bullet b : shots) {
				t++;
				b.setDestination(b.xx + t, b.yy-5);
			}
			
		}
		if(quality.equals("Frequency")) {
			// A value of 1500 multiplies the factor by 1.5 and shortens the interval between
			// shots.
			chargeCapFactorial = chargeCapFactorial * (value/1000f);
		}
		updateDescriptionFragments();
	}
	public float getChargeCapFactorial() {
		return chargeCapFactorial;
	}

	public void setChargeCapFactorial(float chargeCapFactorial) {
		this.chargeCapFactorial = chargeCapFactorial;
	}
	 
	public float getAmountOfShots() {
		return shots.size();
	}
	public void addToQuantity(float add) {
		quantity+=add;
	}
	
	@Override
	public void Live() {
		
		
	}
	public boolean Shoot() {
		
		// With charge level 2 and a factor of 2, shots need a gap of more than 500 Sys.getTime
		// ticks.
		if(Sys.getTime() -lastTime> 2000/(currentChargeLevel*chargeCapFactorial)) { 
			lastTime = Sys.getTime();
			return makeShots();
		}
		else {
			return false;
		}
	}
	private boolean makeShots() {
		// A quantity of 0 or 0.5 blocks firing.
		if(quantity==0||quantity == 0.5) { return false;}
		for(Bullet b : shots) {
			// Each template is moved to the owner before it is copied, so every shot starts from
			// where the owner is now.
			b.xx = owner.xx;
			b.yy = owner.yy;
			owner.getWorld().AddToAdditions(b.copyMe());
		}
		// a negative quantity means unlimited ammunition
		if(quantity > 0) { 
			quantity--;
			}

		return true;		
	}
	
	public String getDescription() {

		return "Weapon"+" "+ Speed + Power + Quantity;
	}

	public void targetting() {
		
	}
	
	public float getQuantity() {
		return quantity;
	}
	
}
