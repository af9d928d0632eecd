/*
 * Walks the screens around the games (splash, sound prompt, main menu, mode select, high scores,
 * options, help, about, exit and interruption) by pressing keys on a Phone and asserting on the
 * canvas's state and private fields. Every test starts a new phone with empty in-memory record
 * stores, so scores written with Phone.save before a key press are the ones the game reads. The
 * high-score test uses startAgain to read scores saved on the same phone before the relaunch. Menu
 * cursors are checked through their y fields.
 */
import java.lang.reflect.Array;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The screens around the games, played through the keys of the phone that hosts the MIDlet. */
public class MenusTest
{
  private static final int DOWN = Phone.DOWN, UP = Phone.UP, FIRE = Phone.FIRE;
  private static final int LEFT_SOFT = Phone.LEFT_SOFT, RIGHT_SOFT = Phone.RIGHT_SOFT;

  @Test
  public void startShowsThreeSplashScreensWithEveryImageThenAsksForSound()
  {
    Phone phone = Phone.start();
    // By the time start returns at state 1, the splash sequence has run its three steps.
    assertEquals(3, phone.get("splashStep"));
    assertEquals(1, phone.state());
    String[] images = {"splashImages", "lifeImages", "images"};
    // How many leading entries of each image array must be filled; entries past these counts are
    // not checked.
    int[] loaded = {3, 5, 18};
    for (int kind = 0; kind < images.length; kind++)
    {
      for (int i = 0; i < loaded[kind]; i++)
      {
        // Array.get reads the arrays whatever their element type, and the message names the empty
        // entry, for example lifeImages[2].
        assertNotNull(images[kind] + "[" + i + "]", Array.get(phone.get(images[kind]), i));
      }
    }
  }

  @Test
  public void soundChoiceStartsTheMenuMusicOrKeepsItOff()
  {
    Phone phone = Phone.start();
    // LEFT_SOFT turns sound on and reaches the main menu, state 2, with a player made for the menu
    // music; RIGHT_SOFT below leaves soundOn false and no player.
    phone.press(LEFT_SOFT);
    assertEquals(2, phone.state());
    assertEquals(true, phone.get("soundOn"));
    assertNotNull(Phone.field(phone.get("midiPlayer"), "player"));

    phone = Phone.start();
    phone.press(RIGHT_SOFT);
    assertEquals(2, phone.state());
    assertEquals(false, phone.get("soundOn"));
    assertNull(Phone.field(phone.get("midiPlayer"), "player"));
  }

  @Test
  public void mainMenuSelectionWrapsAndOpensEachItem()
  {
    Phone phone = Phone.start();
    // FIRE on the sound prompt turns sound on as LEFT_SOFT does.
    phone.press(FIRE);
    assertEquals(true, phone.get("soundOn"));
    // The main-menu cursor starts at 110 and wraps: UP from the top lands on 210, and DOWN from
    // there back to 110.
    phone.press(UP);
    assertEquals(210, phone.get("mainMenuY"));
    phone.press(DOWN);
    assertEquals(110, phone.get("mainMenuY"));
    // State opened by each main-menu item, top to bottom; item i is reached with i DOWN presses
    // from 110.
    int[] opens = {3, 7, 8, 18, 9, 11};
    for (int item = 0; item < opens.length; item++)
    {
      for (int i = 0; i < item; i++)
      {
        phone.press(DOWN);
      }
      // FIRE and LEFT_SOFT alternate to show that both select.
      phone.press(item % 2 == 0 ? FIRE : LEFT_SOFT);
      assertEquals(opens[item], phone.state());
      // RIGHT_SOFT returns with the cursor reset to 110, which the next round's DOWN count relies
      // on.
      phone.press(RIGHT_SOFT);
      assertEquals(2, phone.state());
      assertEquals(110, phone.get("mainMenuY"));
    }
  }

  @Test
  public void selectModeStartsEasyAndKeepsTheOtherModesLockedWithoutScores()
  {
    Phone phone = Phone.start();
    phone.press(LEFT_SOFT, FIRE);
    assertEquals(3, phone.state());
    // The mode cursor starts at 120, on Easy, and UP wraps it to the last row at 170.
    phone.press(UP);
    assertEquals(170, phone.get("modeY"));
    phone.press(DOWN);
    assertEquals(120, phone.get("modeY"));
    // With empty stores the two other modes are locked and show states 20 and 21, each closed
    // again to mode select.
    phone.press(DOWN, FIRE);
    assertEquals(20, phone.state());
    phone.press(LEFT_SOFT);
    assertEquals(3, phone.state());
    phone.press(DOWN, LEFT_SOFT);
    assertEquals(21, phone.state());
    phone.press(FIRE);
    assertEquals(3, phone.state());
    phone.press(RIGHT_SOFT);
    assertEquals(2, phone.state());
    // From the main menu, FIRE reopens mode select on Easy and LEFT_SOFT starts it with 4 lives
    // and score 0.
    phone.press(FIRE, LEFT_SOFT);
    assertEquals(4, phone.state());
    assertEquals(4, phone.get("lives"));
    assertEquals(0, phone.get("scoreEasy"));
  }

