/*
 * Builds the game's asset data: it turns PNG images into lists of colored Atom points and parses a
 * line-based assets file into enemy, wave, brain, bullet, weapon and explosion blueprints stored
 * on the Factory. readAssets first loads glyph, label and TD interface images, then acquireAssets
 * reads the file and hands each line between Assets begin and Assets end to processAssets.
 * processAssets gathers each block's fields and raises begin and end flags, and acquireAssets
 * checks those flags after every line to build the finished objects, so the two methods share the
 * many parser fields. The image loaders also report through shared fields: animaatio holds the
 * last animation, and suurinX, suurinY, pieninX and pieninY hold the last image extent, which
 * callers read right after each load.
 */
package peli;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.lwjgl.Sys;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.util.Log;
import org.newdawn.slick.util.ResourceLoader;

public class AssetsReader {
	/**
	 * Set by a "no default wave" line in an entity block and passed to the Enemy built from that
	 * block; every entity header resets it to false.
	 */
	private boolean noDefaultWave = false;
	/**
	 * Offsets between consecutive enemies of the wave being parsed; kept at one entry fewer than
	 * waveEnemies.
	 */
	private ArrayList<Integer> waveXDiff;
	private ArrayList<Integer> waveYDiff;
	/**
	 * Sprite atoms of the entity being parsed, one inner list per image; only the first inner list
	 * is read when an Enemy is built.
	 */
	ArrayList<ArrayList<Atom>> enemy;
	private int rivi;
	/**
	 * Either "Player1" or the text after "Enemy" in the last entity header; for enemies it is
	 * later parsed as the type number.
	 */
	private String creature;
	private boolean entityEnd;
	private int entityParent;
	private boolean enemyLock;
	private float entitySpeed;
	private int entityShields;
	private int entityWeaponType;
	private String animationName;
	private int animationFPS;
	private int animationType;
	private int animationFrames;
	private ArrayList<Animation> animations;
	private HashMap<String,ArrayList<Animation>> allAnimations;
	private int waveInitialAmount;
	private float waveIncreaseAmount;
	private int waveSkipLevelsDivisable;
	private int waveType;
	private boolean brainEnd;
	private Brain b;
	private boolean bulletEnd;
	private Animation bulletRep;
	private String bulletType;
	private boolean bulletDeadlyToEnemies;
	private boolean bulletDeadlyToPlayer;
	private int bulletShield;
	private float bulletSpeed;
	private float bulletXVector;
	private int bulletFrames;
	private ArrayList<float[]> bulletDestinations;
	private boolean entityBegin;
	private int entityExplosion;
	/**
	 * Result slot of acquireAnimation; each caller reads it immediately, before the next load
	 * replaces it.
	 */
	private Animation animaatio;
	private int numberOfDifferentEnemies = 0;
	private float explosionMD;
	private int explosionflameMultiplier;
	private int explosionTemp;
	private int explosionMassMult;
	private float explosionStcFactorial;
	private int explosionRndFactorial;
	private int explosionIntervalBetweenFlames;
	private int explosionTimeToLive;
	private boolean explosionBegin;
	private int explosionNumber;
	private boolean waveBegin;
	private boolean waveEnd;
	private ArrayList<Integer> waveEnemies;
	private ArrayList<Integer> waveParents;
	private ArrayList<Integer> waveBrains;
	private int waveMinLevel;
	private int waveMaxLevel;
	private boolean brainBegin;
	private boolean bulletBegin;
	private boolean explosionEnd;
	private Explosion e;
	/**
	 * Extent of the most recently loaded image, shared by all three image loaders and read by the
	 * blueprint builders for coordinate limits and player offsets.
	 */
	private float suurinX;
	private float suurinY;
	private float pieninY;
	private float pieninX;
	private float zoomlevel;
	private boolean entitySticksToParent = false;
	private String entityClass;
	private String assetDirectory;
	private String animationState;
	private int waveBrain;
	private boolean weaponEnd;
	private boolean weaponBegin;
	private int weaponType;
	private String weaponName;
	/**
	 * Weapon references named by "weapon type" lines of the current entity; cleared at each entity
	 * header and copied onto the Enemy.
	 */
	private ArrayList<EnemyWeapon> enemyWeapons;
	private float weaponXdifference;
	private float weaponYdifference;
	private Animation weaponRep;
	private String weaponBulletType;
	private int weaponShots;
	private int weaponFrequency;
	private Factory tehdas;
	private Model world;
	/**
	 * With this false, the letters, labels, TD elements and assets file are loaded from filesystem
	 * paths rather than from the classpath.
	 */
	private boolean demoVersion = false;
	/**
	 * enemy starts with one empty inner list so enemy.get(0) is valid even for an entity block
	 * that loads no static PNG.
	 */
	AssetsReader(){
		waveEnemies = new ArrayList<Integer>();
		allAnimations = new HashMap<String,ArrayList<Animation>>();
		enemyWeapons = new ArrayList<EnemyWeapon>();
		waveParents = new ArrayList<Integer>();
		waveBrains = new ArrayList<Integer>();
		waveXDiff = new ArrayList<Integer>();
		waveYDiff = new ArrayList<Integer>();
		enemy = new ArrayList<ArrayList<Atom>>();
		animations = new ArrayList<Animation>();
		enemy.add(new ArrayList<Atom>());
	}
	/**
	 * The fields set first are used by every loader below, and the letter, label and TD images are
	 * loaded before the assets file is parsed. The assets file path is assetDirectory plus
	 * "assets", joined by plain concatenation, so directory must end with a separator.
	 */
	public void readAssets(Model w,String directory,Factory tehdas){
		assetDirectory = directory;
		zoomlevel = w.getZoomLevel();
		world = w;
		// readLetters and readLabels reach the factory through this field, so it must be set
		// before they run.
		this.tehdas = tehdas;
		
		//Lue ensin kirjaimet ja tärkeät UI elementit. Tällå kirjaimet saadaan nopeasti luettua ennen kun peli alkaa.
		//Tämän jälkeen voidaan lukea loput.
		readLetters();
		System.out.println("Letters were read. "+Sys.getTime());
		readLabels();
		System.out.println("Labels were read. "+Sys.getTime());
		readTDElements(tehdas);
		System.out.println("TD elements were read. "+Sys.getTime());
		acquireAssets("assets",w,demoVersion);
		System.out.println("Number of different type of enemies: " + numberOfDifferentEnemies);
	
	}
	private void acquireBossFragments(Model w){
		

	}
	/**
	 * Each name loads name.png as one static image; the first and only row of the converted array
	 * becomes that button's atoms, stored under the key with the .png suffix.
	 */
	public void readButtons(View v){
		for (String s : new String[]{"start1","start2","bigger","smaller","achievements","1ploptions","2ploptions","help","hiscores","campaign","campaignoptions",
				"attack","production","defences","backtomainmenu","title","title2","achieved","notAchieved","options","stats"}){
			v.buttonReps.put(s+".png", arrayListToArray(acquirePNGAssets(s+".png",1,demoVersion))[0]);
		}	
	}
	/**
	 * Each acquireAnimation call leaves its result in animaatio, so every put must follow its own
	 * load before the next call replaces it. Arguments are file, frame count, state name, fps and
	 * type; shieldgauge3.png, for example, is cut into 14 frames of equal height stacked
	 * vertically. radar.png is always loaded from the classpath, while the others follow
	 * demoVersion.
	 */
	private void readTDElements(Factory t){
		acquireAnimation("TDelements/stages.png",3,"stages.png",1,2,demoVersion);
		t.animations.put("stages.png", animaatio);
		acquireAnimation("TDelements/upgrades.png",10,"upgrades.png",1,2,demoVersion);
		t.animations.put("upgrades.png", animaatio);
		acquireAnimation("TDelements/missiles.png",3,"missiles.png",1,2,demoVersion);
		t.animations.put("missiles.png", animaatio);
		acquireAnimation("TDelements/chargings.png",3,"chargings.png",1,2,demoVersion);
		t.animations.put("chargings.png", animaatio);
		acquireAnimation("TDelements/shieldgauge3.png",14,"shieldgauge3.png",1,2,demoVersion);
		t.animations.put("shieldgauge3.png", animaatio);
		acquireAnimation("TDelements/targetting.png",6,"targetting.png",10,1,demoVersion);
		t.animations.put("targetting.png", animaatio);
		acquireAnimation("TDelements/quickkill.png",1,"quickkill.png",1,2,demoVersion);
		t.animations.put("quickkill.png",animaatio);
		acquireAnimation("radar.png",1,"radar.png",1,2,true);
		t.animations.put("radar.png",animaatio);
		acquireAnimation("TDelements/jumpcomplete.png",1,"jumpcomplete.png",1,2,demoVersion);
		t.animations.put("jumpcomplete.png",animaatio);
		acquireAnimation("TDelements/destinationreached.png",1,"destinationreached.png",1,2,demoVersion);
		t.animations.put("destinationreached.png",animaatio);
		
		acquireAnimation("TDelements/enemyinfo.png",2,"enemyinfo.png",1,2,demoVersion);
		// The two-frame info image is wrapped in a Label at the origin instead of going into the
		// animation map.
		t.enemyInfo = new Label(0,0,animaatio,"enemyinfo.png",0,0,false);
	}
	/**
	 * Same conversion as readLetters, currently for a single name; the whole Atom[][] is stored,
	 * so users index its row.
	 */
	private void readLabels(){
		for (String s : new String[]{"planet"}){
			tehdas.labelReps.put(s+".png", arrayListToArray(acquirePNGAssets(s+".png",1,demoVersion)));
		}		
		
	}
	/**
	 * Hashes the whole assets file with MD5 and compares the digest with the stored 16-byte value,
	 * printing which way the comparison went. Read errors are printed and swallowed, and every
	 * path returns true.
	 */
	public boolean isOriginal() throws NoSuchAlgorithmException{
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] ehta = {22, -79, -12, 125, 114, 124, 40, 2, -65, 81, 4, -36, -5, 83, 97, 8};
		String file = "assets";
		try {
			byte[] encoded = Files.readAllBytes(Paths.get(assetDirectory+file));
			byte[] digest = md.digest(encoded);
			if (MessageDigest.isEqual(ehta, digest)){
				System.out.println("Ehta on!");
			} else {
				System.out.println("No ei oo kyl ehta!");
			}	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
		
		
	}
	/**
	 * Loads one glyph image per name into labelReps under the key name.png.
	 */
	private void readLetters(){
		for (String s : new String[]{"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z",
				"1","2","3","4","5","6","7","8","9","0","_",",","!",".","colon","asterisk","questionmark","=","^","plus","percent"}){
			tehdas.labelReps.put(s+".png", arrayListToArray(acquirePNGAssets(s+".png",1,demoVersion)));
		}
		// Must list the same names in the same order as the loop above, because the entries of
		// kudos are positions in this array.
		String[] labelNames = new String[]{"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z",
				"1","2","3","4","5","6","7","8","9","0","_",",","!",".","colon","asterisk","questionmark","=","^","plus","percent"};	
		
		//Teksti kootaan kirjainten indekseistä, -1 tarkoittaa välilyöntiä
		int[] kudos = {10,8,12,12,14,-1,18,0,21,14,11,0,8,13,4,13};
		String s = "";
		for (int i : kudos){
			if (i != -1){
			s+=labelNames[i];
			} else {
			s+=" ";
			}
		}

		// The label's rep is set directly to the underscore glyph's atoms, which the loop above
		// put into labelReps.
		Label eka = new Label(0,77,s,"_.png",2);
		eka.rep = tehdas.labelReps.get("_.png")[0];
		tehdas.labels.add(eka);
		
	}
	/**
	 * Copies atoms into a new array with a single row sized to the first inner list, creating new
	 * Atom objects so the result shares no atoms with its input. acquirePNGAssets supplies lists
	 * with one inner list when its texture loads.
	 */
	public Atom[][] arrayListToArray(ArrayList<ArrayList<Atom>> ar){
		Atom[][] palautus = new Atom[1][ar.get(0).size()];
		for (int j = 0;j < ar.size();j++){
			int laskuri = 0;
			for (Atom a : ar.get(j)){
				palautus[j][laskuri] = new Atom(a.x_coord,a.y_coord,a.material,a.color);
				laskuri++;
			}
		}
		return palautus;
	}
	public Object readAsset(String type){
		return null;
	}
	public String checkSum(Scanner s){
		return null;
	}
	/**
	 * Reads the assets file line by line and builds the blueprints whose blocks processAssets has
	 * just closed, then assigns points and unlocks the first enemy blueprint.
	 */
	public void acquireAssets(String file,Model w,boolean inClassPath){
		try{			
			Scanner s;
			if (inClassPath == true){
				s = new Scanner(this.getClass().getResourceAsStream("Assets/"+file));
			} else {
				s = new Scanner(new FileReader(assetDirectory+file));
			}
			
			rivi = 0;
			// Lines outside an Assets begin / Assets end pair are ignored, and the file may hold
			// several such pairs.
			while (s.hasNextLine()){
				String line = s.nextLine();
				if (line.equals("Assets begin")){
					// The inner loop calls nextLine without checking hasNextLine, so each block
					// must be closed by Assets end; otherwise NoSuchElementException escapes, as
					// only FileNotFoundException is caught.
					while (!line.equals("Assets end")){
						line = s.nextLine();
						processAssets(line);
						// processAssets only raises flags, and the objects are built here right
						// after each line. Player1 blocks are finished inside processAssets, so
						// only enemy blocks pass this test.
						if (creature.matches("Player1") == false && entityEnd == true){
							Atom[] a = new Atom[enemy.get(0).size()];
							for (int p = 0;p < enemy.get(0).size();p++){
								a[p] = enemy.get(0).get(p);
							}
							// The header text after Enemy is parsed as the type number, so enemy
							// headers must end in an integer.
							Enemy e = new Enemy(0,0,0,w,Integer.parseInt(creature),noDefaultWave,enemyLock);
							e.setRep(a);
							// suurinX and suurinY hold the extent of whichever image this block
							// loaded last, so a trailing anim.png line, not the static sprite,
							// decides these limits.
							e.setCoordLimits((int)suurinX/2, (int) suurinY/2);
							// Each blueprint gets its own copies of the animations and weapons, so
							// later blocks cannot alter them.
							for (Animation aa : animations){
								e.addAnimation(aa.copyMe());
							}
							if (entityParent != 0){
								e.parentIndex = entityParent;
							}
							e.speed = entitySpeed;
							e.shields = entityShields;
							for (EnemyWeapon ew : enemyWeapons ){
								e.weapons.add(ew.copyMe());
							}
							e.classOfShip = entityClass;
							// Every blueprint starts locked; only the first one is unlocked once
							// parsing ends.
							e.isLocked = true;
							if (entitySticksToParent){
								e.stickToParent = true;
							}
							tehdas.enemyBluePrints.add(e);
							
							
							entityEnd = false;
							// enemy is reset to one empty inner list so the next block's Enemy is
							// not built from this block's sprite.
							enemy.clear();
							
							enemy.add(new ArrayList<Atom>());
							
							//Uhkien laskenta
							if (e.stickToParent == false && "standard".equals(e.classOfShip)){
								numberOfDifferentEnemies+=1;
							}
						}
						// The x and y offsets lie between consecutive enemies, so n enemies give
						// n-1 of each; three enemies give two offsets. A wave block needs at least
						// one enemies line, since none would ask for arrays of size -1.
						if (waveEnd == true){
							waveEnemies.trimToSize();
							int[] e = new int[waveEnemies.size()];
							int[] xDif = new int[waveEnemies.size()-1];
							int[] yDif = new int[waveEnemies.size()-1];
							int[] parents = new int[waveParents.size()];
							// brains is sized from waveParents; processAssets grows waveEnemies,
							// waveParents and waveBrains together, one entry per enemies line, so
							// the three sizes match.
							int[] brains = new int[waveParents.size()];
							for (int p = 0;p < waveEnemies.size();p++){
								e[p] = waveEnemies.get(p);
							}
							for (int p = 0;p < waveEnemies.size()-1;p++){
								xDif[p] = waveXDiff.get(p);
							}
							for (int p = 0;p < waveEnemies.size()-1;p++){
								yDif[p] = waveYDiff.get(p);
							}
							for (int p = 0;p < waveParents.size();p++){
								parents[p] = waveParents.get(p);	
							}
							for (int p =0;p < waveEnemies.size();p++){
								brains[p] = waveBrains.get(p);
							}
							tehdas.waves.add(new Wave(e,xDif,yDif,parents,brains,waveMinLevel,waveMaxLevel,waveInitialAmount,waveIncreaseAmount,
									waveSkipLevelsDivisable,w,waveType));
							
							waveEnd = false;					
						}
						if (brainEnd == true){
							// The Brain object itself is stored; the next Brain header creates a
							// new one, so later blocks do not modify this blueprint.
							tehdas.brainBluePrints.add(b);
							
							brainEnd = false;
						}
						// Builds a blueprint from the bullet fields, and type "2" bullets also set
						// increasesPowershots. The coordinate limits use the extent of the last
						// image loaded, normally the bullet's own PNG.
						if (bulletEnd == true){
							Bullet b = new Bullet(bulletType,bulletDeadlyToEnemies,bulletDeadlyToPlayer,bulletShield,bulletSpeed,bulletRep,null);
							b.xVector = bulletXVector;
							for (float[] fd : bulletDestinations){
								b.addDestination(fd[0], fd[1]);
							}
							if (bulletType.equals("2")){
								b.increasesPowershots = true;
							}
							b.setCoordLimits((int)suurinX/2, (int)suurinY/2);
							tehdas.bulletBluePrints.add(b);
							
							bulletEnd = false;
						}
					}
					rivi = 0;
				}
			}
			s.close();
		}catch (FileNotFoundException e){
			e.printStackTrace();
		}
		// Tehdaan pisteet
				float number = 5;
				for (Enemy e : tehdas.enemyBluePrints){
					if (e.classOfShip.matches("standard") && !e.stickToParent){
						e.points = (long)(Math.pow(10, number/4)/10);
						number+=1;
					}
				}
				// Needs at least one enemy blueprint; with none, get(0) throws.
				tehdas.enemyBluePrints.get(0).isLocked = false;
	}
	public float getFloat(String s){
		return 0;
	}
	/**
	 * Returns the integer after the first '=', e.g. "shields = 500" gives 500; a line with no '='
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public int getInt(String s){
		return Integer.parseInt(s.split("=")[1].trim());
	}
	/**
	 * Handles one line as a small state machine. A ## header opens a block, resets that block's
	 * fields to defaults and raises its begin flag; later lines set fields while the flag is up;
	 * an empty line, or Brain end for brains, closes the block. Closing checks run in a fixed
	 * order (weapon, bullet, brain, entity, wave, explosion), and most of them return early, so
	 * only one block should be open at a time.
	 */
	public void processAssets(String s){
		//kilppareiden luonti alkaa sillon kun rivin alkuun tulee "## Enemy"
		if (s.matches("^## Enemy.*") || s.matches("^## Player1.*")){
			entityBegin = true;
			entityEnd = false;
			enemyLock = false;
			entityExplosion = 0;
			entitySpeed = 0.7f;
			entityParent = 0;
			entityShields = 1000;
			entityWeaponType = 1;
			entityClass = "standard";
			animationType = 1;
			animationName = "default";
			animationFPS = 5;
			animationFrames = 1;
			entitySticksToParent = false;
			noDefaultWave = false;
			animationState = "default";
			animations = new ArrayList<Animation>();
			enemyWeapons.clear();
			// Player1 headers do not return, so the header line also runs through the later
			// checks.
			if (s.matches("^## Player1.*")){
				creature = "Player1";
			}
			else if (s.matches("^## Enemy .*")){
				// For example "## Enemy 12" gives creature "12".
				creature = s.split("Enemy")[1].trim();
				rivi = 0;
				return;
			}
		}
		
		//Räjähdysten luonti alkaa siinä kohtaa kun rivin alkuun tulee "## Explosion"
		if (s.matches("^## Explosion.*")){
			explosionMD = 0.85f;
			explosionflameMultiplier = 1;
			explosionTemp = 2000;
			explosionMassMult = 3;
			explosionStcFactorial = 0.4f;
			explosionRndFactorial = 14;
			explosionIntervalBetweenFlames = 50;
			explosionTimeToLive = 3000;
			explosionBegin = true;
			// The number follows the 13-character "## Explosion " prefix, e.g. "## Explosion 4"
			// gives 4.
			explosionNumber = Integer.parseInt(s.substring(13).trim());
			return;
		}
		
		//Laineiden luominen alkaa sitten, kun törmätään "## Wave" -kohtaan.
		if (s.matches("^## Wave.*")){
			waveXDiff.clear();
			waveYDiff.clear();
			waveEnemies.clear();
			waveBegin = true;
			// Splitting on "ave" keeps the text after Wave, so "## Wave 3" gives type 3; brain
			// headers split on "rain" in the same way.
			waveType = Integer.parseInt(s.split("ave")[1].trim());
			waveBrains.clear();
			waveParents.clear();
			return;
		}
		
		//Aivojen luominen
		if (s.matches("^## Brain.*")){
			b = new Brain();
			b.type = Integer.parseInt(s.split("rain")[1].trim());
			brainBegin = true;
			return;
		}
		
		//Kuulien luominen alkaa "## bullet" kohdasta
		if (s.matches("^## Bullet.*")){
			bulletDestinations = new ArrayList<float[]>();
			bulletDeadlyToEnemies = false;
			bulletDeadlyToPlayer = false;
			bulletSpeed=0.5f;
			bulletShield = 1000;
			bulletBegin = true;
			bulletEnd = false;
			bulletXVector = 0;
			bulletFrames = 1;
			// The type is the text after the 10-character "## Bullet " prefix and stays a string.
			bulletType = s.substring(10).trim();
			return;
		}
		//Hyökkäysmoodin luominen
		if (s.matches("^## Weapon.*")){
			weaponBegin = true;
			weaponEnd = false;
			weaponType = 1;
			weaponName = s.split("eapon")[1].trim();
			weaponXdifference = 0;
			weaponYdifference = 0;
			weaponRep = null;
			weaponShots = 1;
			weaponFrequency = 9990;
			weaponBulletType = "1";
		}
		// A blank line turns the collected fields into an EnemyWeapon in the factory's catalogue;
		// entity blocks refer to weapons by name, with offsets of their own.
		if (weaponBegin == true && s.matches("")){
			weaponEnd = true;
			weaponBegin = false;
			EnemyWeapon ew = new EnemyWeapon(null,new Bullet(weaponBulletType),weaponType,weaponName,weaponXdifference,weaponYdifference);
			if (weaponRep != null){
				ew.addRep(weaponRep);
			}
			ew.numberOfShots = weaponShots;
			ew.frequency = weaponFrequency;
			tehdas.enemyWeapons.add(ew);
			return;
		}
		//Kuulien luomisen lopetus
		if (bulletBegin == true && s.matches("")){
			bulletEnd = true;
			bulletBegin = false;
			return;
		}
		//Aivojen luomisen lopetus
		if (s.matches("Brain end")){
			brainEnd = true;
			brainBegin = false;
			return;
		}
		//Kilppareiden luomisen lopetus rivillä, joka on tyhjä
		if (entityBegin == true && s.matches("")){
			entityEnd = true;
			entityBegin = false;
			// Reference comparison holds because the Player1 header assigns this same string
			// literal, while enemy ids come from split and are separate strings.
			if (creature != "Player1"){
				tehdas.entitiesAndExplosions.put(creature,entityExplosion);
			}
			if (creature == "Player1"){
				// Player offsets are half the extent of the last image loaded in the Player1
				// block, and both players get their own copies of the animations.
				tehdas.playerXplus = (int)(suurinX/2.0f);
				tehdas.playerYplus = (int)(suurinY/2.0f);
				Player p = new Player(0,0,null,false,false);
				Player p2 = new Player(0,0,null,true,false);
				for (Animation a : animations){
					p.animations.add(a.copyMe());
					p2.animations.add(a.copyMe());
				}
				tehdas.zoo.put("Player1", p);
				tehdas.zoo.put("Player2", p2);
			}
			return;
		}
		//Laineiden luominen loppuu aina siinä kohtaa kun on vastassa rivi, joka on tyhjä.
		if (waveBegin == true && s.trim().matches("")){
			waveEnd = true;
			waveBegin = false;
			return;
		}
		//Räjähdysten luominen loppuu sitten kun rivillä on tyhjä
		if (explosionBegin == true && s.matches("")){
			explosionEnd = true;
			explosionBegin = false;
			e = new Explosion(explosionMD,explosionTemp,explosionMassMult,explosionRndFactorial,explosionStcFactorial,explosionflameMultiplier,explosionIntervalBetweenFlames,explosionTimeToLive,explosionNumber);
			tehdas.explosionBluePrints.put(explosionNumber, e);
		}
		
		if (bulletBegin == true){
			// In these patterns '.' matches any character, so the check means the line ends in
			// png.
			if (s.matches(".*.png") == true){
				// The frame count comes from an earlier frames line, so in a bullet block frames
				// must precede the image line.
				acquireAnimation(assetDirectory+s,bulletFrames,s,10,1,demoVersion);
				bulletRep = animaatio;
			}
			if (s.matches(".*frames.*")){
				bulletFrames = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches(".*deadly to enemies.*")){
				bulletDeadlyToEnemies = true;
			}
			if (s.matches(".*deadly to player.*")){
				bulletDeadlyToPlayer = true;
			}
			// Fixed offsets skip the key and " =": "shields = 500" has 9 characters before the
			// value, "speed = 0.8" has 7 and "xdifference = 2" has 13, so exactly one space must
			// precede '='.
			if (s.matches("shields.*")){
				bulletShield = Integer.parseInt(s.substring(9).trim());
			}
			if (s.matches("speed.*")){
				bulletSpeed = Float.parseFloat(s.substring(7).trim());
			}
			if (s.matches("xdifference.*")){
				bulletXVector = Float.parseFloat(s.substring(13).trim());
			}
			if (s.matches("destination.*")){
				// Each destination line adds one x,y point, e.g. "destination = 10, -5".
				String[] d = s.split("=")[1].trim().split(",");
				bulletDestinations.add(new float[]{Float.parseFloat(d[0].trim()),Float.parseFloat(d[1].trim())});
			}
		}
		if (weaponBegin == true){
			if (s.matches(".*.png") == true){
				// Weapon images load as one frame with fps 0.
				acquireAnimation(assetDirectory+s,1,s,0,1,demoVersion);
				weaponRep = animaatio;
			}
			if (s.matches("^type.*")){
				weaponType = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches(".*bullettype.*")){
				weaponBulletType = s.split("=")[1].trim();
			}
			if (s.matches(".*frequency.*")){
				weaponFrequency = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches(".*shots.*")){
				weaponShots = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches(".*direction x.*")){
				weaponXdifference = Float.parseFloat(s.split(" ")[1].trim());
			}
			if (s.matches(".*direction y.*")){
				weaponYdifference = Float.parseFloat(s.split(" ")[1].trim());
			}
			if (s.matches(".*shots.*")){
				weaponShots = Integer.parseInt(s.split("=")[1].trim());
			}
		}
		//Aivojen luonti
		if (brainBegin == true){
			// Every line of a brain block is parsed as an order; lines that match no order give
			// null and are skipped.
			Idea o = getOrder(s);
			//Vanhempi-lapsi riippuvuussuhteet erotellaan ">'-merkillä parentheissa. Tälleen.
			if (s.matches("^Parental order:.*")){
				// The text before '>' is kept as the order name, and the text after it is parsed
				// as the child order.
				String[] apu = s.split(">");
				o = new Idea(apu[0].trim(),getOrder(apu[1].trim()));
			}
			if (o != null){
				b.addOrder(o);
			}
			// The return keeps brain lines away from the wave and entity checks below.
			return;
		}
		if (waveBegin == true){
			if (s.matches("enemies.*")){
				// Each enemies line adds one enemy with parent 0 and brain -1, so the brain and
				// parent lines that follow apply to the latest enemy.
				waveEnemies.add(Integer.parseInt(s.split("=")[1].trim()));
				waveParents.add(new Integer(0));
				waveBrains.add(-1);//Laitetaan oletusaivoihin tarkoituksella virheellinen arvo.
			}
			
			if (s.matches("x difference.*")){
				waveXDiff.add(Integer.parseInt(s.split("=")[1].trim()));
			}
			if (s.matches("y difference.*")){
				waveYDiff.add(Integer.parseInt(s.split("=")[1].trim()));
			}
			// Padding runs after every wave line. A difference line belongs between the two
			// enemies it separates: with "enemies A", "x difference = 5", "enemies B" the list is
			// [5]. If it is omitted, the line for B pads a 0, and a difference written after B
			// then lands in the next gap.
			if (waveXDiff.size() < waveEnemies.size()-1){
				waveXDiff.add(new Integer(0));
			}
			if (waveYDiff.size() < waveEnemies.size()-1){
				waveYDiff.add(new Integer(0));
			}
			if (s.matches("minLevel.*")){
				waveMinLevel = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches("maxLevel.*")){
				waveMaxLevel = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches("initialAmount.*")){
				waveInitialAmount = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches("increaseAmount.*")){
				waveIncreaseAmount = Float.parseFloat(s.split("=")[1].trim());
			}
			if (s.matches("brain.*")){
				// Replaces the default -1 of the latest enemy.
				waveBrains.remove(waveBrains.size()-1);
				waveBrains.add(Integer.parseInt(s.split("=")[1].trim()));
			}
			if (s.matches("skipLevelsDivisable.*")){
				// Offset 22 skips "skipLevelsDivisable = " with no trim, so nothing may follow the
				// number.
				waveSkipLevelsDivisable = Integer.parseInt(s.substring(22));
			}
			if (s.matches("^parent.*")){
				// Offset 8 skips "parent =", so "parent = 2" sets the latest enemy's parent to 2.
				waveParents.set(waveParents.size()-1,Integer.parseInt(s.substring(8).trim()));
			}
			
		}
		//Kilppareiden luonti
		if (entityBegin == true){
			// An anim.png line uses the frames, state, fps and animation type lines seen before
			// it, then resets them to defaults, so each animation's settings must precede its
			// image. Any other png line replaces enemy with that static sprite.
			if (s.matches(".*anim.png")){
				acquireAnimation(assetDirectory+s,animationFrames,animationName,animationFPS,animationType,demoVersion);
				animaatio.state = animationState;
				animationType = 1;
				animationName = "default";
				animationFPS = 5;
				animationFrames = 1;
				animationState = "default";
				animations.add(animaatio);
				
			} else if (s.matches(".*.png")){
				enemy = this.acquirePNGAssets(assetDirectory+s,1,demoVersion);
			}
			if (s.matches("^class.*")){
				enemyLock = false;
				entityClass = s.split("=")[1].trim();
			}
			if (s.matches("^frames.*")){
				animationFrames = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches("^state.*")){
				animationName = s.split("=")[1].trim();
				animationState = animationName;
			}
			if (s.matches("^fps.*")){
				animationFPS = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches("^animation type.*")){
				animationType = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches("^locked.*")){
				enemyLock = true;
			}
			if (s.matches("^explosion type.*")){
				entityExplosion = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches("^no default wave.*")){
				noDefaultWave = true;
			}
			if (s.matches("^speed.*")){
				entitySpeed = Float.parseFloat(s.split("=")[1].trim());
			}
			if (s.matches("^shields.*")){
				entityShields = Integer.parseInt(s.split("=")[1].trim());
			}
			if (s.matches("^weapon type.*")){
				// Format is "weapon type = name, x, y": the name is taken after '=', and the
				// offsets come from the second and third comma fields, which must be integers.
				enemyWeapons.add(new EnemyWeapon(null,null,0,s.split("=")[1].trim().split(",")[0],Integer.parseInt(s.split(",")[1].trim()),Integer.parseInt(s.split(",")[2].trim())));
			}
			if (s.equalsIgnoreCase("sticks to parent")){
				entitySticksToParent = true;
			}
			// An end line marks the block complete without clearing entityBegin, and acquireAssets
			// builds the enemy right after it.
			if (s.matches("end")){
				entityEnd = true;
			}
			
			
	
		}
		//Räjähdysten luonti
		if (explosionBegin == true){
			if (s.matches("^massDampening.*")){
				explosionMD = Float.parseFloat(s.split("=")[1].trim());	
			}
			if (s.matches("^number of flames.*")){
				explosionflameMultiplier = Integer.parseInt(s.split("=")[1].trim());			
			}
			if (s.matches("^temperature.*")){
				explosionTemp = Integer.parseInt(s.split("=")[1].trim());			
			}
			if (s.matches("^mass multiplier.*")){
				explosionMassMult = Integer.parseInt(s.split("=")[1].trim());			
			}
			if (s.matches("^random factorial.*")){
				explosionRndFactorial = Integer.parseInt(s.split("=")[1].trim());			
			}
			if (s.matches("^static factorial.*")){
				// Offset 18 skips "static factorial =", unlike the other explosion keys, which
				// split on '='.
				explosionStcFactorial = Float.parseFloat(s.substring(18).trim());			
			}
			if (s.matches("^time between flames.*")){
				explosionIntervalBetweenFlames = Integer.parseInt(s.split("=")[1].trim());			
			}
			if (s.matches("^time to live.*")){
				explosionTimeToLive = Integer.parseInt(s.split("=")[1].trim());			
			}
		}
	}
	/**
	 * Maps one order line to an Idea by its prefix and returns null when none matches. Moves parse
	 * two comma-separated numbers after a fixed offset, e.g. "Move 3, -2" gives [3, -2] from
	 * offset 5; First move (offset 11) and Move to first place (offset 20) accept integers only.
	 */
	private Idea getOrder(String s){
		if (s.matches("Follow parent.*")){
			return new Idea("Follow parent",null);
		}
		if (s.matches("Random.*")){
			return new Idea("Random",null);
		}
		if (s.matches("First move.*")){
			String[] apu = s.substring(11).split(",");
			return new Idea("First move",new float[]{Integer.parseInt(apu[0].trim()),Integer.parseInt(apu[1].trim())});
		}
		//Hieman epälooginen ratkaisu, mutta toimii. Muista sulkkeiden loogisuus!
		if (s.matches("Move.*") && !s.matches("Move to first place.*")){
			String[] apu = s.substring(5).split(",");
			return new Idea("Move",new float[]{Float.parseFloat(apu[0].trim()),Float.parseFloat(apu[1].trim())});
		}
		if (s.matches("Move to first place.*")){
			String[] apu = s.substring(20).split(",");
			return new Idea("Move to first place",new float[]{Integer.parseInt(apu[0].trim()),Integer.parseInt(apu[1].trim())});
		}
		if (s.matches("Change speed.*")){
			// The speed follows a comma, e.g. "Change speed, 1.5"; the fade orders take the third
			// space-separated token ("Fade in 500") and Wait takes the second ("Wait 300").
			return new Idea("Change speed",Float.parseFloat(s.split(",")[1].trim()));
		}
		if (s.matches("Shoot laser.*")){
			return new Idea("Shoot laser",null);
		}
		if (s.matches("Shoot missile.*")){
			return new Idea("Shoot missile",null);
		}
		// Anchored so only the bare word Shoot matches; Shoot laser and Shoot missile are caught
		// earlier.
		if (s.matches("Shoot$")){
			return new Idea("Shoot",null);
		}
		if (s.matches("Follow player.*")){
			return new Idea("Follow player",null);
		}
		if (s.matches("Fade in.*")){
			return new Idea("Fade in",Integer.parseInt(s.split(" ")[2].trim()));
		}
		if (s.matches("Fade out.*")){
			return new Idea("Fade out",Integer.parseInt(s.split(" ")[2].trim()));
		}
		if (s.matches("Wait.*")){
			return new Idea("Wait",Integer.parseInt(s.split(" ")[1].trim()));
		}
		if (s.matches("Stop.*")){
			return new Idea("Stop",null);
		}
		if (s.matches("Skip next.*")){
			// The stored order name is Skip, not the text of the line.
			return new Idea("Skip",null);
		}
		if (s.matches("change animation.*")){
			return new Idea("change animation",s.split("=")[1].trim());
		}
		if (s.matches("Escape.*")){
			return new Idea("Escape",null);
		}
		if (s.matches("Reset.*")){
			return new Idea("Reset",null);
		}
		return null;
		
	}
	/**
	 * Loads a PNG whose frames are stacked vertically at equal height (300 pixels with 3 frames
	 * gives 100 per frame) and leaves the result in animaatio. setPlusses gets the full frame size
	 * before readFromTexture replaces suurinX and suurinY with each frame's pixel extent.
	 */
	private void acquireAnimation(String file,int frames,String name,int fps,int type,boolean inClassPath){
		//Ladataan kuva, käyttäen slick:n API:a
		Texture texture = null;
		try {
			Log.setVerbose(false);
			if (inClassPath == true){
				texture = TextureLoader.getTexture("PNG",this.getClass().getResourceAsStream("/"+file));
			} else {
				texture = TextureLoader.getTexture("PNG",ResourceLoader.getResourceAsStream(file));
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		suurinX = texture.getImageWidth();
		suurinY = texture.getImageHeight()/frames;
		animaatio = new Animation();
		animaatio.setPlusses(suurinX, suurinY);
		animaatio.state = name;
		animaatio.fps = fps;
		animaatio.type = type;
		ArrayList<Atom> hjelp;
		for (int j = 0;j < frames;j++){
			hjelp = readFromTexture(texture,frames,j);
			Atom[] aa = new Atom[hjelp.size()];
			for (int p = 0;p < hjelp.size();p++){
				aa[p] = hjelp.get(p);
				// Each frame is shifted by its own minimum and then by half its maximum, both from
				// readFromTexture: opaque columns 3..10 give pieninX 3 and suurinX 10, so column 3
				// ends at -5 and column 10 at 2.
				aa[p].x_coord -= pieninX;
				aa[p].y_coord -= pieninY;
				//Parative coordinaatista kirjaudutaan koordinaatiston keskustaan, 
				//joka vastaa taas pelin muiden objektien (th. ammukset ja kilpparit) aloituskordinaattia
				aa[p].x_coord -= (int)(suurinX/2.0f);
				aa[p].y_coord -= (int)(suurinY/2.0f);
			}
			animaatio.addFrame(aa);
		}
	
	}
	/**
	 * Converts one PNG into a single list of colored Atoms wrapped in an outer list; if loading
	 * fails the outer list comes back empty. Pixels are read four bytes at a time in row order,
	 * and x is incremented before use, so coordinates start at 1.
	 */
	private ArrayList<ArrayList<Atom>> acquirePNGAssets(String s,int frames,boolean inClassPath){
		ArrayList<ArrayList<Atom>> palautus = new ArrayList<ArrayList<Atom>>();
		ArrayList<Atom> atoms = new ArrayList<Atom>();
		
		try {
			Texture texture;
			Log.setVerbose(false);
			if (inClassPath == false){
				texture = TextureLoader.getTexture("PNG", ResourceLoader.getResourceAsStream(s));
			} else {
				texture = TextureLoader.getTexture("PNG",this.getClass().getResourceAsStream("/"+s));
				
			}
			byte[] b = texture.getTextureData();

			suurinX = 0;
			float x = 0;
			suurinY = 0;
			float y = 0;
			for (int p = 0;p < b.length;p+=4){
				if (y == texture.getImageHeight()){
					break;
				}
				if (x == texture.getImageWidth()){
					// Texture data rows are textureWidth pixels wide, which can exceed the image
					// width, so the padding pixels at the end of each row are skipped.
					p+=(texture.getTextureWidth()-texture.getImageWidth())*4;
					x = 0;
					y++;
				}
				x++;
				int add = 128;
				int add2 = 128;
				
				
				
				if (p >= b.length){
					break;
				}
				// A pixel is dropped whenever its first byte is zero, whatever its other bytes
				// hold.
				if (b[p] == 0){
					continue;
				}
				byte[] f = new byte[3];
				// Both branches give the unsigned byte value minus 128, in -128..127: 200 (stored
				// as -56) becomes 72 and 50 becomes -78.
				if (b[p] < 0){
					f[0] = (byte) (b[p]+add2);
					
				} else {
					f[0] = (byte) (b[p]-add);
				}
				if (b[p+1] < 0){
					f[1] = (byte) (b[p+1]+add2);
					
				} else {
					f[1] = (byte) (b[p+1]-add);
				}
				if (b[p+2] < 0){
					f[2] = (byte) (b[p+2]+add2);
				} else {
					f[2] = (byte) (b[p+2]-add);
				}
				Atom a = new Atom(x,y,1,f);
				if (x > suurinX){
					suurinX = x;
				}
				if (y > suurinY){
					suurinY = y;
				}
				atoms.add(a);
				
			
			}
			// Makes each extent even and strictly larger: an even value gains 2 and an odd one
			// gains 1, so 10 and 11 both become 12. The atoms are then shifted by half, and the
			// padded extent stays in suurinX and suurinY for the caller.
			if (suurinX % 2 == 0){suurinX+=2;}
	    	if (suurinY % 2 == 0){suurinY+=2;}
			
	    	if (suurinX % 2 != 0){suurinX+=1;}
	    	if (suurinY % 2 != 0){suurinY+=1;}
			for (Atom a : atoms){
				a.x_coord -= suurinX/2;
				a.y_coord -= suurinY/2;
			}
			palautus.add(atoms);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return palautus;
	}
	/**
	 * Reads one frame of a vertically stacked texture as Atoms in frame-local coordinates,
	 * resetting and then updating the shared fields suurinX, suurinY, pieninX and pieninY. Each
	 * group of four bytes is one pixel, and the first three bytes become its color.
	 */
	private ArrayList<Atom> readFromTexture(Texture texture,int maxFrames,int frameIndex)  {
		//Pikselin värit (RGB) luetaan tavu kerrallaan
	  ArrayList<Atom> atoms = new ArrayList<Atom>();	
	  int tavulaskuri = 0;
	  byte[] f = new byte[3];
	  int x = texture.getImageWidth();
	  int xlaskuri = 0;
	  int y = texture.getImageHeight()/maxFrames;
	  int ylaskuri = 0;
	  
	  suurinY = 0;
	  suurinX = 0;
	  pieninX = x;
	  pieninY = y;
	  // The frame's range starts at (width+1)*frameHeight*frameIndex*4 and spans
	  // (width+1)*frameHeight*4 bytes; the loop also stops once the row counter reaches the frame
	  // height.
	  for (int t = (x+1)*y*frameIndex*4;t < ((x+1)*(y)*(frameIndex+1))*4;t++){
		  byte b = texture.getTextureData()[t];
		  if (tavulaskuri < 3){
			  // A nonzero byte becomes its unsigned value minus 128 while zero stays zero, so a
			  // pixel whose three color bytes are all zero is skipped below.
			  if (b > 0){	  
				  b-=128;
			  }else if (b < 0){
				  b +=128;
				  
			  }
			  f[tavulaskuri] = b;
		  }
		  if (tavulaskuri == 3){
			  // Set to -1 so the increment below brings the counter back to 0 for the next pixel.
			  tavulaskuri = -1;
			  if (f[0] != 0 || f[1] != 0 || f[2] != 0){
			  atoms.add(new Atom(xlaskuri, ylaskuri, 1,f));
			  if (xlaskuri > suurinX){
				  suurinX = xlaskuri;
			  }
			  if (xlaskuri < pieninX){
				  pieninX = xlaskuri;
			  }
			  if (ylaskuri > suurinY){
				  suurinY = ylaskuri;
			  }
			  if (ylaskuri < pieninY){
				  pieninY = ylaskuri;
			  }
			  // A fresh color array follows each stored pixel because the new Atom keeps the array
			  // it was given.
			  f = new byte[3];
			  }
			  // The column counter advances only when the fourth byte is nonzero, wrapping to the
			  // next row at the image width.
			  if (b != 0){
			  xlaskuri++;
			  
			  if (xlaskuri == x){
				  xlaskuri = 0;
				  ylaskuri+=1;
			  }
			  }	  
		  }
		  tavulaskuri +=1;
		  if (ylaskuri == y){
			  break;
		  }
	  } 
      return atoms;
		
	}
}
