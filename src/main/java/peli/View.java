/*
 * Drives the game window: start() opens an LWJGL display and runs a frame loop. Each frame it
 * clears the screen, draws the screen named by the views string, then reads the keyboard, the
 * mouse and the on-screen buttons, and these handlers in turn change views or start games. Menus,
 * options, achievements, statistics, hiscores and the game-over screen are drawn here through a
 * GameView; play is advanced by Model.Live and the campaign map by Universe.Live. Every handler
 * reads and writes views, and compares it with ==, so a view name only matches when it is the same
 * String instance as the literal being tested. The inner Optiot class holds the key codes the
 * input handlers read, and builds the Optio rows that the key-setting screens draw and rebind.
 */
package peli;

import GUI.Boksi;
import GUI.ClickableBox;
import GUI.ClickableRangeBoxes;
import GUI.DrawingTools;
import GUI.Dropdownmenu;
import GUI.arvoBoksi;

import campaign.Battle;
import campaign.CampaignPlayer;
import campaign.Fleet;
import campaign.Planet;
import campaign.Scenario;
import campaign.StellarLocation;
import campaign.Universe;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.lwjgl.LWJGLException;
import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

public class View {
	private Model world;
	/**
	 * Game statistics and achievement state; it is checked for new achievements at several points
	 * and saved when the loop ends.
	 */
	private Gamestate tila;
	private Labels l;
	private ClickableRangeBoxes neutralPlanetsBox;
	private ClickableRangeBoxes playerPlanetsBox;
	private ClickableRangeBoxes numberOfEnemiesBox;
	
	/**
	 * The campaign attack button, kept in its own field so viewCampaign can enable and show it
	 * only while a target planet other than the home base is selected.
	 */
	private ClickableBox attackButton;
	/**
	 * Range selectors for the campaign options. Indexes 0 to 2 hold the neutral, player and
	 * enemy-count boxes, and each later index holds one enemy's planet count, which
	 * updateCampaignOptions reads at k+3.
	 */
	private ArrayList<ClickableRangeBoxes> rangeButtons;
	private ArrayList<String> hints;
	private boolean optionPixelPerfect = false;
	private boolean suljetaan;
	/**
	 * Name of the screen now shown. The start loop, processKeyboard, processMouse and
	 * processButtons all branch on it, and buttons are matched to it through their view context.
	 */
	String views;
	/**
	 * Key name typed while a binding is being changed; null when no change is in progress, and
	 * viewKeyOptions sets it to the prompt text.
	 */
	String option;
	private int kuvaKaappausMode = 0;
	/**
	 * Enemy copied from the model in start(); its atoms are the sprite drawn for every visible
	 * enemy fleet on the campaign map.
	 */
	private Enemy malli;
	private int xsize;
	private int ysize;
	/**
	 * Factor each game pixel is scaled by; window coordinates are divided by it to get game
	 * coordinates.
	 */
	private int zoomlevel;
	private Hiscoretable taulu;
	private String nimi;
	/**
	 * Set by Return on the game-over screen; together with the delay it lets the screen move on to
	 * the next player.
	 */
	boolean nameWasEntered;
	/**
	 * True while a key-setting box waits for a key; mouse hover tracking on the key boxes stops
	 * while it is set.
	 */
	boolean changingOption;
	/**
	 * Mouse-button latch: set on press and cleared in processMouse after the release checks, so
	 * klicka with the button up marks the single frame of a release.
	 */
	boolean klicka;
	/**
	 * Top-left cell of the achievement grid. viewAchievements and processMouse both lay the grid
	 * out from these values, so the two must change together.
	 */
	private int achievementX = 150;
	private int achievementY = 150;
	
	private Universe maailma;
	private Planet current;
	/**
	 * Index into the campaign planets that the left arrow key steps through.
	 */
	private int currentPlanet;
	
	private Boksi sc;
	private Boksi switchshowPlanetNames;
	private Boksi switchshowPlanetProduction;
	private Boksi switchshowPlanetSize;
	private Boksi switchResources;
	private ArrayList<String> campaignHelpText;
	private Dropdownmenu scenarios;
	private ArrayList<Scenario> skenaariot;
	private DrawingTools dt;
	/**
	 * Campaign setup values, read from the range boxes or from a fixed scenario and passed to each
	 * new Scenario; enemyPlanets holds one entry per enemy.
	 */
	private int neutralPlanets = 1;
	private int ownPlanets = 1;
	private int numberOfCampaignEnemies = 1;
	private int[] enemyPlanets = {1};
	/**
	 * RGB byte triples passed to the text-drawing calls.
	 */
	private final byte[] COLOURWHITE = {123,123,123};
	private final byte[] COLOURGREEN = {0x11,0x59,0x22};
	private final byte[] COLOURGREY = {0x3F,0x3F,0x3F};
	private ArrayList<Boksi> boksit;
	private ArrayList<arvoBoksi> arvoBoksit;
	/**
	 * Achievement under the mouse, found by processMouse and described by viewAchievements; null
	 * when the mouse is over none.
	 */
	Achievement hoveringAchievement;
	private Optiot valinnat;
	/**
	 * Number of frames counted in the last interval of at least 1000 timer ticks, during play or
	 * on the campaign map.
	 */
	int fps;
	private Random rand;
	private Player pl1;
	private Player pl2;
	private ArrayList<Player> players;
	Player pl;
	private boolean ninja;
	/**
	 * Results of checking each player's raw score against the hiscore table when a game ends.
	 */
	private boolean pl1hiscore;
	private boolean pl2hiscore;
	ArrayList<String> tt;
	/**
	 * Frame counter behind fps: it counts frames until delta reaches 1000, is then copied into fps
	 * and reset.
	 */
	double laskuri = 0;
	long delta;
	boolean campaignStart = true;
	private boolean campaignHelp;
	/**
	 * Timer value taken when the quick-change key began to be held in one-player play; zero while
	 * it is not held.
	 */
	private long dashTimer;
	GameView piirtaja;
	ClickableBox button;
	ArrayList<ClickableBox> buttons;
	
	/**
	 * Sprite atoms keyed by image file name, filled by AssetsReader.readButtons before any button
	 * is built.
	 */
	public HashMap<String,Atom[]> buttonReps;
	Scenario currentScenario;
	
	private int x1,y1,x2,y2,height,width,bpp;
	private File file;
	private String format;
	private ArrayList<BufferedImage> kuvat;
	
	private int playerPos = 0;
	private float middleX;
	/**
	 * Set by Return or the normal-shot key in checkButtonHighlightChanges and consumed by
	 * processButtons, which treats it as a click on the highlighted, drawn button.
	 */
	private boolean enterWaspushed = false;
	private String assetDirectory;
	
	/**
	 * Which entry of players the game-over screen shows; it advances as each player's result is
	 * done.
	 */
	private int playerIndex = 0;
	
	/**
	 * Vertical offset of the "Paused" text; drawUI lowers it each frame and the pause key resets
	 * it to 15.
	 */
	private int ymove = 15;
	/**
	 * Set for one frame by a focus key; start() then caps that frame at 20 instead of 60 frames
	 * per second.
	 */
	private boolean focus;
	/**
	 * Bounds returned for each line drawn by viewOptions. The list is rebuilt every frame in a
	 * fixed order, so processMouse can tell by index which option a click hits.
	 */
	private ArrayList<float[]> optionBoxes;
	
	private Factory tehdas;

	/**
	 * Options toggled on the options screen and handed to the model by startNewGame; inertia and
	 * one-shot also scale the final score on the game-over screen.
	 */
	private boolean startOption;

	private boolean inertiaOption = false;

	private boolean oneShotOption = false;

	/**
	 * Tip shown under the hovered option, indexed like optionBoxes; the first two options have
	 * empty tips.
	 */
	private ArrayList<String> optionTips;
	
	
	/**
	 * Sets how much to move text downwards when text message is
	 * displayed on the screen.
	 * 
	 * @param ymove vertical offset
	 */
	public void setYmove(int ymove) {
		
		this.ymove = ymove;
		
	}
	
	/**
	 * Constructs everything needed for run
	 * 
	 * @param xkoko x dimension in pixels
	 * @param ykoko y dimension in pixels
	 * @param zoom the factor by which individual pixels are blown up
	 * @param tab Hiscoretable containing names and scores
	 * @param stat Gamestate used in saving statistics
	 * @param directory - path to directory where assets (AssetsReader) can find sprites and definitions.
	 */
	View(int xkoko, int ykoko, int zoom, Hiscoretable tab, Gamestate stat, String directory) {
		
		// Only sizes, paths and empty collections are set up here; the display, model, assets and
		// buttons are made in start(). A null directory falls back to the built-in asset path.
		if (directory == null) {
			assetDirectory = "Assets/Official/";
		} else {
			assetDirectory = directory;
		}
		
		this.taulu = tab;
		this.tila = stat;
		this.changingOption = false;
		this.klicka = false;
		this.pl2hiscore = false;
		this.pl1hiscore = false;
		this.buttonReps = new HashMap<String,Atom[]>();
		this.skenaariot = new ArrayList<Scenario>();
		this.boksit = new ArrayList<Boksi>();
		this.arvoBoksit = new ArrayList<arvoBoksi>();
		this.valinnat = new Optiot(xkoko, ykoko);
		this.players = new ArrayList<Player>();
		optionTips = new ArrayList<String>();
		optionTips.add(new String(""));
		optionTips.add(new String(""));
		optionTips.add(new String("with inertia on : points +10%"));
		optionTips.add(new String("one hit kills you : points +100%"));
		this.ninja = false;
		this.zoomlevel = zoom;
		this.xsize = xkoko;
		this.ysize = ykoko;
		this.views = "Start";
		this.rand = new Random();
		// Half the width in game pixels, used as the x that text is centred on; for example an
		// 800-pixel window at zoom 2 gives 200.
		this.middleX = xsize / zoom / 2;
		this.hints = getHints();
		this.buttons = new ArrayList<ClickableBox>();
		this.dt = new DrawingTools(this.xsize);
		this.optionBoxes = new ArrayList<float[]>();
		this.suljetaan = false;
		this.nimi = new String();
		this.nameWasEntered = false;
		this.tt = new ArrayList<String>();
		setupCampaignHelpText();
		
	}
	
	private ArrayList<String> getHints() {
		return new ArrayList<String>();
	}
	
	private void setupCampaignHelpText() {
		
		// Lines of the campaign help overlay, drawn one per row while the help key is held on the
		// campaign map.
		campaignHelpText = new ArrayList<String>();
		campaignHelpText.add("Welcome to the Goldwingu Campaign Mode!");
		campaignHelpText.add("Attack enemy fleets with your ship to give us a chance to build our own production capacity.");
		campaignHelpText.add("Click on a planet or an enemy fleet to attack it.");
		campaignHelpText.add("");
		campaignHelpText.add("Adjust GUI with buttons on the right hand bottom corner");
		campaignHelpText.add("Show Rsc: toggles showing whether the planet has a shipyard 'S' and/or fuel depot 'D',");
		campaignHelpText.add("and also number of planetary defences and the production value for the planet.");
		campaignHelpText.add("Plt Size: toggles the size of planets on screen.");
		campaignHelpText.add("Prod: toggles showing the production capability of the planet");
		campaignHelpText.add("Plt Names: toggles showing the planets names on screen.");
		campaignHelpText.add("");
		campaignHelpText.add("At the top right corner you can see some info on the players: ");
		campaignHelpText.add("Name of player: Total # of planets / # planets with a shipyard : Current mode : # of the ships in all fleets ");
		campaignHelpText.add("");
		campaignHelpText.add("Question marks on the screen represent locations that might offer benefits upon visiting them.");
		campaignHelpText.add("Also displayed on screen are the limits of players fueltanks for both one-way and two-trips. ");
		
	}
	
