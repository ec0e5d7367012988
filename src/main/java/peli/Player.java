/*
 * Player ship for a real-time shooter: it takes per-frame input, moves with or without inertia,
 * wraps around the screen edges and fires two weapons and missiles. Live is the per-tick driver:
 * it runs the start-up jump sequence first, then the hyperspace countdown, damage and repair,
 * missile targeting, movement and Chargings. Chargings balances thruster and weapon charge against
 * shield regeneration. The TacticalDisplay td created in the constructor receives labels and
 * incident messages from almost every method, so a Player built with a null Model must get a world
 * and display before Live runs. Score chains, medals and quick kills are collected per level and
 * archived by newLevel.
 */
package peli;

import campaign.StellarLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.lwjgl.Sys;

public class Player extends GameEntity{
	/**
	 * Milliseconds the tactical display has been open, added up in Live and reset to 0 whenever a
	 * missile shot is requested.
	 */
	private long tacticalDisplayTimer=0;
	
	private boolean shot;
	private boolean shot2;
	private float amountOfFuel=350;

	boolean hasMissiles=false;

	private boolean missile=false;

	public int extraMissile=0;
	
	public String endOfLevelText;
	
	boolean escaped=false;
	
	
	boolean noHitsOnLevel=true;
	int currentAnimation=0;
	/**
	 * Countdown in milliseconds; 5000 means no jump is running, and any other value makes Live
	 * call engageHyperspaceJump every tick.
	 */
	private int hyperspacejumptimer=5000;
	protected int batteries;
	private GameEntity drone;
	private ArrayList<String> medals;
	public ArrayList<String> newMedals;
	private ArrayList<Component> components;
	
	private String medalString;
	int numberOfWarheads;
	public float targettingSpeed;
	public int bulletSpeedFactor;
	public Weapon firstWeapon;
	public Weapon secondWeapon;
	int howManyFired;
	int howManyHits;
	
	private int thrusterRecharge;
	private int weaponRecharge;
	private boolean weaponCharge;
	private boolean thrusterCharge;
	private int shieldRecharge;
	private boolean tacticalDisplay;
	private  StellarLocation location;
	public Model getWorld() {
		if (world==null) System.out.println("Hjep!");
		return world;
	}



	private float alphaTD=1;
	TacticalDisplay td;

	int brokenThings=0;




	private int score;
	public int finalScore=0;

	private int ticks=0;

	int acquiredTargets;


	boolean start=true;
	private boolean prejump=true;
	private int shot1type;
	private ArrayList<Integer> shots;
	private boolean dash;
	private Random rand;
	private Model world;
	public HashMap<String,Boolean> triggers;
	private boolean leftThrustersWork=true;
	private boolean rightThrustersWork=true;
	private boolean frontThrustersWork=true;
	private boolean backThrustersWork=true;
	private boolean firstWeaponWorks=true;
	private boolean moveLeft;
	private boolean moveRight;
	/**
	 * Returns chain-window progress plus a screen position: elapsed ms since the last score,
	 * clamped to 0..750 and divided by 20, so 400 ms gives 20 and anything past 750 gives 37.5;
	 * the position is xx*3+100 and (yy-1)*3.
	 */
	public float[] getChainTimer(){
		float tulos=(float) (Sys.getTime()-chainTimer);
		if (tulos>750) tulos=750;
		if (tulos<0) tulos=0;
		tulos/=20;
		return new float[]{tulos,xx*3+100,(yy-1)*3};

	}

	public void AddComponent(Component c) {
		
		components.add(c);
		
	}

	public void setWeapon(int n,Weapon w) {
		if (n==1){
		firstWeapon=w;
		firstWeapon.setOwner(this);
		}
		if (n==2) {
			secondWeapon=w;
			secondWeapon.setOwner(this);
		}
	}



	public void setDrone(GameEntity d) {
		drone=d;
	}

