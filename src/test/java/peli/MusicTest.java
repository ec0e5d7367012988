package peli;

import static org.junit.Assert.*;

import org.junit.Test;
import org.lwjgl.openal.AL10;

// Music on its own OpenAL context, outside the window's fixture
public class MusicTest {

	// Music.Live, called by Model.Live each frame, starts the ambience among the loaded sounds
	@Test
	public void liveStartsTheAmbience() {
		// Made outside Model; cleanUp runs in finally so OpenAL is released even when the
		// assertion fails.
		Music musa = new Music();
		musa.execute();
		try {
			musa.Live();
			assertEquals(AL10.AL_PLAYING, AL10.alGetSourcei(musa.source.get(musa.ambientPos), AL10.AL_SOURCE_STATE));
		} finally {
			musa.cleanUp();
		}
	}

	// Music.checkSequences before any sequence is added
	@Test
	public void checkingSequencesWithoutAnyDoesNothing() {
		// Must not throw when no sequence has been added.
		new Music().checkSequences();
	}
}