	public void GLSetupForText() {
        // Alpha blending is needed for text; processButtons calls this at the end of each frame so
        // blending is on for the next frame's text.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	public String getViews() {
		return views;
	}
	
	/**
	 * Renders OpenGL screen and start a loop.
	 * 
	 * <br>First creates Components and Worldmodel.
	 * <br>Slows down the loop to roughly 60 fps.
	 * <br>During each lap of the loop checks keyboard and mouse. Calls for View to draw appropriate screen
	 * @throws InterruptedException 
	 */
	public void start() throws InterruptedException {

		try {
			PixelFormat pixelFormat = new PixelFormat();
			Display.setDisplayMode(new DisplayMode(xsize, ysize));
			Display.create(pixelFormat);
			Display.setTitle("Goldwingu: Means to End");
		} catch (LWJGLException e) {
			// A display that cannot be created ends the program at once, because no drawing can
			// run without one.
			e.printStackTrace();
			System.exit(0);
		}
		
		// The order below matters. The model needs the GameView, both share the Factory's label
		// sprites, the assets must be read before the enemy template is copied, and readButtons
		// must fill buttonReps before setUpButtons and setUpRangeButtons look sprites up in it.
		tehdas = new Factory();
		
		piirtaja = new GameView(xsize/zoomlevel, zoomlevel, optionPixelPerfect, 33);
		// The model is 200 pixels narrower than the window, measured in game pixels after dividing
		// by the zoom.
		world = new Model((xsize - 200)/zoomlevel, ysize/zoomlevel, tila, piirtaja, tehdas);
		
		piirtaja.labelReps = tehdas.labelReps;
		world.labelReps = tehdas.labelReps;
		piirtaja.setLabels(tehdas.labels);
		maailma = new Universe(world);
		
		// Default open scenario: its counts can be edited, so the campaign options range boxes
		// start enabled.
		currentScenario = new Scenario(neutralPlanets, ownPlanets, numberOfCampaignEnemies, enemyPlanets, "Everything is allowed.", "Open Scenario", maailma, true);
		AssetsReader assReader = new AssetsReader();
		assReader.readAssets(world, assetDirectory, tehdas);
		piirtaja.EnemyInfo = tehdas.enemyInfo;
		assReader.readButtons(this);
		
		setUpButtons();
		setUpRangeButtons();
		malli = world.getCopyOfEnemy(100, 0, 0, 0, false, -1);
		tila.setFactory(tehdas);
		
		// Achievements are prepared and those already earned are marked before the first check, so
		// old ones are not reported as new.
		tila.prepareAchievements();
		tila.checkAllreadyAchievedAchievements();
		tila.checkForAchievements();
		
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		// Orthographic projection with the origin at the top left, y growing downwards and one
		// unit per window pixel; mouse y is flipped with ysize - getY to match. Point size equals
		// the zoom, so each point covers one game pixel.
		GL11.glOrtho(0.0, xsize, ysize, 0.0, -1.0, 1.0);
		GL11.glViewport(0, 0, xsize, ysize);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glPointSize(zoomlevel);
		
		try {
			org.lwjgl.input.Keyboard.create();
		} catch (LWJGLException e1) {
			e1.printStackTrace();
		}
		
		delta = 0;
		// lastTime marks the start of the current timing interval. The fps counters and the
		// game-over delay both use it, and each of them resets it.
		long lastTime = Sys.getTime();
		
		while(!Display.isCloseRequested() && !suljetaan) {
			
			delta = Sys.getTime() - lastTime;
			
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			
				// These are separate ifs rather than else-ifs, so a view changed by an earlier
				// branch is handled in the same frame. For example, when viewCampaign switches to
				// "Game", the game branch runs Live at once.
				if (views == "Start") {
					viewStart();
				}
				
				if (views =="Game Over") {
					// viewGameOver receives lastTime by value, so when it moves on to the next
					// player the timer is restarted here instead.
					int pelaaja = playerIndex;
					viewGameOver(delta, lastTime);
					if (playerIndex != pelaaja) lastTime = Sys.getTime();
				}
				
				if (views == "Hiscoretable") {
					viewHighscoretable();
				}
				
				if (views == "Achievements") {
					viewAchievements();
				}
				
				if (views == "Options1" || views=="Options2") {
					viewKeyOptions();
				}
				
				if (views == "Options") {
					viewOptions();
				}
				
				if (views == "Stats") {
					viewStats();
				}
				
				if (views == "Campaign options") {
					updateCampaignOptions();
				}
				
				if (views == "Campaign") {
					
					// Frames are counted until delta first reaches 1000 ticks; that count becomes
					// fps and the interval starts again.
					if (delta < 1000) {
						laskuri++;
					} else {
						lastTime = Sys.getTime();
						fps = (int) laskuri;
						laskuri = 0;
					}
					
					viewCampaign();
					
				}
				
				
				if (views == "Game" || views == "twoPlayer") {
				
					
						if (delta < 1000) {
							laskuri++;
						} else {
							lastTime = Sys.getTime();
							fps = (int) laskuri;
							laskuri = 0;
						}
					
				// One model step per frame; drawUI then overlays dash, level-end and pause text.
				world.Live();
				
				drawUI();

				// A campaign battle has ended: return to the map and tell the universe whether
				// player 1 survived and how many enemies remain.
				if (world.getState()=="Campaign Over" || world.getState() == "Special Over") {
					views = "Campaign";
					tila.checkForAchievements();
					maailma.afterMath(world.getPlayer(1).isAlive(), world.getEnemies().size());
				}
				
				// Restarting lastTime here makes the game-over screen's delay count from the end
				// of play.
				if (world.getState()=="Game Over") {
					views = "Game Over";
					tila.checkForAchievements();
					
					pl1hiscore = taulu.checkScores(pl1.getScore());
					
					if (pl2 != null) {
						pl2hiscore = taulu.checkScores(pl2.getScore());
					}
					lastTime = Sys.getTime();
				}
				
				}
				
				// Input is read after drawing. processButtons runs last, so buttons are drawn over
				// the screen and a click or Enter acts on the state the keyboard and mouse
				// handlers left.
				processKeyboard();
				processMouse();
				processButtons();
				
					Display.update();
					
					// Focus caps a single frame at 20 frames per second and then clears; it is set
					// again every frame its key is held.
					if (focus) {
						
						Display.sync(20);
						focus = false;
						
					} else { 
					
						Display.sync(60);
					
					}
				
		}
		
		// The loop exits on a window close request or when suljetaan is set; statistics are saved
		// before the display is destroyed.
		world.killMusic();
		tila.save();
		Display.destroy();
		
	}

	private void viewStats() {
		
		// Shows only the compound score from the global statistics, truncated from float to int.
		piirtaja.drawStatistic("compound score",(int) (float) tila.getGlobalStatistics().get("compound score"), middleX, 10);
		
	}

	private void viewOptions() {
		
		// Four lines are added in a fixed order (pixel mode, start, inertia, one-shot), and
		// processMouse maps their indexes 0 to 3 to the matching toggle.
		optionBoxes.clear();
		if (optionPixelPerfect) {
			optionBoxes.add(piirtaja.drawCenteredText("Pixel movement smoother", middleX, 10, COLOURWHITE, 0));

		} else {
			optionBoxes.add(piirtaja.drawCenteredText("Pixel movement less smooth", middleX, 10, COLOURWHITE, 0));
		}
		
		if (startOption) {
			optionBoxes.add(piirtaja.drawCenteredText("include jump sequence", middleX, 20, COLOURWHITE, 0));
		} else {
			optionBoxes.add(piirtaja.drawCenteredText("straight to action", middleX, 20, COLOURWHITE, 0));
		}
		
		if (inertiaOption) {
			optionBoxes.add(piirtaja.drawCenteredText("inertia on", middleX, 30, COLOURWHITE, 0));
		} else {
			optionBoxes.add(piirtaja.drawCenteredText("inertia off", middleX, 30, COLOURWHITE, 0));
		}
		
		if (oneShotOption) {
			optionBoxes.add(piirtaja.drawCenteredText("one shot challenge on", middleX, 40, COLOURWHITE, 0));
		} else {
			optionBoxes.add(piirtaja.drawCenteredText("one shot challenge off", middleX, 40, COLOURWHITE, 0));
		}
		
		
		
		// The pixel mode toggle takes effect through this call on every frame the options screen
		// is shown.
		piirtaja.setPixelPerfect(this.optionPixelPerfect);
		
	}
	
	/**
	 * Buttons are later found by index. Index 1 is the first start-menu button, and 9, 10, 12, 13,
	 * 14, 16 and 17 are the buttons highlighted when their views open, so inserting or reordering
	 * entries here breaks the highlight jumps in processButtons. Each button gets the view it
	 * belongs to and the action string that processButtons compares.
	 */
	private void setUpButtons() {
		
		piirtaja.buttons = this.buttons;
		attackButton = new ClickableBox(xsize/zoomlevel/2,205,ysize,zoomlevel,"Attack target planet", buttonReps.get("attack.png"), this, "Campaign", "Attack target planet");
		buttons.add(attackButton);
		buttons.add(new ClickableBox(xsize/zoomlevel/2,100,ysize,zoomlevel,"Start 1 player game", buttonReps.get("start1.png"), this, "Start", "Start the game"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,115,ysize,zoomlevel,"Start 2 player game", buttonReps.get("start2.png"), this, "Start", "Start 2pl game"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,130,ysize,zoomlevel,"Achievements", buttonReps.get("achievements.png"), this, "Start", "View achievements"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,145,ysize,zoomlevel,"Options", buttonReps.get("options.png"), this, "Start", "View options"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,160,ysize,zoomlevel,"Stats", buttonReps.get("stats.png"), this, "Start", "View stats"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,175,ysize,zoomlevel,"Hiscore Table", buttonReps.get("hiscores.png"), this, "Start", "View hiscore table"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,190,ysize,zoomlevel,"1PL Options", buttonReps.get("1ploptions.png"), this, "Start", "View 1pl options"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,205,ysize,zoomlevel,"2PL Options", buttonReps.get("2ploptions.png"), this, "Start", "View 2pl options"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,205,ysize,zoomlevel,"Campaign", buttonReps.get("campaign.png"), this, "Campaign options", "Start campaign"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,220,ysize,zoomlevel,"Back to main menu", buttonReps.get("backtomainmenu.png"), this, "Hiscoretable", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,220,ysize,zoomlevel,"Back to main menu", buttonReps.get("backtomainmenu.png"), this, "Campaign options", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,220,ysize,zoomlevel,"Back to main menu", buttonReps.get("backtomainmenu.png"), this, "Options1", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,220,ysize,zoomlevel,"Back to main menu", buttonReps.get("backtomainmenu.png"), this, "Options2", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,220,ysize,zoomlevel,"Back to main menu", buttonReps.get("backtomainmenu.png"), this, "Achievements", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,220,ysize,zoomlevel,"Back to main menu", buttonReps.get("backtomainmenu.png"), this, "Campaign", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,220,ysize,zoomlevel,"Back to main menu", buttonReps.get("backtomainmenu.png"), this, "Options", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,220,ysize,zoomlevel,"Back to main menu", buttonReps.get("backtomainmenu.png"), this, "Stats", "Back to main menu"));
		buttons.add(new ClickableBox(xsize/zoomlevel/2,235,ysize,zoomlevel,"Campaign options", buttonReps.get("campaignoptions.png"), this, "Start", "Start campaign game"));
		
		// The one-player button starts highlighted so Enter works on the first frame.
		buttons.get(1).isHighlighted = true;
		
	}
	