	/**
	 * Each call takes 16 ms off the timer, and the label shows whole seconds, e.g. 4984/1000 shows
	 * 4. Starting from 5000 the timer reaches 8 after 312 calls and -8 on the 313th, which sets
	 * escaped and the end state that fits the world mode in that same call.
	 */
	public void engageHyperspaceJump(){

		if (hyperspacejumptimer==5000){
			System.out.println("Hyperspacejump engaged");
			td.letters.add(new Label(xsize/2,150,"Jump to hyperspace expected","Jump1",2));
			td.letters.add(new Label(xsize/2,160,"5000","Jump",2));
		}
		if (hyperspacejumptimer>0){
			td.updateLabel(new StringBuilder().append(hyperspacejumptimer/1000).toString(),"Jump");
			hyperspacejumptimer-=16;
		}
		if (hyperspacejumptimer<0) {
			escaped=true;
			if (world.getMode()=="Game"||world.getMode()=="twoPlayer"||world.getMode()=="ninjaMode"){
				world.setState("Game Over");

				setAlive(false);
			}
			if (world.getMode()=="Special"){
				world.setState("Special Over");

			}
			if (world.getMode()=="Campaign"){
				world.setState("Campaign Over");

			}
		}

	}

	/**
	 * Player1 is placed at two-thirds of the width in twoPlayer mode and at half otherwise;
	 * Player2 goes at one third; all start at four-fifths of the height. Animations are copied one
	 * by one, while the first weapon object itself is shared with the copy.
	 */
	public Player copyMe(String m, boolean startOption, Model w){
		Player p;
		if (type=="Player1"){

			if (m=="twoPlayer"){
				p= new Player(w.getXsize()/3*2,w.getYsize()/5*4, w,false,startOption);	
			} else
				p= new Player(w.getXsize()/2,w.getYsize()/5*4,w,false,startOption);

		}else{
			p= new Player(w.getXsize()/3,w.getYsize()/5*4,w,true,startOption);
		}
		for (Animation a: animations){
			p.animations.add(a.copyMe());
		}
		p.firstWeapon=firstWeapon;
		return p;
	}
	public Player(float x, float y, Model w, boolean twoPlayer,boolean startOption) {


		endOfLevelText=new String();
		shot1type=2;
		components=new ArrayList<Component>();
		triggers=new HashMap<String,Boolean>();
		world=w;
		chainsOnLevel = new ArrayList<Integer>();
		chainsInGame = new ArrayList<ArrayList<Integer>>();

		speed=3;
		xVector=0;
		yVector=0;
		targettingSpeed=1f;
		xx=x;
		yy=y;
		// The tactical display and screen size exist only when a world is given, and later methods
		// dereference td without a null check.
		if (world!=null){
			xsize=world.getXsize();
			ysize=world.getYsize();
			td=new TacticalDisplay(this,world.getTehdas());

			inertia=world.inertiaOption;
		}
		howManyHits=0;
		howManyFired=0;
		medals=new ArrayList<String>();
		newMedals=new ArrayList<String>();
		shots=new ArrayList<Integer>();
		shots.add(shot1type);
		rand=new Random();
		medalString=new String();
		bulletSpeedFactor=10;
		isPlayer=true;
		tacticalDisplay=false;
		deadlyToPlayer=false;
		deadlyToEnemies=true;
		checkCollisions=true;

		start=startOption;
		if (!startOption) willBeDrawn=true;
		xVector=0;
		yVector=0;
		numberOfWarheads=5;
		if (!twoPlayer){
			type="Player1";
		}else{
			type="Player2";
		}


		lastTime=Sys.getTime();
		// maxShields is a field initializer declared further down, but initializers run before the
		// constructor body, so shields starts at 6000 here.
		shields=maxShields;
		thrusterCharge=false;	
		weaponCharge=false;
		state="Playing";
		thrusterRecharge=2;

		weaponRecharge=2;

	}

	public float getAmountOfFuel() {
		return amountOfFuel;
	}

	public void setAmountOfFuel(float amountOfFuel) {
		this.amountOfFuel = amountOfFuel;
	}

	public boolean getTacticalDisplay(){
		if (start) return false;
		return tacticalDisplay;


	}

	/**
	 * setShootMissile must run before td.targetting is overwritten, because it only arms a missile
	 * while targeting is still true; releasing targeting therefore launches.
	 */
	public void setTargetting(boolean targetting) {
		if (td.targetting==true&&targetting==false) this.setShootMissile();
		td.targetting=targetting;
	}

	public void setShootMissile(){

		tacticalDisplayTimer=0;
		if (td.targetting&&hasMissiles){
			missile=true;	
		}
	}


