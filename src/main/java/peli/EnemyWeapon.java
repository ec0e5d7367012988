/*
 * Operates a gun mounted on an Enemy at a fixed offset. Each Live call, once the owner is in play
 * and collidable, moves the gun to the owner plus the offset and fires when a random draw beats
 * frequency, the owner is shooting, or shootingTimer is still running. Shoot picks an aim point
 * for each type, and addBullet turns it into an angle and adds copies of the single template
 * bullet to the world.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

public class EnemyWeapon extends GameEntity {

	float xDifference = 0, yDifference = 0;
	/**
	 * Fires when rand.nextInt(10000) exceeds this, so 9990 fires on 9 draws in 10000.
	 */
	int frequency = 9990;
	int type = 1; // 1 = standard, 2 = targetted, 3 = random burst, 4 =
					// full circle, 5 = laser
	int numberOfShots = 1;
	float degrees = 0.1f;
	String name;
	Enemy owner;
	boolean isActive = false;
	Bullet bullet;
	Random rand;
	int volleyTime = 0, volleyPause = 0;
	boolean increaseFreq = false;
	int shootingTimer = 0;

	EnemyWeapon() {

		rand = new Random();
	}

	public EnemyWeapon(Enemy omistaja, Bullet newBullet, int type, String weaponName, float xf, float yf) {
		owner = omistaja;
		bullet = newBullet;
		if (bullet != null) {
			bullet.originator = owner;
		}
		rand = new Random();
		this.type = type;
		name = weaponName;
		xDifference = xf;
		yDifference = yf;
	}

	public void addRep(Animation a) {
		if (animations == null)
			animations = new ArrayList<Animation>();
		animations.add(a);
	}

	/**
	 * Computes the angle from the weapon toward the target point, where sin gives x and cos gives
	 * y, taking atan of whichever ratio lies within -1..1. Aiming at (xx, yy+10) gives an angle
	 * near 0 and a destination one unit straight below. Shot j is turned by degrees*(j - amount/2)
	 * using integer division: 3 shots at 0.1 give -0.1, 0 and 0.1. The template is changed in
	 * place and then copied once per shot.
	 */
	private void addBullet(int amount, float xdir, float ydir, float degrees) {

		bullet.xx = xx;
		bullet.yy = yy;
		float x2 = xx - xdir;
		float y2 = yy - ydir;
		if (y2 == 0)
			y2 = 0.0001f;// to prevent division by zero
		if (x2 == 0)
			x2 = 0.0001f;

		double degr = x2 / y2;
		if (degr > -1 && degr < 1) {// ratio between -1 and 1
			if (y2 < 0)
				degr = Math.atan(degr);
			if (y2 > 0)
				degr = Math.PI + Math.atan(degr);
		} else {// ratio outside -1..1, use the inverse ratio
			degr = y2 / x2;
			if (x2 < 0)
				degr = (Math.PI / 2.0) - Math.atan(degr);
			if (x2 > 0)
				degr = Math.PI * 1.5 - Math.atan(degr);
		}

		for (int j = 0; j < amount; j++) {
			bullet.setDestination(Math.sin(degr + degrees * (j - amount / 2)) + xx,
					Math.cos(degr + degrees * (j - amount / 2)) + yy);
			if (type == 8) {
				bullet.speed = rand.nextFloat() / 2.0f - 0.25f;
				bullet.timeToLive = 5000;
			}

			owner.world.AddToAdditions(bullet.copyMe());

		}
	}

	public void Shoot() {
		if(type==1){
			addBullet(numberOfShots, xx, yy + 10, degrees);
		}
		if(type==2){
			Player p = owner.world.choosePlayer();

			addBullet(numberOfShots, p.xx, p.yy, degrees);

		}
		if (type == 3) {
			// Type 3 fires numberOfShots single bullets at random angles.
			for (int j = 0; j < numberOfShots; j++) {
				float kulma = rand.nextFloat() * 6.28f;
				addBullet(1, xx + (float) Math.sin(kulma), yy + (float) Math.cos(kulma), 0);
			}
		}

		if (type == 4) {
			// Spacing the shots by 6.28/numberOfShots spreads them around a full circle.
			addBullet(numberOfShots, xx, yy, 6.28f / numberOfShots);
		}

		if (type == 5) {
			owner.world.AddToAdditions(new Bullet("Enemy Laser down", 0, 0, owner));
		}

		if (type == 6) {
			addBullet(numberOfShots, xx + xDifference, yy + yDifference, 0.1f);
		}
		if (type == 7) {
			// The aim angle follows the weapon's height and repeats every 100 units: at yy 250,
			// kerroin is 0.5 and the shot goes up.
			float kerroin = ((yy / 10f) % 10f) / 10f;
			addBullet(numberOfShots, xx+ (float) Math.sin(kerroin*6.28), yy + (float) Math.cos(kerroin*6.28), 0.1f);
		}
		if (type == 8) {
			addBullet(numberOfShots, xx, yy + 10, degrees / 10f);
		}
		if (type == 9) {// launches a copy of the bullet from the owner's position
			bullet.xx = owner.xx;
			bullet.yy = owner.yy;

			owner.world.AddToAdditions(bullet.copyMe());

		}

	}
	@Override
	public void Live() {
		if (owner.hasEnteredPlayfield) {
			isActive = true;
			
		}
		// Type 0 never fires.
		if(isActive && owner.checkCollisions && type!=0){ 
			xx = owner.xx + xDifference;
			yy = owner.yy + yDifference;

			if (shootingTimer > 0)
				shootingTimer--;
			if (type == 7) {
				// Fewer remaining children lower the threshold: with 3 children it is 9150, so
				// shots fire on 849 draws in 10000.
				frequency = 9000 + owner.numberOfChildren * 50;
			}
			if (rand.nextInt(10000) > frequency || owner.isShooting || shootingTimer > 0) {
				Shoot();

			}
		}
		else
			return;
		
	}

	/**
	 * The copy keeps the same owner and its own copy of the template bullet; shootingTimer and the
	 * volley fields start fresh.
	 */
	public EnemyWeapon copyMe(){
		EnemyWeapon palautus;
		if (bullet!= null){
			palautus = new EnemyWeapon(owner, bullet.copyMe(),type,name, xDifference, yDifference);
		}
		else
			palautus = new EnemyWeapon(owner, null,type,name, xDifference, yDifference);
		
		palautus.frequency= frequency;
		palautus.name = name;
		palautus.numberOfShots= numberOfShots;
		palautus.degrees = degrees;
		return palautus;
	}

}