	private void setUpRangeButtons() {
		
		// Range boxes sit in one column right of centre, 10 game pixels apart: neutral at yplace,
		// player at +10, enemy count at +20, and the enemy boxes below. With one entry in
		// enemyPlanets, the fourth box is labelled "enemy0 planets" at yplace + 30.
		int xplace = xsize/2/zoomlevel + 20;
		int yplace = ysize/2/zoomlevel;
	
		neutralPlanetsBox = new ClickableRangeBoxes(xplace, yplace, ysize, zoomlevel, "neutral planets", buttonReps.get("smaller.png"), buttonReps.get("bigger.png"),this,"Campaign options","", world.labelReps, currentScenario.changeable);
		playerPlanetsBox = new ClickableRangeBoxes(xplace, yplace + 10, ysize, zoomlevel, "player planets", buttonReps.get("smaller.png"), buttonReps.get("bigger.png"),this,"Campaign options","", world.labelReps, currentScenario.changeable);
		numberOfEnemiesBox = new ClickableRangeBoxes(xplace, yplace + 20, ysize, zoomlevel, "number of enemies", buttonReps.get("smaller.png"), buttonReps.get("bigger.png"),this,"Campaign options","", world.labelReps, currentScenario.changeable);
		rangeButtons = new ArrayList<ClickableRangeBoxes>();
		
		rangeButtons.add(neutralPlanetsBox);
		rangeButtons.add(playerPlanetsBox);
		rangeButtons.add(numberOfEnemiesBox);
		
		// One box per current enemy; the label and position come from the list size, not from j.
		for (int j : enemyPlanets) {
	
			rangeButtons.add(new ClickableRangeBoxes(xplace, yplace + (rangeButtons.size()*10), ysize, zoomlevel,"enemy" + (rangeButtons.size() - 3) + " planets",buttonReps.get("smaller.png"), buttonReps.get("bigger.png"),this,"Campaign options","",world.labelReps, currentScenario.changeable));
			
		}
		
		piirtaja.rangeButtons = this.rangeButtons;
		
	}
	
	private void processButtons() {
		
		// Runs every frame after input: draws the buttons, updates the range boxes, then picks the
		// action of the last button that fires this frame.
		piirtaja.drawButtons();
		
		for (ClickableRangeBoxes crb :rangeButtons) {
			
			crb.Live();
			
		}
		
		piirtaja.drawClickableRangeButtons();
		
		String currentAction = "";
		
		boolean wasItChanged = false;
		
		for (ClickableBox cb : buttons) {
			
			if (!cb.isDisabled) {
				
				// Any change Live makes to this box's highlight leaves this box as the only
				// highlighted button, so mouse hover and keyboard movement share a single
				// highlight.
				wasItChanged = cb.isHighlighted;
			
				cb.Live();
				
				if (wasItChanged != cb.isHighlighted) {
					
					for (ClickableBox cbox : buttons) {
						
						cbox.isHighlighted = false;
						
					}
					
					cb.isHighlighted = true;
					
				}
				
				// A button fires when it is drawn, highlighted and either clicked or pressed with
				// Enter; the click flag is cleared so it fires once.
				if (cb.willBeDrawn && (cb.isClicked && cb.isHighlighted || enterWaspushed && cb.isHighlighted)) {
					enterWaspushed = false;
					currentAction = cb.action;
					cb.isClicked = false;
				}
			
			}
			
		}
		
		// Actions are compared with ==, which matches because both sides are the same string
		// literals.
		if (currentAction == "Start the game") {
		
			startNewGame("Game");
			
		}

		if (currentAction == "Start 2pl game") {
			
			startNewGame("twoPlayer");
		
		}
		
		// Returning to the menu clears every highlight and puts it back on the first start-menu
		// button.
		if (currentAction == "Back to main menu") {
			
			views = "Start";
			for (ClickableBox cbox : buttons) cbox.isHighlighted = false;
			buttons.get(1).isHighlighted = true;
			
		}

		if (currentAction == "Start campaign") {
			
			startNewGame("Campaign");
			
		}
		
		if (currentAction == "View achievements") {
			
			views = "Achievements";
			// These indexes point at the button to highlight in the new view, following the order
			// in setUpButtons.
			buttons.get(14).isHighlighted = true;
			
		}

		if (currentAction == "Start campaign game") {
			
			views = "Campaign options";
			buttons.get(9).isHighlighted = true;
			
		}
		
		if (currentAction == "View help") {
			
			views = "Help";
			
		}
		
		if (currentAction == "View hiscore table") {
			
			views = "Hiscoretable";
			buttons.get(10).isHighlighted = true;
			
		}
		
		if (currentAction == "View 1pl options") {
			
			views = "Options1";
			buttons.get(12).isHighlighted = true;
			
		}
		
		if (currentAction == "View 2pl options") {
			
			views = "Options2";
			buttons.get(13).isHighlighted = true;
			
		}
		
		if (currentAction == "View stats") {
			
			views = "Stats";
			buttons.get(17).isHighlighted = true;
			
		}

		if (currentAction == "View options") {
			
			views = "Options";
			buttons.get(16).isHighlighted = true;
			
		}
		
		if (currentAction == "Attack target planet") {
			
			maailma.engage();
			
		}
		
		// Leaves blending on for the next frame's text.
		GLSetupForText();
		
	}
	
	private void prepareScenarios() {
		
	}
	
	private void updateCampaignOptions() {
		
		// Called every frame on the campaign options screen. Counts come from the range boxes when
		// the scenario can be changed and from the scenario otherwise; each box value must parse
		// as an int.
		if (currentScenario.changeable) {
			
			neutralPlanets = Integer.parseInt(neutralPlanetsBox.getValue());
			ownPlanets = Integer.parseInt(playerPlanetsBox.getValue());
			numberOfCampaignEnemies = Integer.parseInt(numberOfEnemiesBox.getValue());
			
		} else {
			
			neutralPlanets = currentScenario.getNeutralPlanets();
			ownPlanets = currentScenario.getOwnPlanets();
			numberOfCampaignEnemies = currentScenario.getNumberOfEnemies();
			
		}
		
		// Example: with three enemies and four range boxes, enemy 0 reads box 3, and enemies 1 and
		// 2 default to 1 until their boxes exist.
		enemyPlanets = new int[numberOfCampaignEnemies];
		
		for (int k = 0 ; k < enemyPlanets.length ; k++) {
			
			if (k+3 < rangeButtons.size()) {
				
				enemyPlanets[k] = Integer.parseInt(rangeButtons.get(k+3).value);
				
			} else enemyPlanets[k] = 1;
			
		}
		
		int xplace = xsize/2/zoomlevel + 20;
		int yplace = ysize/2/zoomlevel;
		
		// At most one enemy box is added or removed per frame, so raising the count from 1 to 3
		// takes two frames to grow the list to five boxes; each new box starts at the last enemy's
		// value.
		if (rangeButtons.size() - 3 < numberOfCampaignEnemies) {
			
			rangeButtons.add(new ClickableRangeBoxes(xplace, yplace + rangeButtons.size()*10, ysize, zoomlevel,"enemy" + (rangeButtons.size()-3) + " planets", buttonReps.get("smaller.png"), buttonReps.get("bigger.png"),this,"Campaign options","", world.labelReps, currentScenario.changeable));
			rangeButtons.get(rangeButtons.size()-1).updateLabelValue(String.valueOf(enemyPlanets[enemyPlanets.length - 1]));
			
		}
		
		if (rangeButtons.size() - 3 > numberOfCampaignEnemies) {
			
			rangeButtons.remove(rangeButtons.size()-1);
			
		}
		
		// A fresh scenario is rebuilt every frame from the current values, keeping the changeable
		// flag; startNewGame uses it for the campaign.
		currentScenario = new Scenario(neutralPlanets, ownPlanets, numberOfCampaignEnemies, enemyPlanets, "Everything is allowed", "First Scenario",maailma, currentScenario.changeable);
		
	}
	
	
	private void viewAchievements() {
		
		// Lays achievements out in rows of seven, 60 pixels apart. x runs 150, 210, … 510, and the
		// step to 570 passes 550, which wraps to the next row. processMouse repeats the same walk
		// for its hover tests.
		piirtaja.drawCenteredText("Achievements", middleX, 20, COLOURWHITE, 0);
		
		int x = achievementX;
		int y = achievementY;
		
		for (Achievement a:tila.getAchievements()) {
			
			if (a.achieved) piirtaja.drawAtoms(buttonReps.get("achieved.png"), x, y);
				else piirtaja.drawAtoms(buttonReps.get("notAchieved.png"), x, y);
			
			// The hovered achievement shows its unlocked or locked text at the top and its name
			// near the bottom.
			if (a == hoveringAchievement) {
			
				if (a.achieved) piirtaja.drawCenteredText(hoveringAchievement.unlockedScreenText, middleX, 10, COLOURGREEN, 0);
					else piirtaja.drawCenteredText(hoveringAchievement.lockedScreenText, middleX, 10, new byte[]{127,0,0}, 0);
				piirtaja.drawCenteredText(hoveringAchievement.nimi, middleX, 200, COLOURGREY, 0);
				
			}
			
			x += 60;
			
			if (x > achievementX + 400) {
				
				y += 60;
				x = achievementX;
				
			}
			
		}
		
	}
	
	/**
	 * Draws option text next to a key setting box.
	 * @param s what to draw
	 * @param b box to draw it into
	 * @param col RGB for colour
	 */
	private void drawOptionText(String s,Boksi b, byte[] col){
		
		// Game coordinates come from the box's pixel corner, moved 80 pixels left and 12 down,
		// then divided by the zoom.
		piirtaja.drawText(s, (b.eka.x - 80) / zoomlevel, (b.eka.y + 12) / zoomlevel, col);
		
	}
	