	public void setTacticalDisplay(boolean show){
		if (world.isPause()) return ;

		if (!tacticalDisplay&&show){
			world.playSoundEffect("TDopen3",0,0);
		}
		if (tacticalDisplay&&!show){
			world.playSoundEffect("TDclose",0,0);
		}
		tacticalDisplay=show;
	}
	public float getTDAlpha(){
		if (start) return 1;
		return alphaTD;
	}
	/**
	 * delta is the time since the last full tick, and Live returns before updating lastTime while
	 * Destroyed, so atoms jitter by -1..+1 pixels per call until five seconds pass, then the game
	 * ends.
	 */
	private void disperseAtoms() {
		if (delta<5000){
			Random r=new Random();
			for (Atom a: getRep()){
				if (r.nextBoolean()){
					a.setX(a.getX()+r.nextInt(2));
				}else a.setX(a.getX()-r.nextInt(2));
				if (r.nextBoolean()){
					a.setY(a.getY()+r.nextInt(2));
				}else a.setY(a.getY()-r.nextInt(2));
			}
			return;
		}
		setAlive(false);
		world.setState("Game Over");

	}
	public long getTacticalDisplayTimer(){
		return tacticalDisplayTimer;
	}
	/**
	 * Picks animation 0 (idle), 1 (left) or 2 (right) from the move flags. A type-3 animation that
	 * has not yet rewound is played backwards before switching. The flags are cleared after each
	 * call, so setDirection must be called each frame to keep a turn pose.
	 */
	@Override
	public Atom[] getRep() {
		boolean forward=true;
		int currentAnim=0;
		if (!jump){
			if (animations.size()>2){
				if (moveLeft) currentAnim=1;
				if (moveRight) currentAnim=2;
				if (currentAnimation!=currentAnim){

					if (animations.get(currentAnimation).type==3&&!animations.get(currentAnimation).isRewound()){
						forward=false;
						currentAnim=currentAnimation;
					}
					else{
						animations.get(currentAnimation).current=0;
						currentAnimation=currentAnim;
					}
				}

				animations.get(currentAnim).Live(forward);
				moveLeft=false;
				moveRight=false;
			}
		}
		return animations.get(currentAnim).getCurrent();

	}
	@Override
	public void Live(){

		delta=Sys.getTime()-lastTime;
		// Flicker: alpha is random in [0.5, 0.7) each tick.
		alphaTD=0.5f+(rand.nextFloat()/5);

		if (start){
			runStart();
			return;
		}
		td.Live();

		if (hyperspacejumptimer!=5000){
			this.engageHyperspaceJump();
		}
		if (tacticalDisplay){
			tacticalDisplayTimer+=delta;
		}
		if(!isAlive()) {
			return ;
		}

		// A hit to zero shields breaks a component or starts destruction; no further processing
		// happens once destruction begins.
		if (shields<=0&&state=="Playing"){
			letsBreakSomething();

			if (state=="About to be destroyed"){
				return;
			}
		}
		if (brokenThings>0){

			setInfoOnBrokenComponents();
			checkAndFixBrokenThings();
		}

		if (state=="Destroyed"){
			disperseAtoms();
			return;
		}

		// Locks on to at most numberOfWarheads+extraMissile enemies that are on screen (yy>0),
		// have at most 4000 shields, are destructible and collide; extraMissile lasts only for
		// this tick.
		if (td.targetting&&hasMissiles){
			acquiredTargets=0;
			for (Enemy e: world.getEnemies()){
				if (acquiredTargets<numberOfWarheads+extraMissile){
					if (e.yy>0&&e.shields<=4000&& !e.indestructable && e.checkCollisions){
						e.beingTargeted(targettingSpeed);
						acquiredTargets++;
					}

				}
			}
			extraMissile=0;
		}




		if (isHit){
			td.getLabel("shieldgauge").timeToLive=200;
			isHit=false;
		}
		if (missile){
			// Warheads drop by the count createMissile returns for this launch.
			numberOfWarheads-=this.world.createMissile(this,numberOfWarheads);

			missile=false;
		}


		if (inertia){

			// Velocity decays 5% per tick, so a speed of 10 becomes 9.5, then 9.025.
			xVector*=0.95;
			yVector*=0.95;
			xx+=xVector;
			yy+=yVector;
		}
		Chargings();

		// Wraps the position around the playfield; with xsize 800, xx of 802 becomes 2.
		if (xx>=xsize) xx-=xsize;
		if (xx<=0) xx+=xsize;
		if (yy>=ysize) yy-=ysize;
		if (yy<=0) yy+=ysize;


		lastTime=Sys.getTime();

	}