  @Test
  public void savedScoreOf100UnlocksMediumAndHardOnTheFirstTry() throws Exception
  {
    Phone phone = Phone.start();
    // Ninety-nine saves of 90 keep Medium locked, so unlocking needs a saved 100, not a number of
    // records or their sum.
    for (int i = 0; i < 99; i++)
    {
      Phone.save("easy", "90");
    }
    Phone.save("medium", "90");
    phone.press(LEFT_SOFT, FIRE, DOWN, FIRE);
    assertEquals(20, phone.state());
    phone.press(FIRE, DOWN, FIRE);
    assertEquals(21, phone.state());
    // The stores change while mode select is open, so the game must read them when a mode is
    // chosen.
    phone.press(FIRE, UP);

    Phone.save("easy", "100");
    Phone.save("medium", "100");
    phone.press(FIRE);
    assertEquals(5, phone.state());
    assertEquals(4, phone.get("lives"));
    // Leaving through the pause menu goes back to the main menu; mode select then opens again and
    // UP wraps to Hard, state 6.
    phone.press(RIGHT_SOFT, UP, FIRE, FIRE);
    assertEquals(2, phone.state());
    phone.press(FIRE, UP, FIRE);
    assertEquals(6, phone.state());
  }

  @Test
  public void highScoresShowTheBestScoreSavedInAnEarlierRun() throws Exception
  {
    // Scores saved after the first start are still there when startAgain relaunches the MIDlet, as
    // in a later run.
    Phone.start();
    Phone.save("easy", "40");
    Phone.save("easy", "120");
    Phone.save("easy", "90");
    Phone.save("medium", "70");
    Phone phone = Phone.startAgain();
    phone.press(RIGHT_SOFT, DOWN, FIRE);
    assertEquals(7, phone.state());
    // Checked by pixels: the best score of each store (120 of the three easy saves, 70 for medium
    // and 0 for the empty Hard store) must be drawn at y 120, 160 and 200.
    Phone.await(() -> phone.shows("120", 120) && phone.shows("70", 160) && phone.shows("0", 200));
  }

  @Test
  public void optionsToggleSoundAndVibrationAndResetEmptiesTheRecordStores() throws Exception
  {
    Phone phone = Phone.start();
    // Eleven easy records make sure the reset empties a store that holds many records.
    for (int i = 0; i < 11; i++)
    {
      Phone.save("easy", "150");
    }
    Phone.save("medium", "50");
    Phone.save("Hard", "20");
    // The test waits for high scores to load 150 into easyScoreTexts[0], so the reset can later be
    // seen to replace it.
    phone.press(LEFT_SOFT, DOWN, FIRE);
    Phone.await(() -> "150".equals(Array.get(phone.get("easyScoreTexts"), 0)));
    phone.press(RIGHT_SOFT, DOWN, DOWN, FIRE);
    assertEquals(8, phone.state());
    // In options FIRE on the first row turns sound off and on the second row turns vibration on;
    // two more DOWNs wrap the cursor to 150, and UP goes to 200, the row that opens the reset
    // prompt, state 17.
    phone.press(FIRE);
    assertEquals(false, phone.get("soundOn"));
    phone.press(DOWN, FIRE);
    assertEquals(true, phone.get("vibrateOn"));
    phone.press(DOWN, DOWN);
    assertEquals(150, phone.get("optionsY"));
    phone.press(UP);
    assertEquals(200, phone.get("optionsY"));
    phone.press(FIRE);
    assertEquals(17, phone.state());
    phone.press(RIGHT_SOFT);
    assertEquals(8, phone.state());
    // LEFT_SOFT confirms the reset, which empties all three stores and returns to the main menu.
    phone.press(LEFT_SOFT, FIRE);
    assertEquals(2, phone.state());
    for (String store : new String[] {"easy", "medium", "Hard"})
    {
      assertEquals(store, "", Phone.scores(store));
    }

    // a 100 saved by a game after the reset unlocks Medium at once, and the scores from before stay gone
    phone.press(FIRE, FIRE);
    // Setting lives to -1 ends the game at once with a score of 100, without playing to it.
    phone.set("scoreEasy", 100);
    phone.set("lives", -1);
    phone.awaitState(13);
    phone.press(FIRE, RIGHT_SOFT, UP, FIRE, FIRE);
    assertEquals("100", Phone.scores("easy"));
    phone.press(FIRE, DOWN, FIRE);
    assertEquals(5, phone.state());
    phone.press(RIGHT_SOFT, UP, FIRE, FIRE, DOWN, FIRE);
    // The wait ends once easyReset is false, and the short sleep gives the screen time to refill
    // easyScoreTexts before the check.
    Phone.await(() -> phone.get("easyReset").equals(false));
    Thread.sleep(200);
    assertEquals("100", Array.get(phone.get("easyScoreTexts"), 0));
  }