	private void viewKeyOptions() {
		
		// Draws one row per Optio. The row shows the key box, or, while that binding is being
		// changed, the key typed so far; a label box 300 pixels to its left is built each frame
		// from the option's name.
		int j = 0;
		
		if (views == "Options1") {
			
			for (Optio o:valinnat.optiot) {
			
				// Shows the prompt until a key is pressed.
				if (option == null) option = "Push the key";
				
					if (changingOption && o.box.highlight) {
						
						// A key already shown in another box of the same list is flagged instead
						// of being shown.
						if (valinnat.checkCollisions(option, 1)) {
							
							drawOptionText("Key already in use!",o.box,new byte[]{63,0,10});
							
						}
						else {
						
							drawOptionText(option,o.box, new byte[]{100,100,100});
							
						}
						
					}
					else drawBoxes(o.box);
				
					drawBoxes(new Boksi(valinnat.optiot.get(j).name,
					new Point(o.box.eka.x - 300, o.box.eka.y),
					new Point(o.box.toka.x - 200, o.box.toka.y),"","",dt));
					j++;
				}
			
		}
		
		j = 0;
		
		// Same drawing for the two-player list.
		if (views == "Options2") {
			
			for (Optio o:valinnat.twoploptiot) {
			
				if (option == null) option = "Push the key";
				
					if (changingOption && o.box.highlight) {
						
						if (valinnat.checkCollisions(option, 2)) {
							
							drawOptionText("Key already in use!",o.box,new byte[]{63,0,10});
							
						}
						else {
						
							drawOptionText(option,o.box, new byte[]{100,100,100});
							
						}
						
					}
					else drawBoxes(o.box);
				
					drawBoxes(new Boksi(valinnat.twoploptiot.get(j).name,
					new Point(o.box.eka.x - 300, o.box.eka.y),
					new Point(o.box.toka.x - 200, o.box.toka.y),"","",dt));
					j++;
				}
			
		}
		
	}
	
	
	private void viewCampaign() {
		
		// Advances the universe, then draws planets, the player's ship and fuel circles, stellar
		// locations, enemy fleets, battles, help and the attack button. It also switches to play
		// when the universe enters an attack.
		maailma.Live();
		
		GL11.glColor3f(0.2f, 0.2f, 0.2f);
		GL11.glDisable(GL11.GL_BLEND);
	
		int x1 = 0,
			y1 = 0;
		
		GL11.glColor3f(0.2f, 0.2f, 0.2f);
		
		for (Planet p: maailma.getPlanets()) {
			
			 x1 = p.getXx();
			 y1 = p.getYy();
			 
			 // Planets producing 100 or more are drawn in the owner's full colour, others at half
			 // brightness.
			 if (p.getActualProduction() >= 100) {
				 changePlanetColor(p.getOwner(),true);
			 } else {
				 changePlanetColor(p.getOwner(),false);
			 }
			
			DrawingTools.drawRepsa(world.labelReps.get("planet.png")[0],x1,y1);
			 
			 if (maailma.getTargetPlanet() == p) {
					
					// A square 30 pixels wide around the target planet, shifted 33 pixels left.
					DrawingTools.drawHollowRectangle(p.getXx() - 15 - 33, p.getYy() - 15, p.getXx() + 15 - 33, p.getYy() + 15, true, 1, true);
		    
			 }

		GL11.glEnable(GL11.GL_BLEND);	
		GL11.glDisable(GL11.GL_BLEND);
		}
		
		
		
		GL11.glPointSize(1);
		
		// End states replace the map text with a centred result message, and achievements are
		// checked on every frame it shows.
		if (maailma.mode == "Campaign Won!" || maailma.mode == "Campaign Lost!" || maailma.mode == "Game Over") {
		
			GL11.glEnable(GL11.GL_BLEND);
			String s = "You Win!";
			
			if (maailma.mode == "Campaign Lost!") {
			
				s = "You Lose!";
				
			}
			
			if (maailma.mode == "Game Over") {
				
				s = "You're Dead!";
				
			}
			
			piirtaja.drawCenteredText(s, middleX, ysize/2/zoomlevel, COLOURWHITE, 0);
			tila.checkForAchievements();
			GL11.glDisable(GL11.GL_BLEND);			
			
		}
		 
		if (maailma.getMode() != "Game Over" && maailma.getPlayer().isAlive()) {
			
			int playerX,
				playerY;
			
			if (maailma.isPlayerInOrbit()) {
				// in orbit: offset along the orbit circle
				playerX = (int) (maailma.playerX + 25*Math.sin(maailma.getRadius()));
				playerY = (int) (maailma.playerY + 25*Math.cos(maailma.getRadius()));
				
			} else {
				// not in orbit: draw at the player position
				playerX = (int) maailma.playerX;
				playerY = (int) maailma.playerY;
			}

			GL11.glPointSize(3);
			GL11.glBegin(GL11.GL_POINTS);
			
			// Each of the 360 steps adds kerroin to the angle; at t = 0 the outer point lies at
			// fuel distance straight right of the player.
			double kerroin = 0.09773555555555556;
			
			// fuel range circles for one-way and round trips
			for (int t = 0; t < 360; t++) {
				
				double angle = kerroin*t;
				double cosAngle = Math.cos(angle);
				double sinAngle = Math.sin(angle);
				
				// The outer circle's radius equals the fuel amount and the inner one is half of
				// it; for example 120 fuel gives radii of 120 and 60.
				double x = cosAngle * maailma.getPlayer().getAmountOfFuel() + maailma.playerX;
				double y = sinAngle * maailma.getPlayer().getAmountOfFuel() + maailma.playerY;
				
				double x2 = cosAngle * maailma.getPlayer().getAmountOfFuel()/2 + maailma.playerX;
				double y2 = sinAngle * maailma.getPlayer().getAmountOfFuel()/2 + maailma.playerY;
				
				// Points are plotted only while both coordinates stay below xsize - 200.
				if (x < xsize - 200 && y < xsize - 200) {
			
					GL11.glColor3f(0.99f, 0.0f, 0.99f);
					GL11.glVertex2d(x, y);
					
				}
				
				if (x2 < xsize - 200 && y2 < xsize - 200) {
					
					GL11.glColor3f(0.99f, 0.99f, 0.0f);
					GL11.glVertex2d(x2, y2);
					
				}
				
			}
			
			// These five points form the player's marker around its drawn position.
			GL11.glVertex2f(playerX + 0.5f, playerY + 0.5f);
			GL11.glVertex2f(playerX + 0.5f, playerY - 2.5f);
			GL11.glVertex2f(playerX + 0.5f, playerY + 3.5f);
			GL11.glVertex2f(playerX + 3.5f, playerY + 3.5f);
			GL11.glVertex2f(playerX - 2.5f, playerY + 3.5f);
			
			GL11.glEnd();
		
		}
		
		GL11.glPointSize(1);
		
		for (StellarLocation l : maailma.getLocations()) {
			
			GL11.glColor3f(0.5f, 0.5f, 0.5f);
			
			DrawingTools.drawCircle(l.xx, l.yy, 10.0f);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glDisable(GL11.GL_BLEND);
			
		}
		
		for (Fleet f :maailma.getFleets()) {
			
			if (f.isVisible()) {
				
					x1 = (int) f.getXx();
					y1 = (int) f.getYy();
					
					// Only fleets not owned by "Player1" and not at a location get the enemy
					// sprite, scaled three times and moved to the fleet position.
					if (f.owner.nimi != "Player1" && f.current == null) {
					
					 	GL11.glPushMatrix();
					 	GL11.glPointSize(zoomlevel);
					 	
						GL11.glTranslatef(x1, y1, 0);
						
						GL11.glBegin(GL11.GL_POINTS);
						
						for (Atom a: malli.getRep()) {
							
							GL11.glColor3b(a.getColor()[0],a.getColor()[1],a.getColor()[2]);
							
							DrawingTools.drawPixel((int) a.x_coord*3, (int) a.y_coord*3);
						}
						
						GL11.glEnd();
						
					 	GL11.glPopMatrix();
						
					}
					
					GL11.glEnable(GL11.GL_BLEND);
					GL11.glDisable(GL11.GL_BLEND);
				
			}

		}
		
		for (Battle b : maailma.battles) {
			
			GL11.glEnable(GL11.GL_BLEND);
			
			DrawingTools.drawRectangle(b.xcoord - 10, b.ycoord - 10, b.xcoord + 10, b.ycoord + 10);
			
			GL11.glDisable(GL11.GL_BLEND);
			
		
		}
		
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glDisable(GL11.GL_BLEND);
		
		// An attack or special mode hands control to play: the view becomes "Game" and the
		// campaign player joins the model's entities, so the same frame's game branch updates it.
		if (maailma.getMode() == "Attack" || maailma.getMode() == "Special") {
			
			views = "Game";
			pl1 = maailma.getPlayer();
			
			world.allEntities.add(pl1);
			
		}
		
		if (campaignHelp) {
			
			int helpBoxTop = ysize/2;
			GL11.glDisable(GL11.GL_BLEND);
			
			GL11.glColor3f(0.2f, 0.2f, 0.2f);
			GL11.glBegin(GL11.GL_TRIANGLES);
			// Background behind the help text, from half the window height down by 15 pixels per
			// line.
			DrawingTools.drawRectangle(50.0f, helpBoxTop-5, xsize - 50, 5 + helpBoxTop + campaignHelpText.size()*15);
			GL11.glEnd();
			
			GL11.glEnable(GL11.GL_BLEND);
			
			for (int j = 0 ; j < campaignHelpText.size() ; j++) {
				
				piirtaja.drawCenteredText(campaignHelpText.get(j), middleX, 20 + j*8, COLOURGREEN, 0);
				
			}
			
			GL11.glDisable(GL11.GL_BLEND);
			
		}
		
		GL11.glPointSize(3);
		
		// Attacking is only possible on a selected planet other than the home base.
		if (maailma.getTargetPlanet() != null && maailma.getTargetPlanet() != maailma.getHomeBase()) {
			
			attackButton.isDisabled = false;
			attackButton.willBeDrawn = true;
			
		} else {
			
			attackButton.isDisabled = true;
			attackButton.willBeDrawn = false;
			
		}
		
		piirtaja.drawLabels();
		
	}
	
	
	private void viewHighscoretable() {

		// Names go at a quarter of the width and scores at three quarters, with row j at y = 200 -
		// 9j, so the first entry is lowest; row 3 sits at 173. Rows alternate grey and green.
		piirtaja.drawCenteredText("Hiscores",middleX,15,new byte[]{127,127,127},0);
	
		int j = 0;
		
		for (String s: taulu.getNames()) {
			
			if (j % 2 == 0) {
				piirtaja.drawCenteredText(s,middleX/2,200 - j * 9,new byte[]{127,127,127},0);
			
			} else 
				piirtaja.drawCenteredText(s,middleX/2,200 - j * 9,COLOURGREEN,0);
			
			piirtaja.drawCenteredText(".............",middleX,200 - j * 9,new byte[]{35,35,35},0);
			j++;
		}
	
		j = 0;
	
		for (int s: taulu.getScores()) {
			
			if (j % 2 == 0) {
				piirtaja.drawCenteredText(s + "",middleX/2*3,200 - j * 9,new byte[]{127,127,127},0);
			} else piirtaja.drawCenteredText(s + "",middleX/2*3,200 - j * 9,COLOURGREEN,0);
				
			j++;
		
		}
		
	}
	