	/**
	 * One roll in 0..999 per tick, with values 0..4 each mapped to one component, gives every
	 * broken component a 1-in-1000 repair chance per tick; brokenThings drops with each repair.
	 */
	private void checkAndFixBrokenThings() {
		int ra=rand.nextInt(1000);
		if (ra==0&&!leftThrustersWork){
			leftThrustersWork=true;
			brokenThings--;
			td.setComponentInfoAnimation("coleftthrusters", "ok");
			td.addIncident("left thrusters were fixed",false);
		}
		if (ra==1&&!rightThrustersWork){
			rightThrustersWork=true;
			brokenThings--;
			td.setComponentInfoAnimation("corightthrusters", "ok");
			td.addIncident("right thrusters were fixed",false);
		}
		if (ra==2&&!frontThrustersWork){
			frontThrustersWork=true;
			brokenThings--;
			td.setComponentInfoAnimation("cofrontthrusters", "ok");
			td.addIncident("front thrusters were fixed",false);
		}
		if (ra==3&&!backThrustersWork){
			backThrustersWork=true;
			brokenThings--;
			td.setComponentInfoAnimation("cobackthrusters", "ok");
			td.addIncident("back thrusters were fixed",false);
		}
		if (ra==4&&!firstWeaponWorks){
			firstWeaponWorks=true;
			brokenThings--;
			td.setComponentInfoAnimation("cofirstweapon", "ok");
			td.addIncident("first weapon was fixed",false);
		}
	}

	public void setInfoOnBrokenComponents() {
		if (!leftThrustersWork) td.getLabel("coleftthrusters").willBeDrawn=true;
		if (!rightThrustersWork) td.getLabel("corightthrusters").willBeDrawn=true;
		if (!frontThrustersWork) td.getLabel("cofrontthrusters").willBeDrawn=true;
		if (!backThrustersWork) td.getLabel("cobackthrusters").willBeDrawn=true;
		if (!firstWeaponWorks) td.getLabel("cofirstweapon").willBeDrawn=true;

	}

	/**
	 * Survival chance is 1/(1+brokenThings): with none broken nextFloat can never exceed 1 so the
	 * ship always survives, with one broken it is 50%, with four 20%, and at five destruction is
	 * certain.
	 */
	private void letsBreakSomething() {
		// the more components are already broken, the less likely the ship survives
		if (brokenThings>=5||rand.nextFloat()>1f/(1+brokenThings)){
			checkCollisions=false;
			state="About to be destroyed";
			return;
		}
		brokenThings++;
		boolean breakingThings=false;
		int ra=0;
		// Rolls until a working component is hit; this ends because brokenThings was below 5
		// before the increment, so as long as the counter matches the flags one component still
		// works.
		while (!breakingThings){
			ra= rand.nextInt(5);
			if (ra==0&&leftThrustersWork){
				leftThrustersWork=false;
				breakingThings=true;
				td.setComponentInfoAnimation("coleftthrusters", "broken");
				td.addIncident("left thrusters were damaged",true);
			}
			if (ra==1&&rightThrustersWork){
				rightThrustersWork=false;
				breakingThings=true;
				td.setComponentInfoAnimation("corightthrusters", "broken");
				td.addIncident("right thrusters were damaged",true);
			}
			if (ra==2&&frontThrustersWork){
				frontThrustersWork=false;
				breakingThings=true;
				td.setComponentInfoAnimation("cofrontthrusters", "broken");
				td.addIncident("front thrusters were damaged",true);
			}
			if (ra==3&&backThrustersWork){
				backThrustersWork=false;
				breakingThings=true;
				td.setComponentInfoAnimation("cobackthrusters", "broken");
				td.addIncident("back thrusters were damaged",true);
			}
			if (ra==4&&firstWeaponWorks){
				firstWeaponWorks=false;
				breakingThings=true;
				td.setComponentInfoAnimation("cofirstweapon", "broken");
				td.addIncident("first weapon was damaged",true);
			}
		}
		// Surviving leaves a sliver of shields so the next tick does not trigger another break.
		shields=3;

	}

	private void createIncidentForBrokenThings(String component) {
		td.addIncident(component+" was fixed",false);

	}

