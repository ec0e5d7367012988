/*
 * Loads a fixed list of WAV files into OpenAL, with one buffer and one source per file, and plays
 * them by array index. execute must run first: it creates the OpenAL context, fills the buffers
 * and sources through loadALData, sets the listener, and then caches the indices of named sounds
 * with getFilePosition. cleanUp deletes the sources and buffers and then destroys the context.
 * isSoundOn gates most playback, and volume becomes a source's gain each time playSound starts it.
 */
package peli;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.util.WaveData;

/**
 * Handles music and playing sounds.
 */
public class Music {
	
	private Random rand = new Random();
	
	private long lastTime = 0;
	private long timeInterval =0;
	
	
	
	/**
	 * Created in execute and handed to every sequence by checkSequences.
	 */
	private ArrayList<Explosion> posahdukset;
	
	private ArrayList<Sekvenssi> sekvenssit = new ArrayList<Sekvenssi>();

	/**
	 * The order here fixes the buffer and source indices, and the cached position fields and the
	 * explosion fallback to index 0 rely on it.
	 */
	private String fileet[] = { 
			"Sounds/explosion1.wav",
			"Sounds/explosion2.wav",
			"Sounds/explosion3.wav",
			"Sounds/explosion4.wav",
			"Sounds/explosion5.wav",
			"Sounds/explosion6.wav",
			"Sounds/explosion7.wav",
			"Sounds/powershot.wav",
			"Sounds/normalshot.wav",
			"Sounds/TDopen1.wav",
			"Sounds/TDopen2.wav",
			"Sounds/TDclose.wav",
			"Sounds/missilelaunch.wav",
			"Sounds/infowarning.wav",
			"Sounds/infonotification.wav",
			"Sounds/ambience.wav"
			};
	
	/**
	 * These are filled by execute, and a value of -1 means no entry matched.
	 */
	int ambientPos;
	int powerPos;
	int normalPos;
	int TDopen1Pos;
	int TDopen2Pos;
	int infoWPos;
	int infoNPos;
	int missilelaunchPos;
	
	private int TDclosePos;
	
	private int timeBetweenBeats = 787;
	private long startTime;

	private boolean isSoundOn = true;
	private float volume=1.0f;
	

	/**
	 * Sized from fileet, so index i of buffer and of source both refer to fileet[i].
	 */
	IntBuffer buffer = BufferUtils.createIntBuffer(fileet.length);
	
	IntBuffer source = BufferUtils.createIntBuffer(fileet.length);


	FloatBuffer sourcePos = BufferUtils.createFloatBuffer(3 * fileet.length);
	

	FloatBuffer sourceVel = BufferUtils.createFloatBuffer(3 * fileet.length);
	

	FloatBuffer listenerPos = BufferUtils.createFloatBuffer(3)
			.put(new float[] { 0.0f, 0.0f, 0.0f });

	FloatBuffer listenerVel = BufferUtils.createFloatBuffer(3)
			.put(new float[] { 0.0f, 0.0f, 0.0f });

	/**
	 * OpenAL reads the "at" vector (0,0,-1) first, then the "up" vector (0,1,0).
	 */
	FloatBuffer listenerOri = BufferUtils.createFloatBuffer(6)
			.put(new float[] { 0.0f, 0.0f, -1.0f, 0.0f, 1.0f, 0.0f });
	private int missilePos;
	
	
	
	/**
	 * Returns the index of the first entry that contains name as a substring, so "explosion3"
	 * finds 2, or -1 if none matches.
	 */
	private int getFilePosition(String name) {
		int paikka = 0;
		
		for(String s : fileet)
		{
			if(s.contains(name))
				return paikka;
			paikka++;
		}
		
		return -1;
		
	}

	Music() {
		// put leaves each buffer's position at its end, and flipping rewinds it so OpenAL reads
		// from the start.
		listenerPos.flip();
		listenerVel.flip();
		listenerOri.flip();
	}

