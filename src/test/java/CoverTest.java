/*
 * Starts the game and checks that the first stage is CoverStage with both pictures loaded, that
 * its frame index reaches 2, and that the title menu follows, each within four seconds.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class CoverTest
{
	@Test
	public void coverShowsItsPicturesThenTheTitleMenu() throws Exception
	{
		Phone.start();
		// Read once, right after start; the last wait calls Phone.stage again, because the stage
		// changes.
		Object cover = Phone.stage();
		assertEquals("CoverStage", cover.getClass().getName());
		assertNotNull(Phone.get(cover, "spImage"));
		assertNotNull(Phone.get(cover, "logoImage"));
		Phone.waitFor("the logo", 4000, () -> Phone.getInt(cover, "frameIndex") == 2);
		Phone.waitFor("the title menu", 4000, () -> Phone.stage().getClass().getName().equals("MenuStage"));
	}
}