	/**
	 * Shifts atom offsets by a full screen width or height when part of the ship crosses an edge,
	 * so a wrapped ship is drawn on the far side.
	 */
	public void updateAtoms() {
		for (Atom a: rep){
			if (xx+a.x_coord+xPlus>xsize){
				a.x_coord-=xsize;

			}
			if (xx+a.x_coord-xPlus<0){
				a.x_coord+=xsize;

			}
			if (yy+a.y_coord+yPlus>ysize){
				a.y_coord-=ysize;
			}
			if (yy+a.y_coord-yPlus<0){
				a.y_coord+=ysize;
			}
		}
	}
	private void runStart(){
		for (Label l: td.incidents){
			l.Live();
		}
		// The intro advances in 100 ms steps counted in ticks: hidden pre-jump with messages at
		// ticks 1 and 15, the jump at tick 16, the jump effect for 35 ticks, then one more step
		// before start turns false.
		if (delta>100){
			delta=0;	
			lastTime=Sys.getTime();
			ticks++;
			if (prejump){

				willBeDrawn=false;
				if (ticks==1){
					td.addIncidentIncident("Destination: deep space",80,90);

				}
				if (ticks==15){
					td.addIncidentIncident("time: now or never",80,100);

				}
				if (ticks==16){
					jump=true;
					prejump=false;
					willBeDrawn=true;
					ticks=0;
				}
				return;
			}
			if (jump){
				if (ticks==1){
					// On the first jump tick every atom of the ship and drone gets a velocity of
					// length 256 at a random angle in radians.
					float l=256;
					if (drone!=null){
						drone.jump=true;
						for (Atom a: drone.getRep()){
							float angle=l-rand.nextInt((int)(l*2));
							a.yVector=l*(float)Math.sin(angle);
							a.xVector=l*(float)Math.cos(angle);
						}
					}
					for (Atom a: getRep()){
						float angle=l-rand.nextInt((int)(l*2));
						a.yVector=l*(float)Math.sin(angle);
						a.xVector=l*(float)Math.cos(angle);
					}


				}
				// Velocities shrink by a factor of 1.2 per tick, e.g. 256 to about 41 after ten
				// ticks, and each component is kept at least 1.
				if (ticks<=35&&ticks>=2){
					if (drone!=null){
						for (Atom a: drone.getRep()){
							a.xVector/=1.2;
							a.yVector/=1.2;
							if (a.xVector<1) a.xVector=1;
							if (a.yVector<1) a.yVector=1;
						}
					}
					for (Atom a:getRep()){
						a.xVector/=1.2;

						a.yVector/=1.2;
						if (a.xVector<1) a.xVector=1;
						if (a.yVector<1) a.yVector=1;
					}


				}
				if (ticks==35){
					td.addIncident("Jump engines offline.",false);
					td.addIncident("All components report ok.",false);
					td.addIncident("Good hunting commander!",false);
					if (drone!=null) drone.jump=false;
					jump=false;
					ticks=0;
				}
				return;

			}

			if (ticks==1){
				start=false;
				ticks=0;
			}
		}



	}

	@Override
	public float getAlpha() {
		// Fades the ship in during the jump, e.g. alpha 0.5 at tick 15.
		if (jump) return ticks/30f;
		return 1;
	}

	public int getShieldRecharge() {
		if (shieldRecharge < 0) return (0);
		if (shieldRecharge > 3) return (3);
		return shieldRecharge;	
	}

	/**
	 * Shares the ticks counter with runStart, which has finished once start is false. Holding fire
	 * counts calls; releasing before 15 fires the first weapon if it works, and holding past 15
	 * arms the second weapon. A release with no recorded press is ignored.
	 */
	public void setShoot(boolean truth){
		if (start) return;
		if (truth==false&&ticks==0) return;


		if (truth==false){
			if (firstWeaponWorks){
				if (ticks<15){
					shot=true;
				}
			}
			ticks=0;

		}
		if (truth==true){
			ticks++;
		}
		if (ticks>15) shot2=true;

	}

	public int getWeaponRecharge() {

		return firstWeapon.getCurrentChargeLevel();
	}

	public int thrusterRecharge() {

		return thrusterRecharge;
	}

	public void addShot2Amount() {
		secondWeapon.addToQuantity(0.5f);

	}

	public int getBatteries() {

		return batteries;
	}