	private void viewGameOver(long delta, long lastTime) {
		
			// Shows one player's result at a time, indexed by playerIndex, and moves on once the
			// delay has passed and any hiscore name is done.
			tt.clear();
			
			Player p = players.get(playerIndex);
			int finalScore = 0;
		
			delta = Sys.getTime() - lastTime;	
			byte t = 0;

			// The score is read from the player again each frame, so the bonuses below are not
			// applied twice while the screen stays up.
			finalScore = p.getScore();

				processKeyboard();
				
				piirtaja.drawCenteredText("Game Over",middleX,15,COLOURWHITE,0);
				piirtaja.drawCenteredText(p.getType() + ", Your score " + finalScore,middleX,25,COLOURWHITE,0);
				
				if (inertiaOption) {
					piirtaja.drawCenteredText("inertia bonus: +10%",middleX,35,COLOURGREEN,0);
					// The compound assignment converts back to int: 1000 becomes 1100 with
					// inertia, and 2200 when the one-shot bonus is also on.
					finalScore *= 1.1f;
				}
				
				if (oneShotOption) {

					piirtaja.drawCenteredText("one shot bonus: +100%",middleX,45,COLOURGREEN,0);
					finalScore *= 2.0f;
					
				}
				
				piirtaja.drawCenteredText("final score: " + finalScore,middleX,65,COLOURGREEN,0);
			
				if (p.escaped) piirtaja.drawCenteredText("compound score: "+(int) (float) tila.getGlobalStatistics().get("compound score"),middleX,72,COLOURGREEN,0);
				
				if (taulu.checkScores(finalScore)) {
			
					// Text is bright while the name is being typed and dims once Return has been
					// pressed.
					if (!nameWasEntered) t = 127;
						else t = 63;
						
					piirtaja.drawCenteredText("You made the Highscore table!", middleX,85,new byte[]{t,t,t},0);
					piirtaja.drawCenteredText("Enter your name", middleX,95,new byte[]{t,t,t},0);
			
					if (!nameWasEntered) {
						piirtaja.drawCenteredText(nimi + "_", middleX, 105,new byte[]{t,t,t},0);
					} else piirtaja.drawCenteredText(nimi, middleX, 105,new byte[]{t,t,t},0);
					lastTime = Sys.getTime();
			
				}
			
				int place = 105;
				
				for (String s : tila.getAchievedAchievements()) {
					
					place += 10;
					piirtaja.drawCenteredText(s,middleX,place,COLOURWHITE,0);
					
				}
				
			// Moves on after more than 7000 ticks since lastTime, if the player has entered a name
			// or did not make the table; the score with bonuses is stored back into the player
			// first.
			if ((delta > 7000 && (nameWasEntered || !taulu.checkScores(finalScore)))) {
				
				playerIndex++;
				p.setScore(finalScore);

				// After the last player, the entry state is cleared, the model goes back to
				// "Playing" and the start menu shows.
				if (players.size() == playerIndex) {
					
					checkHiScore(p);
					
					lastTime = Sys.getTime();
					delta = Sys.getTime() - lastTime;
					nameWasEntered = false;
					nimi = "";
					world.setState("Playing");
					views = "Start";
				}
				
				else {
					
					// Otherwise the next player's result shows with an empty name; start()
					// restarts the timer because playerIndex changed.
					checkHiScore(p);
					nameWasEntered = false;
					lastTime = Sys.getTime();
					delta = 0;
					
					nimi = "";
					
				}
			
			}
		
	}
	
	
	private void viewStart() {
		
		// Start menu: two title sprites, the buttons, the first label and the credit text.
		piirtaja.drawAtoms(buttonReps.get("title.png"),1.0f, xsize/2/zoomlevel, 30, false, false);
		piirtaja.drawAtoms(buttonReps.get("title2.png"),1.0f, xsize/2/zoomlevel, 53, false, false);
		piirtaja.drawButtons();
		
		piirtaja.drawLabel(tehdas.labels.get(0),(int) middleX, COLOURGREY);
		
		piirtaja.drawCenteredText("Conceived, designed and programmed by", middleX, 70, COLOURGREY, 0);
		piirtaja.drawCenteredText("Sound effects by Jane Roe", middleX, 84, COLOURGREY, 0);
		piirtaja.drawText("Version 0.39, 2015", xsize/zoomlevel - 90, ysize/zoomlevel - 10, COLOURGREY);
		
	}
	
	private void checkButtonHighlightChanges() {
		
		// Drains the keyboard event queue, so events read here are gone for any later handler in
		// the same frame. Up and down move the highlight; Return or the normal-shot key request a
		// press of the highlighted button.
		while (Keyboard.next()) {
			
			if(Keyboard.getEventKeyState()) {
				
				if (Keyboard.getEventKey() == Keyboard.KEY_UP) highlightNextButton(false);
				if (Keyboard.getEventKey() == Keyboard.KEY_DOWN) highlightNextButton(true);
				if (Keyboard.getEventKey() == Keyboard.KEY_RETURN) enterWaspushed = true;
				if (Keyboard.getEventKey() == valinnat.NORMALSHOT) enterWaspushed = true;
				
			}
			
		}
		
	}
	
	
	private void changePlanetColor(CampaignPlayer owner,boolean high){
		
		// Uses the owner's colour at full strength when high and halved otherwise.
		if (high) {
			
			GL11.glColor3f(owner.red, owner.green, owner.blue);

		} else {
			
			GL11.glColor3f(owner.red/2, owner.green/2, owner.blue/2);
			
		}
		
	}
	
	
	private void checkHiScore(Player p) {
		
		// Stores a qualifying score with the typed name and the player's medal string, then writes
		// the whole table with Java serialization to a file named "hiscoretable" in the working
		// directory. Write errors are printed and otherwise ignored.
		int score = p.getScore();
		String m = p.getMedalString();
		
		if (taulu.checkScores(score)) {
		
			taulu.putNewScore(score, nimi, m);
			nimi = "";
			
			try {

				FileOutputStream f_out = new FileOutputStream("hiscoretable");
				ObjectOutputStream obj_out = new ObjectOutputStream (f_out);

				obj_out.writeObject (taulu);
				obj_out.close();
			
			} catch (FileNotFoundException e) {

				e.printStackTrace();
		
			} catch (IOException e) {

				e.printStackTrace();
				
			}
			
		}
		
	}
	
	
	public void processKeyboard() {
		
		// Each view reads keys its own way: menu views only move the button highlight, while play
		// views read held keys for movement and fire, and queued events for one-shot actions.
		if (views == "Options1" || views == "Options2") {
			
			if (changingOption) {
				
			while (Keyboard.next()) {
			    
					// Return commits the typed key only if its name is a known key, and Escape
					// cancels; both test the current key state. Any other pressed key becomes the
					// pending option.
					if (Keyboard.isKeyDown(Keyboard.KEY_RETURN)) {
			    
						if (Keyboard.getKeyIndex(option) != Keyboard.KEY_NONE) valinnat.changeHighlightedOption(option);
						changingOption = false;
						option = null;
					
			    	} else if (Keyboard.isKeyDown(Keyboard.KEY_ESCAPE)) {	
				    	
			    		changingOption = false;
			    		option = null;
				    	
			    	} else if(Keyboard.getEventKeyState()) {
			    	
			    		option = Keyboard.getKeyName(Keyboard.getEventKey());
			    		
			    	}
			    
				}
			 
			
			}
			else {
				checkButtonHighlightChanges();
			}
		
		}
		
		if (views == "Game Over") {
			
			while (Keyboard.next()) {
				
				if(Keyboard.getEventKeyState()) {
					
					// While players remain to be shown, keystrokes edit the name instead of moving
					// between buttons.
					if (players.size() > playerIndex) {
					if (Keyboard.getEventKey() == Keyboard.KEY_RETURN) nameWasEntered = true;
						
					// Backspace removes one character. Other keys append while the name is under
					// 15 characters, and CheckForLetters then drops anything that is not a letter,
					// so "Ab" plus '1' stays "Ab".
					if (Keyboard.getEventKey() == Keyboard.KEY_BACK && nimi.length() > 0) {
					
						nimi = nimi.substring(0, nimi.length() - 1);
						
					} else if (nimi.length() < 15) nimi += Keyboard.getEventCharacter();
					
						nimi = CheckForLetters(nimi);
					
					} else {
						
						checkButtonHighlightChanges();
						
					}
					
				}

			}
			
		}
		
		if (views == "Start" 
			|| views == "Campaign options"
			|| views == "Achievements"
			|| views == "Hiscoretable"
			|| views == "Stats"
			|| views == "Options") {
				
				checkButtonHighlightChanges();
			
			}
		
		if (views == "Campaign") {
			
			// Help shows only while its key is held.
			if (Keyboard.isKeyDown(valinnat.SHOWHELP)) {
				
				campaignHelp = true;
				
			} else campaignHelp = false;
			
			while (Keyboard.next()) {
				
				if(Keyboard.getEventKeyState()) {
					
					if (Keyboard.getEventKey() == Keyboard.KEY_LEFT) {
						
						// Steps to the next planet, wrapping from the last back to index 0.
						if (currentPlanet >= maailma.getPlanets().size()- 1) currentPlanet = 0;
							else currentPlanet++;
						
						current = maailma.getPlanets().get(currentPlanet);
						
					}
					
					if (Keyboard.getEventKey() == valinnat.TOGGLEPAUSE) {
						
						maailma.togglePause();
						
					}
					
				}

			}
			
		}
		
		if (views == "Game") {
			
			boolean shift = false;
			
			// The tactical display shows only while its key is held.
			if (Keyboard.isKeyDown(valinnat.TGLDISPLAY)) pl1.setTacticalDisplay(true);
				else pl1.setTacticalDisplay(false);

			if (Keyboard.isKeyDown(valinnat.UP))pl1.setDirection(0, -1);
			if (Keyboard.isKeyDown(valinnat.DOWN)) pl1.setDirection(0, 1);
			
			if (Keyboard.isKeyDown(valinnat.LEFT) && !shift){
				pl1.setDirection(-1, 0);
			} 
			
			if (Keyboard.isKeyDown(valinnat.RIGHT) && !shift) pl1.setDirection(1, 0);
			if (Keyboard.isKeyDown(valinnat.TGLQUICKCHANGE)) shift = true;
			if (Keyboard.isKeyDown(valinnat.FOCUS)) focus = true;
		
			// Holding quick-change starts a timer, and after more than 2000 ticks held the player
			// dashes; releasing the key clears the timer and ends the dash.
			if (shift) {
				
				if (dashTimer == 0) dashTimer = Sys.getTime();
				
				if (Sys.getTime() - dashTimer > 2000L) {
					
					pl1.setDash(shift);
					
				}
				
			}
			
			if (dashTimer > 0 && !shift) {
				
				dashTimer = 0;
				pl1.setDash(shift);
				
			}
			
			if (Keyboard.isKeyDown(valinnat.SHOWHELP)) {
				
				showHelp();
				
			}
			
			// A held missile key aims; the press event below fires the missile.
			if (Keyboard.isKeyDown(valinnat.MISSILE)) {
				
				pl1.setTargetting(true);
				
			} else pl1.setTargetting(false);
			
			if (Keyboard.isKeyDown(valinnat.NORMALSHOT)) {
				
				pl1.setShoot(true);
				
			} else pl1.setShoot(false);
			
			while (Keyboard.next()) {
			    
				if(Keyboard.getEventKeyState()) {
			    	
					// A press of the quick-change key adjusts the weapon charge.
					if (Keyboard.getEventKey() == valinnat.TGLQUICKCHANGE ||
							Keyboard.getEventKey() == valinnat.LEFT &&
							shift && !pl1.getDash()) {
						
						pl1.adjustWeaponCharge();
								
					}
					
					if (Keyboard.getEventKey() == valinnat.MISSILE) {
						
						pl1.setShootMissile();
								
					}
					
					// Resetting ymove restarts the "Paused" text's slide-in.
					if (Keyboard.getEventKey() == valinnat.TOGGLEPAUSE) {
						
						world.togglePause();
						ymove = 15;
								
					}
					
					if (Keyboard.getEventKey() == valinnat.TOGGLESOUND) {
						
						world.flipSound();
								
					}
					
					// changeVolume gets 1 for up and 0 for down.
					if (Keyboard.getEventKey() == valinnat.VOLUMEUP) {
						
						world.changeVolume(1);
								
					}
					
					if (Keyboard.getEventKey() == valinnat.VOLUMEDOWN) {
						
						world.changeVolume(0);
								
					}
					
					if (Keyboard.getEventKey() == valinnat.HYPERSPACE) {

						world.setHyperSpace(1);
								
					}
					
				}
			 
			}
		
		}
		
		if (views == "twoPlayer") {
			
			// Two-player input: each player has their own movement, fire, missile, display and
			// quick-change keys, while sound, pause and volume are shared. Either player's focus
			// key sets focus.
			boolean shift = false;
			boolean shift2 = false;
			
			if (Keyboard.isKeyDown(valinnat.PL1TGLDISPLAY) && pl1.isAlive()) pl1.setTacticalDisplay(true);
				else pl1.setTacticalDisplay(false);
			
			if (Keyboard.isKeyDown(valinnat.PL2TGLDISPLAY) && pl2.isAlive()) pl2.setTacticalDisplay(true);
				else pl2.setTacticalDisplay(false);

			if (Keyboard.isKeyDown(valinnat.PL1UP)) pl1.setDirection(0, -1);
			
			if (Keyboard.isKeyDown(valinnat.PL2UP)) pl2.setDirection(0, -1);
			if (Keyboard.isKeyDown(valinnat.PL2DOWN)) pl2.setDirection(0, 1);
			
			if (Keyboard.isKeyDown(valinnat.PL2LEFT) && !shift2) pl2.setDirection(-1, 0);
			if (Keyboard.isKeyDown(valinnat.PL2RIGHT) && !shift2) pl2.setDirection(1, 0);
			
			if (Keyboard.isKeyDown(valinnat.PL1DOWN)) pl1.setDirection(0, 1);
			
			if (Keyboard.isKeyDown(valinnat.PL1LEFT) && !shift) pl1.setDirection(-1, 0);
			if (Keyboard.isKeyDown(valinnat.PL1RIGHT) && !shift) pl1.setDirection(1, 0);
			if (Keyboard.isKeyDown(valinnat.PL1TGLQUICKCHANGE)) shift = true;
			if (Keyboard.isKeyDown(valinnat.PL2TGLQUICKCHANGE)) shift2 = true;
			if (Keyboard.isKeyDown(valinnat.PL1FOCUS) || Keyboard.isKeyDown(valinnat.PL2FOCUS)) focus = true;
			
			if (Keyboard.isKeyDown(valinnat.PL1NORMALSHOT)) pl1.setShoot(true);
				else {
					
					pl1.setShoot(false);
					
				}
			
			if (Keyboard.isKeyDown(valinnat.PL2NORMALSHOT)) pl2.setShoot(true);
				else {
					
					pl2.setShoot(false);
					
				}
			
			if (Keyboard.isKeyDown(valinnat.PL1MISSILE)) pl1.setTargetting(true);
				else pl1.setTargetting(false);
			
			if (Keyboard.isKeyDown(valinnat.PL2MISSILE)) pl2.setTargetting(true);
				else pl2.setTargetting(false);
			
			while (Keyboard.next()) {
			    
				if(Keyboard.getEventKeyState()) {
			    	
					if (Keyboard.getEventKey() == valinnat.PL1TGLQUICKCHANGE && shift) pl1.adjustWeaponCharge();
					if (Keyboard.getEventKey() == valinnat.PL2TGLQUICKCHANGE && shift2) pl2.adjustWeaponCharge();
					if (Keyboard.getEventKey() == valinnat.PL1MISSILE) pl1.setShootMissile();
					if (Keyboard.getEventKey() == valinnat.PL2MISSILE) pl2.setShootMissile();
					if (Keyboard.getEventKey() == valinnat.TOGGLESOUND) world.flipSound();
					if (Keyboard.getEventKey() == valinnat.TOGGLEPAUSE) world.togglePause();
					if (Keyboard.getEventKey() == valinnat.VOLUMEUP) world.changeVolume(1);
					if (Keyboard.getEventKey() == valinnat.VOLUMEDOWN) world.changeVolume(0);

				}
			 
			}
		
		}
	
	}
	