  @Test
  public void aboutOpensAndGoesBack()
  {
    Phone phone = Phone.start();
    // About is reached with three DOWNs from the top of the main menu.
    phone.press(LEFT_SOFT, DOWN, DOWN, DOWN, FIRE);
    assertEquals(18, phone.state());
    phone.press(RIGHT_SOFT);
    assertEquals(2, phone.state());
  }

  @Test
  public void helpScrollsWithinItsText()
  {
    Phone phone = Phone.start();
    phone.press(LEFT_SOFT, UP, UP, FIRE);
    assertEquals(9, phone.state());
    // Scrolling waits until helpPerPage is positive.
    Phone.await(() -> (Integer) phone.get("helpPerPage") > 0);
    // After twenty DOWNs helpScroll must stop at helpLineCount minus helpPerPage (for example 30
    // lines at 12 a page stop at 18), with the down arrow hidden.
    for (int i = 0; i < 20; i++)
    {
      phone.press(DOWN);
    }
    assertEquals((Integer) phone.get("helpLineCount") - (Integer) phone.get("helpPerPage"), phone.get("helpScroll"));
    assertEquals(false, phone.get("showDownArrow"));
    // Scrolling back up stops at 0, where only the down arrow shows.
    for (int i = 0; i < 20; i++)
    {
      phone.press(UP);
    }
    assertEquals(0, phone.get("helpScroll"));
    assertEquals(false, phone.get("showUpArrow"));
    assertEquals(true, phone.get("showDownArrow"));
  }

  @Test
  public void exitAsksThenEndsTheMIDlet()
  {
    Phone phone = Phone.start();
    // UP from the top wraps to exit, state 11; RIGHT_SOFT declines, and LEFT_SOFT opens it as FIRE
    // does.
    phone.press(LEFT_SOFT, UP, FIRE);
    assertEquals(11, phone.state());
    phone.press(RIGHT_SOFT);
    assertEquals(2, phone.state());
    phone.press(UP, LEFT_SOFT);
    assertEquals(11, phone.state());
    assertEquals("MouseCat", MIDletBridge.getCurrentMIDlet().getClass().getName());
    // The confirming key goes straight to the display, without press's sync, because the MIDlet is
    // ending; the wait ends when the current MIDlet is no longer MouseCat.
    Phone.display().keyPressed(FIRE);
    Phone.await(() -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("MouseCat"));
  }

  @Test
  public void interruptionPausesAGameAndElsewhereWaitsForAnyKey()
  {
    Phone phone = Phone.start();
    // Interrupted at the main menu, the canvas goes to state 16 and a second hideNotify leaves it
    // there; any key, here '1', returns to the main menu.
    phone.press(LEFT_SOFT);
    phone.interrupt();
    phone.interrupt();
    assertEquals(16, phone.state());
    phone.press('1');
    assertEquals(2, phone.state());
    phone.press(FIRE, FIRE);
    assertEquals(4, phone.state());
    // During a game an interruption opens the pause menu, state 12, rather than state 16.
    phone.interrupt();
    assertEquals(12, phone.state());
    // hidden again in the pause menu and in its options, it still resumes the game
    phone.interrupt();
    assertEquals(12, phone.state());
    phone.press(DOWN, FIRE);
    // The interruption comes while options, opened from the pause menu, is shown; RIGHT_SOFT still
    // leads back to the pause menu and FIRE resumes.
    phone.interrupt();
    phone.press(RIGHT_SOFT);
    assertEquals(12, phone.state());
    phone.press(FIRE);
    assertEquals(4, phone.state());
  }
}