	@Override
	public int getShields() {

		return shields;
	}

	/**
	 * The facing flags are set before thruster damage zeroes an axis, so a ship with broken
	 * thrusters still shows the turn pose. With inertia the input adds speed/10 to velocity;
	 * without it the position moves speed/2 directly.
	 */
	public void setDirection(float x, float y) {
		if (x<0){
			moveLeft=true;
			moveRight=false;
		}
		if (x>0){
			moveRight=true;
			moveLeft=false;
		}
		
		if (!leftThrustersWork&&x>0) x=0;
		if (!rightThrustersWork&&x<0) x=0;
		if (!frontThrustersWork&&y<0) y=0;
		if (!backThrustersWork&&y>0) y=0;
		if (inertia){
			xVector+=speed/10*x;
			yVector+=speed/10*y;
		}else{
			xx+=speed/2*x;
			yy+=speed/2*y;
		}


	}

	public void setShoot2() {
		shot2=true;
	}

	public int getShot2Amount() {
		if (secondWeapon==null) return 0;
		return (int) secondWeapon.getQuantity();
	}
	/**
	 * Charge flags from adjust* cycle thrusterRecharge 1,2,3,1 and push both weapons' charge
	 * levels. Shield regeneration gets what remains: 4-(thruster+(w1+w2)/2) with integer division,
	 * so thruster 2 and weapon levels 2 and 2 give 0. Thruster level sets speed 2, 3 or 5.
	 */
	public void Chargings() {
		if (weaponCharge){
			firstWeapon.updateCurrentChargeLevel(1);
			secondWeapon.updateCurrentChargeLevel(1);


			td.getLabel("chargings").timeToLive=200;
		} 
		if (thrusterCharge){
			thrusterRecharge++;
			td.getLabel("chargings").timeToLive=200;
			if (thrusterRecharge>3) thrusterRecharge=1;
		}
		shieldRecharge=4-(thrusterRecharge+(firstWeapon.getCurrentChargeLevel()+secondWeapon.getCurrentChargeLevel())/2);
		thrusterCharge=false;
		weaponCharge=false;
		if (thrusterRecharge==1) speed=2;
		if (thrusterRecharge==2) speed=3;
		if (thrusterRecharge==3) speed=5;
		// Dash doubles speed but costs 2 shield recharge, which can make regeneration negative and
		// drain shields.
		if (dash) {
			speed*=2;
			shieldRecharge-=2;
		}


		if (shot){
			if (firstWeapon.Shoot()){
				shotsMade+=firstWeapon.getAmountOfShots();
				world.playSoundEffect("shoot3",0,1);



			}
			shot=false;
		}	
		// shot2 stays set until the second weapon actually fires, so a charged shot is retried on
		// later ticks.
		if (shot2){
			if (secondWeapon.Shoot()){

				td.updatePowerShotsAndShow();
				world.playSoundEffect("Powershot",0,1);
				shot2=false;
			}


		}


		// shieldRecharge can be negative, so this line can lower shields as well as raise them.
		shields+=shieldRecharge*shieldRechargeFactorial;
		if (shields>maxShields) {

			shields=maxShields;
			// When shields are full at recharge 2, both charge flags are set for the next tick,
			// which shifts the balance away from shields.
			if (shieldRecharge ==2){
				td.getLabel("shieldgauge").timeToLive=200;
				adjustThrusterCharge();
				adjustWeaponCharge();
			}
		}
		// Emergency fallback: nearly empty shields with top thruster charge drop thrusters to 1
		// and hold shields at 1.
		if (shields<=2&&thrusterRecharge>2) { 
			thrusterRecharge=1;
			firstWeapon.updateCurrentChargeLevel(1);
			secondWeapon.updateCurrentChargeLevel(1);
			shields=1;
		}
		if (shields<maxShields/6) {
			td.getLabel("shieldgauge").timeToLive=200;

		}

	}
	private float shieldRechargeFactorial=1;
	private long chainTimer;
	int chains=0;
	int firstWeaponLevel;
	int secondWeaponLevel;
	int shieldsLevel;
	int engineLevel;
	String lastEnemy;
	private boolean inertia;
	/**
	 * Each engine upgrade multiplies both weapons' charge caps by 1.1 and shield regeneration by
	 * 1.2; two upgrades give a factor of 1.44.
	 */
	public void updateEngine() {
		firstWeapon.setChargeCapFactorial(firstWeapon.getChargeCapFactorial()*1.1f);
		secondWeapon.setChargeCapFactorial(secondWeapon.getChargeCapFactorial()*1.1f);

		shieldRechargeFactorial*=1.2f;

	}
	/**
	 * Both adjust methods set both flags, so thruster and weapon charge always advance together in
	 * Chargings.
	 */
	public void adjustWeaponCharge() {
		weaponCharge=true;
		thrusterCharge=true;
	}
	public void adjustThrusterCharge() {
		thrusterCharge=true;
		weaponCharge=true;
	}
	public int getThrusterRecharge() {


		return thrusterRecharge;
	}