	/**
	 * Decodes each WAV into its buffer in array order, then binds source i to buffer i with pitch
	 * 1 and the current volume. It returns AL_FALSE as soon as a file is missing.
	 */
	int loadALData() {

		AL10.alGenBuffers(buffer);

		if (AL10.alGetError() != AL10.AL_NO_ERROR)
			return AL10.AL_FALSE;


		FileInputStream fin = null;
		
		int bufferPos=0;
		for(String nimi : fileet)
		{

			try {
				fin = new FileInputStream(nimi);
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
				return AL10.AL_FALSE;
			}

			WaveData waveFile = WaveData.create(new BufferedInputStream(fin));

			try {
				fin.close();
			} catch (IOException e) {}

			// The absolute get leaves the IntBuffer's position unchanged, so the index alone picks
			// the handle.
			AL10.alBufferData(buffer.get(bufferPos), waveFile.format, waveFile.data,
					waveFile.samplerate);
			waveFile.dispose();
			bufferPos++;
			
		}
		

		AL10.alGenSources(source);

		bufferPos=0;
		
		for(String s : fileet)
		{
		
		AL10.alSourcei(source.get(bufferPos), AL10.AL_BUFFER, buffer.get(bufferPos));
		AL10.alSourcef(source.get(bufferPos), AL10.AL_PITCH, 1.0f);
		AL10.alSourcef(source.get(bufferPos), AL10.AL_GAIN, volume);
		AL10.alSource(source.get(bufferPos), AL10.AL_POSITION, sourcePos);
		AL10.alSource(source.get(bufferPos), AL10.AL_VELOCITY, sourceVel);
		AL10.alSourcei(source.get(bufferPos), AL10.AL_LOOPING, AL10.AL_FALSE);
		if(s=="Sounds/ambience.wav")
			AL10.alSourcei(source.get(bufferPos), AL10.AL_LOOPING, AL10.AL_FALSE);

		bufferPos++;
		
		}

		// This single check covers the error state left by the upload and source setup above.
		if (AL10.alGetError() == AL10.AL_NO_ERROR){
			return AL10.AL_TRUE;

	}
		
		return AL10.AL_FALSE;

			
	}



	void setListenerValues() {
		AL10.alListener(AL10.AL_POSITION, listenerPos);
		AL10.alListener(AL10.AL_VELOCITY, listenerVel);
		AL10.alListener(AL10.AL_ORIENTATION, listenerOri);
	}

	void killALData() {
		AL10.alDeleteSources(source);
		AL10.alDeleteBuffers(buffer);
	}

	public void execute() {

		try {
			AL.create();
		} catch (LWJGLException le) {
			le.printStackTrace();
			return;
		}

		// Clears any pending error so the first check in loadALData sees only its own calls.
		AL10.alGetError();

		posahdukset = new ArrayList<Explosion>();
		

		

		if (loadALData() == AL10.AL_FALSE) {
			System.out.println("Error loading data.");
			return;
		}

		

		setListenerValues();



		ambientPos = getFilePosition("Sounds/ambience.wav");
		powerPos = getFilePosition("Sounds/powershot.wav");
		normalPos = getFilePosition("Sounds/normalshot.wav");
		TDopen1Pos = getFilePosition("Sounds/TDopen1.wav");
		TDopen2Pos = getFilePosition("Sounds/TDopen2.wav");
		TDclosePos = getFilePosition("Sounds/TDclose.wav");
		missilePos = getFilePosition("Sounds/missiles.wav");
		infoNPos = getFilePosition("Sounds/infonotification.wav");
		infoWPos = getFilePosition("Sounds/infowarning.wav");
		missilelaunchPos = getFilePosition("Sounds/missilelaunch.wav");
		
	
		
	}
	


	/**
	 * Turns the volume down with 10%
	 */
	public void turnVolumeDown() {
		// Repeated float steps of 0.1 may not land exactly on 0, so anything below 0.001 is
		// snapped to 0.
		volume -=0.1f;
		if(volume <0.001)
			volume =0;
		
	}
	