	private void showHelp() {
		
		// Lists key bindings as label and key-name pairs drawn in two columns, 8 pixels apart per
		// row; j moves two entries per row, so the array holds pairs.
		int jj = 0;
		
		String[] helpText;
		
		if (views == "Game") {
		
			helpText = new String[] {
			
				"Normal shots: ", "" + Keyboard.getKeyName(valinnat.NORMALSHOT),
				"Missiles: ", "" + Keyboard.getKeyName(valinnat.MISSILE),
				"Tactical Display: ", "" + Keyboard.getKeyName(valinnat.TGLDISPLAY),
				"Pause: ", "" + Keyboard.getKeyName(valinnat.TOGGLEPAUSE),
				"Change recharge levels: ", "" + Keyboard.getKeyName(valinnat.TGLQUICKCHANGE),
				"FOCUS: ", "" + Keyboard.getKeyName(valinnat.FOCUS),
				"Hyperspace", "" + Keyboard.getKeyName(valinnat.HYPERSPACE),
				"Toggle sound", "" + Keyboard.getKeyName(valinnat.TOGGLESOUND),
				"Volume up", "" + Keyboard.getKeyName(valinnat.VOLUMEUP),
				"Volume down", "" + Keyboard.getKeyName(valinnat.VOLUMEDOWN)
			
			};
		
		} else {
			
			helpText = new String[]{"Jep "};
			
		}
		
		for (int j = 0 ; j < helpText.length ; j++) {

			piirtaja.drawCenteredText(helpText[j], middleX - 30, 20 + jj,COLOURGREEN, 0);
			piirtaja.drawCenteredText(helpText[j + 1], middleX + 40, 20 + jj,COLOURGREEN, 0);
			
			j++;
			jj = jj + 8;
			
		}
		
	}

	private void highlightNextButton(boolean direction) {
		
		// Moves the highlight to the next button (direction true) or the previous one of the
		// current view, walking the list forwards or backwards. Nothing changes if no button of
		// the view is highlighted.
		ClickableBox box;
		boolean next = false;

		for (int j = 0 ; j < buttons.size() ; j++) {
			
			if (direction) {
				
				box = buttons.get(j);
				
			} else {
					
				box = buttons.get(buttons.size() - j - 1);
			
			}
			
			if (box.getViewContext() == views) {
				
				if (next == true) {
					
					box.setHighlighted();
					return;
				}
				
				if (box.isHighlighted) {
					
					box.isHighlighted = false;
					next = true;
					
				}
				
			}
			
		}
		
		// wrap around to the first button of this view
		if (next) {
			
			// The first loop ends with next still set only when the highlighted button was the
			// last of this view in walk order; the first button of the view in that order is then
			// highlighted.
			for (int k = 0 ; k < buttons.size() ; k++) {
				
				if (direction) {
					
					box = buttons.get(k);
					
				} else {
						
					box = buttons.get(buttons.size() - k - 1);
				
				}
					
			if  (box.getViewContext() == views) {
					box.setHighlighted();
					break;
				}
				
			}
			
		}
		
	}


	private void startNewGame(String mode) {
		
		// Switches to the given view and sets up play. One- and two-player modes pass the options
		// to the model, start a new game and rebuild players in order; the campaign builds the
		// universe from currentScenario.
		playerIndex = 0;
		views = mode;
		
		if (mode == "playerVSplayer") {
		
			new Areena();
			
		}

		if (mode == "Game" || mode == "twoPlayer" || mode == "ninjaMode") {
			
			world.inertiaOption = inertiaOption;
			world.oneShotOption = oneShotOption;
			
			world.newGame(mode, 0, startOption);
			
			players.clear();
			
			pl1 = world.getPlayer(1);
			players.add(pl1);

		// matches treats the mode as a regular expression, but "twoPlayer" has no special
		// characters, so this is a plain equality test.
		if (mode.matches("twoPlayer")) {
			
			pl2 = world.getPlayer(2);
			players.add(pl2);
		
		}

		if (pl2 == pl1) System.out.println("Tupla!");
	
		}
		
		if (mode == "Campaign") {
			
			maailma.createUniverse(currentScenario);
			
		}
		
	}
	
	
	private Scenario getChosenScenario() {
		
		// Returns the scenario whose name is the dropdown's chosen one, compared with ==, or the
		// first scenario when none matches.
		for (Scenario s : skenaariot) {
			
			if (s.getName() == this.scenarios.getChosenOne()) {
				return s;
			}
			
		}
		
		return skenaariot.get(0);
		
	}
	
	
	private String CheckForLetters(String nimi2) {
		
		// Keeps only the characters isLetter accepts, in their original order.
		String palautus = new String();
		for (char c : nimi2.toCharArray()) {
			
			if (isLetter(c)) {
				
				palautus = palautus + c;
				
			}
			
		}
		
		return palautus;
	}