	public void setScore(int s) {
		score=s;
	}public int getScore() {
		return score;
	}

	/**
	 * Appends one star per unlockable enemy for the new score. A score within 750 ms of the
	 * previous one, or the first one, extends the chain, shown from 3; a later score records a
	 * chain longer than 1 for the level and resets it to 0.
	 */
	public void AddScore(long points) {
		score+=points;
		String stars="";
		for (int j=0;j<world.getNumberOfUnlockableEnemies(score);j++){

			stars+="*";
		}
		td.updateLabel(score+stars,"Score");
		if (Sys.getTime()-chainTimer<=750||(chains==0)) {

			chains++;
			if (chains>2){
				td.updateLabel(new StringBuilder().append(chains).toString(),"chains");
				td.chains.timeToLive=700;
			}
		}else{
			if (Sys.getTime()-chainTimer>750&&chains>1) {
				chainsOnLevel.add(chains);
				td.updateLabel("chains:0","chains");
				td.chains.timeToLive=0;
				chains=0;
			}
		}
		chainTimer=Sys.getTime();

	}

	/**
	 * Returns 0 when no chain was recorded on this level.
	 */
	public int getLargestChainOnLevel() {
		int suurin=0;
		for (int t:chainsOnLevel){
			if (t>suurin) suurin=t;
		}
		return suurin;
	}

	public int getNumberOfWarheads() {

		return numberOfWarheads;
	}

	public void addQuickKill(GameEntity e) {
		quickKillsOnLevel++;
		td.incidents.add(new Label(e.xx+e.xPlus,e.yy,
				world.getTehdas().animations.get("quickkill.png").copyMe(),
				"quickkill.png",1,1000,true));
	}

	/**
	 * newMedals always has at least one entry after the add, so the text is chosen by one versus
	 * several. In medals, a repeat that matches an existing entry by == is inserted at that
	 * entry's index, keeping repeats adjacent for getMedalsDigest.
	 */
	public void AddMedal(String medal) {
		newMedals.add(medal);
		if (newMedals.size()==0) endOfLevelText="";
		if (newMedals.size()==1) endOfLevelText="you have won a new medal!";
		if (newMedals.size()>1) endOfLevelText="you have won new medals!";


		if (!medals.isEmpty()){
			for (int k=0;k<medals.size();k++){

				if (medals.get(k)==medal){
					medals.add(k,medal);

					return;
				}
			}

		}
		medals.add(medal);

	}

	public ArrayList<String> getMedals() {

		return medals;
	}
	/**
	 * Builds a symbol string from the known medal names; other names add nothing.
	 */
	public String getMedalString(){
		medalString=new String();
		for (String s:medals){

			if (s=="Quick Trigger Finger") medalString+="&";
			if (s=="Awesome Accuracy!") medalString+="!";
			if (s=="Bonus Clearance") medalString+="#";
			if (s=="Impossible Accuracy!") medalString+="$";
			if (s=="Consistent Awesome Accuracy!") medalString+="+!";
			if (s=="Consistent Impossible Accuracy!") medalString+="+$";
			if (s=="Consistent Quick Trigger Finger") medalString+="+&";

		}
		return medalString;

	}

	/**
	 * Run-length summary of adjacent equal medals: A, A, B becomes "A * 2" and "B". An empty list
	 * gives an empty result.
	 */
	public ArrayList<String> getMedalsDigest() {
		ArrayList<String> palautus=new ArrayList<String>();
		String pal=new String();

		if (medals.size()>0){
			String medal=medals.get(0);
			int k=0;
			for (String s:medals){

				if (s==medal) k++;
				if (s!=medal){

					if (k>1) pal=medal+" * "+k;
					else pal=medal;
					palautus.add(pal);
					medal=s;
					k=1;

				}	

			}
			if (k>1){
				pal=medal+" * "+k;
			}else pal=medal;
			palautus.add(pal);

			return palautus;
		}

		return palautus;
	}