	/**
	 * Turns the volume up with 10%
	 */
	public void turnVolumeUp() {
		// A new volume reaches a source only at its next playSound, which refreshes the gain.
		volume +=0.1f;
		if(volume>2.0f)
			volume=2.0f;
		
	}

	/**
	 * 
	 * @return Volume as float
	 */
	
	public float getVolume()
	{
		return volume;
	}

	
	

	

	

	public void cleanUp() {
		killALData();
		AL.destroy();
	}
	
	/**
	 * Starts the source at the raw index without refreshing its gain.
	 */
	public void playMusic(int type) {
		if(!isSoundOn)
			return;
		
		if(type<this.fileet.length)
			AL10.alSourcePlay(source.get(type));
		
	}
	public void checkSequences() {
		
		for(Sekvenssi s:sekvenssit)
		{
			s.checkSequence(posahdukset);
		}
		
		}
	
	/**
	 * Meant for every frame, because playMusic starts the ambience only when it is not already
	 * playing.
	 */
	public void Live() {
		
		

		playMusic();
		
		
		
		
	}



	/**
	 * Returns 1 whatever explosion is passed.
	 */
	public long getExplosionDelay(Explosion e) {

			return 1;
			
	}
	
	/**
	 * Turns sound off or on
	 */
	
	public void flipSound() {
		
		if(isSoundOn)
			isSoundOn=false;
		else
			isSoundOn=true;
		
	}
	
	public boolean getSound(){
		
		return isSoundOn;
		
	}
	

	/**
	 * Plays certain sound by its position in an array
	 * @param pos Order position in array
	 */
	public void playSound(int pos) {
		
		if(pos==-1)
			return;
		
		// The gain is set before each play so that volume changes reach sources created earlier.
		AL10.alSourcef(source.get(pos), AL10.AL_GAIN,volume);
		AL10.alSourcePlay(source.get(pos));
	}

/**
 * Plays the main music.
 */
	public void playMusic() {
		if(ambientPos!=-1&&isSoundOn)
		{
				
				playSoundLoop(ambientPos);

		return; }

		
	}
	
	

	/**
	 * Plays a sound effect
	 * @param s Name of SoundEffect
	 */
	public void playSoundEffect(String s, float x, float y) {
		if(!isSoundOn)
			return;
		// Explosion names are looked up by substring on each call, and an unknown one falls back
		// to index 0, the first explosion file.
		if(s.startsWith("explosion"))
		{
			int fp=getFilePosition(s);
			if(fp==-1)
				fp=0;
			playSound(fp);
		}
		if(s=="Powershot"){
			this.playSound(powerPos);
		}
		// "shoot2" and "shoot3" share the normal shot sound.
		if(s=="shoot2"){
			this.playSound(normalPos);
		}
		if(s=="shoot3"){
			this.playSound(normalPos);
		}
		if(s=="TDopen"){
			this.playSound(TDopen1Pos);
		}
		if(s=="TDopen2"){
			this.playSound(TDopen2Pos);
		}
		// "TDopen3" reuses the first open sound.
		if(s=="TDopen3"){
			this.playSound(TDopen1Pos);
		}
		if(s=="TDclose"){
			this.playSound(TDclosePos);
		}
		
		// The "missiles" effect plays the launch sound.
		if(s=="missiles"){
			this.playSound(missilelaunchPos);
		}
		if(s=="infonotification"){
			this.playSound(infoNPos);
		}
		if(s=="infowarning"){
			this.playSound(infoWPos);
			
		}
	}

	/**
	 * If the source is already AL_PLAYING nothing happens, so repeated calls let the track run on
	 * instead of restarting it.
	 */
	private void playSoundLoop(int i) {
		
		int stateSource = AL10.alGetSourcei(source.get(i),
		AL10.AL_SOURCE_STATE);
		
		
		if (stateSource == AL10.AL_PLAYING)
			return;
			playSound(i);
	}



}