	private boolean isLetter(char eventCharacter) {
		
		// Accepts the ASCII letters plus three accented letters in both cases; digits, spaces and
		// punctuation are rejected.
		char[] kirjaimet = {'a',
				'b',
				'c',
				'd',
				'e',
				'f',
				'g',
				'h',
				'i',
				'j',
				'k',
				'l',
				'm',
				'n',
				'o',
				'p',
				'q',
				'r',
				's',
				't',
				'u',
				'v',
				'w',
				'x',
				'y',
				'z',
				'\u00e5',
				'\u00e4',
				'\u00f6',
				'A',
				'B',
				'C',
				'D',
				'E',
				'F',
				'G',
				'H',
				'I',
				'J',
				'K',
				'L',
				'M',
				'N',
				'O',
				'P',
				'Q',
				'R',
				'S',
				'T',
				'U',
				'V',
				'W',
				'X',
				'Y',
				'Z',
				'\u00c5',
				'\u00c4',
				'\u00d6'
				};
		
		for (char f : kirjaimet) {
			if (eventCharacter == f) return true;
		}
		
		return false;
	}
	
	
	public void drawArvoBoxes(arvoBoksi b) {
		
		// Draws the six parts of an arvoBoksi through drawBoxes.
		drawBoxes(b.arvo);
		drawBoxes(b.nimi);
		drawBoxes(b.isompi);
		drawBoxes(b.vielaIsompi);
		drawBoxes(b.pienempi);
		drawBoxes(b.vielaPienempi);
		
	}
	
	
	public void drawBoxes(Boksi b) {
		
		// Picks the text colour. Plain boxes use one colour when highlighted and green otherwise;
		// toggles use a red shade when off and a green shade when on, brighter when highlighted.
		// Only the name is drawn, at the same offset as drawOptionText.
		byte[] bb = new byte[]{63,63,63};
		
		if (!b.isToggle) {
			
			if (b.highlight) {
				
				bb = new byte[]{127,0,127};
				
			} else bb = COLOURGREEN;
			
		} else {
			
			if (!b.isOn) {
				
				if (b.highlight) {
					
					bb = new byte[]{127,0,0};
					
				} else bb = new byte[]{63,0,0};
				
			} else {

				if (b.highlight) {
					
					bb = new byte[]{0,127,0};
					
				} else bb = new byte[]{0,63,0};
				
			}
			
		}
		
		piirtaja.drawText(b.nimi, (b.eka.x - 80) / zoomlevel, (b.eka.y + 12) / zoomlevel, bb);
		
	}
		
	
	public void processMouse() {
		
		// klicka marks that the button was down. Code before the reset below sees klicka with the
		// button up exactly on the release frame; mouse y is flipped throughout with ysize - getY.
		if (Mouse.isButtonDown(0) && !klicka) klicka = true;
		
		for (Boksi b: boksit) {
			
			if (views == b.viewOrigin) {
				
				if (!b.noHighlight) {
				
					b.didItHitMe(Mouse.getX(), ysize - Mouse.getY());
				
				}
				
				if (b.highlight) {
					
					if (Mouse.isButtonDown(0)) {
							
							// Plain boxes jump to their destination view on press, starting a game
							// when it is a play view; toggles flip on release.
							if (!b.isToggle) {
								
								views = b.viewDestination;
							
								if (views == "Game" || views == "twoPlayer" || views == "Campaign" || views == "ninjaMode") {
									
									startNewGame(views);
									
								}
								
								// ninjaMode is started under that name and then shown as the
								// one-player game view.
								if (views == "ninjaMode") {
									
									views = "Game";
									
								}
								if (views == "Campaign options") {
									
									prepareScenarios();
									
								}
								
							}
							
					}
					
					if (b.isToggle && klicka && !Mouse.isButtonDown(0)) {
						
							b.switchToggle();
						
					}
					
				}
		
			}
			
		}
		
		for (arvoBoksi ab: arvoBoksit) {
			
			if (views == ab.viewOrigin) {
				
				if (klicka && !Mouse.isButtonDown(0)) {
					
					ab.changeValue(Mouse.getX(), ysize - Mouse.getY(), true);
					
				} else ab.changeValue(Mouse.getX(), ysize - Mouse.getY(), false);
				
			}
			
		}
		
		if (views == "Options") {
			
			int laskuri = -1;
			
			for (float[] f : optionBoxes) {
				
				laskuri = laskuri+1;
				
				// The hit test treats f[0] and f[1] as the line's centre and f[2] as its half
				// width in game pixels, scaled by the zoom and shifted 100 pixels right, with 4
				// pixels above and below.
				if (Mouse.getX() < (f[0]+f[2])*zoomlevel+100 && Mouse.getX() > (f[0]-f[2])*zoomlevel +100 &&
				ysize - Mouse.getY() > (f[1]-4)*zoomlevel && ysize - Mouse.getY() < (f[1]+4)*zoomlevel) {
				
					DrawingTools.drawHollowRectangle(f[0]-f[2]-2, f[1]-4, f[0]+f[2]+2, f[1]+4, true, 3, true);
					
					piirtaja.drawCenteredText(optionTips.get(laskuri),middleX,100,COLOURGREEN,0);

					// Toggles fire on release, so one click flips an option only once.
					if (optionBoxes.lastIndexOf(f) == 0 && klicka && !Mouse.isButtonDown(0)) {
						optionPixelPerfect = !optionPixelPerfect;
					}
					
					if (optionBoxes.lastIndexOf(f) == 1 && klicka && !Mouse.isButtonDown(0)) {
						startOption = !startOption;
					}
					
					if (optionBoxes.lastIndexOf(f) == 2 && klicka && !Mouse.isButtonDown(0)) {
						inertiaOption = !inertiaOption;
					}
					
					if (optionBoxes.lastIndexOf(f) == 3 && klicka && !Mouse.isButtonDown(0)) {
						oneShotOption = !oneShotOption;
					}
					
				}
				
			}
			
		}
		
		// The latch is reset after every release check above; code below this point uses the raw
		// button state.
		if (!Mouse.isButtonDown(0)) klicka = false;
		
		if (views == "Options1" || views == "Options2") {
			
			if (views == "Options1") {
			
				for (Optio o : valinnat.optiot) {
					
					// Hover is frozen while a key is being changed, so the highlighted box stays
					// the one being rebound.
					if (!changingOption) o.box.didItHitMe(Mouse.getX(), ysize - Mouse.getY());
						
						if (o.box.highlight && Mouse.isButtonDown(0)) {

							changingOption = true;							
							
						}	
					
				}
			
			}
			
			if (views == "Options2") {
				
				for (Optio o : valinnat.twoploptiot) {
					
					if (!changingOption) o.box.didItHitMe(Mouse.getX(), ysize - Mouse.getY());
						
						if (o.box.highlight && Mouse.isButtonDown(0)) {

							changingOption = true;							
							
						}
					
				}
			
			}
			
		}

		if (views == "Campaign") {
			
			// Both mouse buttons make the same call.
			if (Mouse.isButtonDown(0)) {
				
				maailma.clickedCoordinates(Mouse.getX(), ysize - Mouse.getY(), true);
				
			} else if (Mouse.isButtonDown(1)) {
				
				maailma.clickedCoordinates(Mouse.getX(), ysize - Mouse.getY(), true);
				
			}
			
		}
		
		if (views == "Achievements") {
			
			int x = achievementX;
			int y = achievementY;
			// Hover uses the same seven-wide grid as viewAchievements, with a 60-pixel square
			// around each point. It is cleared first, so no hover shows outside the grid.
			hoveringAchievement = null;
			
			for (Achievement a:tila.getAchievements()) {
				
				if (Mouse.getX() > x - 30
						&& Mouse.getX() < x + 30
						&& ysize - Mouse.getY() > y - 30
						&& ysize - Mouse.getY() < y + 30
						) {
					
					hoveringAchievement = a;
					
				}
				
				x += 60;
				
				if (x > achievementX + 400) {
					
					y += 60;
					x = achievementX;
					
				}
				
			}
			
		}
		
	}

	
	private void openGLTest() {
    	
	}

	
	public void drawUI() {
		
		// Overlays text on play. The loop body runs once per player, so with two players the
		// level-end scroll offset drops twice per frame.
		for (Player p: players) {
			
			if (p.getDash()) {

				world.play.drawCenteredText("Dash!", xsize/4/zoomlevel, 10, new byte[]{127,127,127}, 0);
				
			}
			
			if (world.getState() == "Level end") {
		
				int jj = 0;
				
				// world.ymove slides the level-end lines in: each line is offset by ymove times
				// its row offset, and ymove falls by 0.05 until it reaches 0.
				if (world.ymove > 0) {
					
					world.ymove -= 0.05;
					
				} else world.ymove = 0;
				
				for (String s : world.getLevelEndInText()) {
					
					// Lines with jj below 33, the first five (jj 0 to 32), are white and the rest
					// are green.
					if (jj < 33) {
						
						world.play.drawCenteredText(s, middleX,50 + jj, COLOURWHITE, world.ymove*jj);
						
					} else world.play.drawCenteredText(s, middleX,50 + jj, COLOURGREEN, world.ymove*jj);
					
					jj = jj + 8;
				
				}
				
			}
			
		}
		
if (world.isPause()) {

	// ymove is an int, so ymove -= 0.1 truncates: 15 becomes 14, and the text moves one step per
	// frame until it reaches 0.
	if (ymove > 0)ymove -= 0.1;
	world.play.drawCenteredText("Paused",middleX,ysize/2/zoomlevel,new byte[]{127,0,0},ymove);

	}
			
	}
	
/**
 * Key bindings stored as LWJGL key codes, with one list of Optio rows for the one-player screen
 * and one for the two-player screen; the input handlers read the fields directly every frame.
 */
public class Optiot {
		
int NORMALSHOT,
UP,
DOWN,
LEFT,
RIGHT,
TGLDISPLAY,
CHGSPEED,
CHGWEAPON,
TGLQUICKCHANGE,
MISSILE,
HYPERSPACE,
FOCUS,

PL1NORMALSHOT,
PL1UP,
PL1DOWN,
PL1LEFT,
PL1RIGHT,
PL1TGLDISPLAY,
PL1CHGSPEED,
PL1CHGWEAPON,
PL1TGLQUICKCHANGE,
PL1MISSILE,
PL1FOCUS,

PL2NORMALSHOT,
PL2UP,
PL2DOWN,
PL2LEFT,
PL2RIGHT,
PL2TGLDISPLAY,
PL2CHGSPEED,
PL2CHGWEAPON,
PL2TGLQUICKCHANGE,
PL2MISSILE,
HYPERSPACE2,
PL2FOCUS,

TOGGLESOUND,
VOLUMEUP,
VOLUMEDOWN,
SHOWHELP,
TOGGLEPAUSE,
xSpacing,
ySpacing;

	/**
	 * optiot holds the rows for Options1 and twoploptiot the rows for Options2; the pause, sound,
	 * volume and help rows are the same objects in both lists.
	 */
	ArrayList<Optio> optiot;
	ArrayList<Optio> twoploptiot;
		