	public int howManyMedals(String m) {
		int palautus=0;


		for (String s:medals){
			if (s==m) palautus++;
		}

		return palautus;



	}

	public ArrayList<String> getNewMedals() {
		return newMedals;
	}

	public float getTargettingSpeed() {
		return targettingSpeed;

	}


	public void setTargettingSpeed(int targettingSpeed) {
		this.targettingSpeed = targettingSpeed;
	}

	public StellarLocation getLocation() {
		return location;
	}

	public void setLocation(StellarLocation location) {
		this.location = location;
	}
	public void setDash(boolean shift) {
		dash=shift;
	}
	public boolean getDash() {
		return dash;
	}

	/**
	 * Quick kills on the level are added to the game total and each one grants a warhead. A
	 * pending chain longer than 1 is recorded, and the level's chains are archived as a copy so
	 * the clear below leaves the archive intact.
	 */
	public void newLevel() {
		quickKillsInGame+=quickKillsOnLevel;
		numberOfWarheads+=quickKillsOnLevel;
		td.updateLabel(new StringBuilder().append(numberOfWarheads).toString(), "missiles");
		quickKillsOnLevel=0;
		if (chains>1) chainsOnLevel.add(chains);
		chains=0;
		chainsInGame.add(new ArrayList<Integer>(chainsOnLevel));
		chainsOnLevel.clear();
		td.incidents.clear();
		noHitsOnLevel=true;
	}

	public int middleshots=0;
	public int damageTaken=0;
	public int shotsMade=0;
	public int hitsWithFirstWeapon=0;
	public int hitsWithSecondWeapon=0;
	public int hitsWithMissiles=0;
	public long accuracy=0;
	public int destroyedEnemies=0;
	public int maxShields=6000;
	public int quickKillsOnLevel=0;
	public int quickKillsInGame=0;
	public ArrayList<Integer> chainsOnLevel;
	public ArrayList<ArrayList<Integer>> chainsInGame;
	/**
	 * Putting the jump timer back to 5000 stops Live from continuing the hyperspace countdown.
	 */
	public void resetGame() {
		xx=xsize/2;
		yy=(ysize/3)*2;
		engineLevel=0;
		shieldsLevel=0;
		secondWeaponLevel=0;
		firstWeaponLevel=0;
		xUnitVector=0;
		yUnitVector=0;
		shields=maxShields;
		hyperspacejumptimer=5000;
		world.setState("Playing");

		td.letters.clear();
		td.leftPane.add(new Label(this.world.getTehdas().animations.get("jumpcomplete.png").copyMe().getCurrent(),"Jump",this));
	}

	public int getCurrentChain() {
		return chains;
	}

	/**
	 * Only records damage and warnings; shields are not reduced here. With the one-shot option any
	 * hit destroys the ship, even one with negative damage, which is otherwise ignored.
	 */
	public void addToDamageTaken(int apu, String type) {
		
		if (world.oneShotOption ){
			state="Destroyed";
			shields=0;
			return;
		}
		if (apu<0) return;
		if (shields<1500) td.addIncident("Shields low",true);
		damageTaken+=apu;
		lastEnemy=type;
		noHitsOnLevel=false;
	}

	/**
	 * Component names match case-insensitively, and each matching branch raises that component's
	 * level by one; a shields upgrade adds 1000 to maxShields.
	 */
	public void upgradeComponent(String component, String attribute, int i) {
		if (component.equalsIgnoreCase("first weapon")){
			firstWeapon.upgradeWeapon(attribute,i);
			
			firstWeaponLevel++;
		}
		if (component.equalsIgnoreCase("second weapon")){
			secondWeapon.upgradeWeapon(attribute,i);
			secondWeaponLevel++;
		}
		if (component.equalsIgnoreCase("shields")){
			maxShields+=1000;
			shieldsLevel++;
		}
		if (component.equalsIgnoreCase("engine")){
			updateEngine();
			engineLevel++;
		}
		
	}

	public void setWorld(Model w) {
		world=w;
		
	}
}