	Optiot(int x, int y) {
		
		xSpacing = 0;
		ySpacing = 0;
		optiot = new ArrayList<Optio>();
		twoploptiot = new ArrayList<Optio>();
		// Defaults for one-player play. A key may also appear in the two-player set, because the
		// two sets are used on different screens.
		NORMALSHOT = Keyboard.KEY_Z;
		UP = Keyboard.KEY_UP;
		DOWN = Keyboard.KEY_DOWN;
		LEFT = Keyboard.KEY_LEFT;
		RIGHT = Keyboard.KEY_RIGHT;
		TGLDISPLAY = Keyboard.KEY_LCONTROL;
		TGLQUICKCHANGE = Keyboard.KEY_LSHIFT;
		TOGGLEPAUSE = Keyboard.KEY_P;
		TOGGLESOUND = Keyboard.KEY_F1;
		MISSILE = Keyboard.KEY_X;
		HYPERSPACE = Keyboard.KEY_ESCAPE;
		VOLUMEUP = Keyboard.KEY_F2;
		VOLUMEDOWN = Keyboard.KEY_F3;
		SHOWHELP = Keyboard.KEY_TAB;
		FOCUS = Keyboard.KEY_S;
		
		optiot.add(new Optio(NORMALSHOT, "Normal and Power Shots", makeBoksi(NORMALSHOT)));
		optiot.add(new Optio(MISSILE, "Missiles and Targetting" , makeBoksi(MISSILE)));
		optiot.add(new Optio(UP, "Move Up" , makeBoksi(UP)));
		optiot.add(new Optio(DOWN, "Move Down" , makeBoksi(DOWN)));
		optiot.add(new Optio(LEFT, "Move Left" , makeBoksi(LEFT)));
		optiot.add(new Optio(RIGHT, "Move Right" , makeBoksi(RIGHT)));
		optiot.add(new Optio(TGLDISPLAY, "Tactical Display" , makeBoksi(TGLDISPLAY)));
		optiot.add(new Optio(TGLQUICKCHANGE, "Chargings Change" , makeBoksi(TGLQUICKCHANGE)));
		optiot.add(new Optio(HYPERSPACE, "Hyperspace" , makeBoksi(HYPERSPACE)));
		optiot.add(new Optio(FOCUS, "Focus" , makeBoksi(FOCUS)));
		
		PL1NORMALSHOT = Keyboard.KEY_F;
		PL1MISSILE = Keyboard.KEY_G;
		PL1UP = Keyboard.KEY_W;
		PL1DOWN = Keyboard.KEY_S;
		PL1LEFT = Keyboard.KEY_A;
		PL1RIGHT = Keyboard.KEY_D;
		PL1TGLDISPLAY = Keyboard.KEY_LCONTROL;
		PL1TGLQUICKCHANGE = Keyboard.KEY_LSHIFT;
		PL1FOCUS = Keyboard.KEY_T;
		
		PL2NORMALSHOT = Keyboard.KEY_J;
		PL2MISSILE = Keyboard.KEY_K;
		PL2UP = Keyboard.KEY_UP;
		PL2DOWN = Keyboard.KEY_DOWN;
		PL2LEFT = Keyboard.KEY_LEFT;
		PL2RIGHT = Keyboard.KEY_RIGHT;
		PL2TGLDISPLAY = Keyboard.KEY_RCONTROL;
		PL2TGLQUICKCHANGE = Keyboard.KEY_RSHIFT;
		PL2FOCUS = Keyboard.KEY_I;
		
		// Restarts the row position so the two-player list also starts at the top (y 21 to 378).
		// The five shared rows made after it continue at y 399 to 483, which on the one-player
		// screen falls below its last row at 210.
		ySpacing = 0;
		twoploptiot.add(new Optio(PL1NORMALSHOT, "P1 Normal and Power Shots" , makeBoksi(PL1NORMALSHOT)));
		twoploptiot.add(new Optio(PL1MISSILE, "P1 Missile and Targetting" , makeBoksi(PL1MISSILE)));
		twoploptiot.add(new Optio(PL1UP, "Player 1 Move Up" , makeBoksi(PL1UP)));
		twoploptiot.add(new Optio(PL1DOWN, "Player 1 Move Down" , makeBoksi(PL1DOWN)));
		twoploptiot.add(new Optio(PL1LEFT, "Player 1 Move Left" , makeBoksi(PL1LEFT)));
		twoploptiot.add(new Optio(PL1RIGHT, "Player 1 Move Right" , makeBoksi(PL1RIGHT)));
		twoploptiot.add(new Optio(PL1TGLDISPLAY, "Player 1 Tactical Display" , makeBoksi(PL1TGLDISPLAY)));
		twoploptiot.add(new Optio(PL1TGLQUICKCHANGE, "Pl1 Chargings Change" , makeBoksi(PL1TGLQUICKCHANGE)));
		twoploptiot.add(new Optio(PL1FOCUS, "Pl1 Focus" , makeBoksi(PL1FOCUS)));
		
		twoploptiot.add(new Optio(PL2NORMALSHOT, "P2 Normal and Power Shot" , makeBoksi(PL2NORMALSHOT)));
		twoploptiot.add(new Optio(PL2MISSILE, "P2 Missile and Targetting" , makeBoksi(PL2MISSILE)));
		twoploptiot.add(new Optio(PL2UP, "Player 2 Move Up" , makeBoksi(PL2UP)));
		twoploptiot.add(new Optio(PL2DOWN, "Player 2 Move Down" , makeBoksi(PL2DOWN)));
		twoploptiot.add(new Optio(PL2LEFT, "Player 2 Move Left" , makeBoksi(PL2LEFT)));
		twoploptiot.add(new Optio(PL2RIGHT, "Player 2 Move Right" , makeBoksi(PL2RIGHT)));
		twoploptiot.add(new Optio(PL2TGLDISPLAY, "Player 2 Tactical Display" , makeBoksi(PL2TGLDISPLAY)));
		twoploptiot.add(new Optio(PL2TGLQUICKCHANGE, "Pl2 Chargings Change" , makeBoksi(PL2TGLQUICKCHANGE)));
		twoploptiot.add(new Optio(PL2FOCUS, "Pl2 Focus" , makeBoksi(PL2FOCUS)));
		
		// shared by both key setting screens
		Optio togglePause = new Optio(TOGGLEPAUSE, "Toggle Pause" , makeBoksi(TOGGLEPAUSE));
		Optio toggleSound = new Optio(TOGGLESOUND, "Toggle Sound" , makeBoksi(TOGGLESOUND));
		Optio volumeUp = new Optio(VOLUMEUP, "Volume Up" , makeBoksi(VOLUMEUP));
		Optio volumeDown = new Optio(VOLUMEDOWN, "Volume Down" , makeBoksi(VOLUMEDOWN));
		Optio showHelp = new Optio(SHOWHELP, "Show Help" , makeBoksi(SHOWHELP));
		
		optiot.add(togglePause);
		optiot.add(toggleSound);
		optiot.add(volumeUp);
		optiot.add(volumeDown);
		optiot.add(showHelp);
		
		twoploptiot.add(togglePause);
		twoploptiot.add(toggleSound);
		twoploptiot.add(volumeUp);
		twoploptiot.add(volumeDown);
		twoploptiot.add(showHelp);
		
	}
	
	/**
	 * True when a box other than the one being changed already shows the key name, compared
	 * ignoring case; pl selects the one- or two-player list.
	 */
	public boolean checkCollisions(String option, int pl) {
		
		if (pl == 1) {
			
			for (Optio o : optiot) {
				
				if (o.box.nimi.equalsIgnoreCase(option) && !o.box.highlight) {
					return true;
				}
				
			}
			
		}
		
		if (pl == 2) {
			
			for (Optio o : twoploptiot) {
				
				if (o.box.nimi.equalsIgnoreCase(option) && !o.box.highlight) {
					return true;
				}
				
			}
			
		}
		
		return false;
	}
	
	/**
	 * Rebinds the highlighted row, searching optiot first and then twoploptiot. Every field whose
	 * value equals the row's old key gets the new key code; then the row's key and box label are
	 * updated and its highlight cleared. Shared rows are also in optiot, so the first loop catches
	 * them even on the two-player screen.
	 */
	public void changeHighlightedOption(String key) {
		
		for (Optio o : optiot) {
			
			if (o.box.highlight) {
			
				if (o.key == NORMALSHOT) NORMALSHOT = Keyboard.getKeyIndex(key);
				if (o.key == UP) UP = Keyboard.getKeyIndex(key);
				if (o.key == DOWN) DOWN = Keyboard.getKeyIndex(key);
				if (o.key == LEFT) LEFT = Keyboard.getKeyIndex(key);
				if (o.key == RIGHT) RIGHT = Keyboard.getKeyIndex(key);
				if (o.key == TGLDISPLAY) TGLDISPLAY = Keyboard.getKeyIndex(key);
				if (o.key == TGLQUICKCHANGE) TGLQUICKCHANGE = Keyboard.getKeyIndex(key);
				if (o.key == MISSILE) MISSILE = Keyboard.getKeyIndex(key);
				if (o.key == HYPERSPACE) HYPERSPACE = Keyboard.getKeyIndex(key);
				if (o.key == FOCUS) FOCUS = Keyboard.getKeyIndex(key);
				if (o.key == TOGGLESOUND) TOGGLESOUND = Keyboard.getKeyIndex(key);
				if (o.key == VOLUMEUP) VOLUMEUP = Keyboard.getKeyIndex(key);
				if (o.key == VOLUMEDOWN) VOLUMEDOWN = Keyboard.getKeyIndex(key);
				if (o.key == SHOWHELP) SHOWHELP = Keyboard.getKeyIndex(key);
				
				if (o.key == TOGGLEPAUSE) TOGGLEPAUSE = Keyboard.getKeyIndex(key);
				
				o.key = Keyboard.getKeyIndex(key);
				
				o.box.nimi = Keyboard.getKeyName(o.key);
				o.box.highlight = false;
				
				return;
				
			}
			
		}
		
		for (Optio o : twoploptiot) {
			
			if (o.box.highlight) {
			
				if (o.key == PL1NORMALSHOT) PL1NORMALSHOT = Keyboard.getKeyIndex(key);
				if (o.key == PL1MISSILE) PL1MISSILE = Keyboard.getKeyIndex(key);
				if (o.key == PL1UP) PL1UP = Keyboard.getKeyIndex(key);
				if (o.key == PL1DOWN) PL1DOWN = Keyboard.getKeyIndex(key);
				if (o.key == PL1LEFT) PL1LEFT = Keyboard.getKeyIndex(key);
				if (o.key == PL1RIGHT) PL1RIGHT = Keyboard.getKeyIndex(key);
				if (o.key == PL1TGLDISPLAY) PL1TGLDISPLAY = Keyboard.getKeyIndex(key);
				if (o.key == PL1TGLQUICKCHANGE) PL1TGLQUICKCHANGE = Keyboard.getKeyIndex(key);
				if (o.key == PL1FOCUS) PL1FOCUS = Keyboard.getKeyIndex(key);
				
				if (o.key == PL2NORMALSHOT) PL2NORMALSHOT = Keyboard.getKeyIndex(key);
				if (o.key == PL2MISSILE) PL2MISSILE = Keyboard.getKeyIndex(key);
				if (o.key == PL2UP) PL2UP = Keyboard.getKeyIndex(key);
				if (o.key == PL2DOWN) PL2DOWN = Keyboard.getKeyIndex(key);
				if (o.key == PL2LEFT) PL2LEFT = Keyboard.getKeyIndex(key);
				if (o.key == PL2RIGHT) PL2RIGHT = Keyboard.getKeyIndex(key);
				if (o.key == PL2TGLDISPLAY) PL2TGLDISPLAY = Keyboard.getKeyIndex(key);
				if (o.key == PL2TGLQUICKCHANGE) PL2TGLQUICKCHANGE = Keyboard.getKeyIndex(key);
				if (o.key == PL2FOCUS) PL2FOCUS = Keyboard.getKeyIndex(key);
				

				if (o.key == TOGGLEPAUSE) TOGGLEPAUSE = Keyboard.getKeyIndex(key);
				
				o.key = Keyboard.getKeyIndex(key);
				
				o.box.nimi = Keyboard.getKeyName(o.key);
				o.box.highlight = false;
				
				return;
				
			}
			
		}
		
	}
	
	public Boksi makeBoksi(int key) {
		
		// Each call moves down one 21-pixel row in a 50-pixel-wide column at x 500, labelled with
		// the key's name.
		xSpacing = 500;
		ySpacing += 21;
		
		return new Boksi(Keyboard.getKeyName(key), new Point(xSpacing,ySpacing), new Point(xSpacing + 50,ySpacing + 21), "", "", dt);
		
	}

}

/**
 * A bindable action: its key code, its label and the box that shows the key name.
 */
public class Optio {
	
	int key;
	String name;
	Boksi box;
	
	Optio(int k, String s, Boksi b) {
		
		key = k;
		name = s;
		box = b;
		
	}
	
}


	}
