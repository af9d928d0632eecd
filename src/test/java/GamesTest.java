/*
 * Drives the MouseCat game modes by pressing keys on a Phone, then reads and writes the canvas's
 * private fields by reflection. Each test starts a fresh phone and reaches a mode with play. The
 * game moves its objects on its own thread, so the outcome of a throw is settled inside a
 * Phone.await loop that rewrites fields such as mouseY, hammerX or appleY on every poll until the
 * checked condition holds. States are compared as bare integers read from the canvas's state
 * field.
 */
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;
import java.util.function.IntSupplier;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The three games, played through the phone's keys; hits and misses are steered through the mouse's fields. */
public class GamesTest
{
  /**
   * Key codes come from Phone, so both test classes press the same soft keys and directions.
   */
  private static final int DOWN = Phone.DOWN, UP = Phone.UP, FIRE = Phone.FIRE;
  private static final int LEFT_SOFT = Phone.LEFT_SOFT, RIGHT_SOFT = Phone.RIGHT_SOFT;
  // the Easy hammer flies at half the screen's height, 160
  private static final int IN_THE_WAY = 150, OUT_OF_THE_WAY = 10;
  /**
   * Lane supplier for hit in Easy, where the hammer's height is fixed, unlike the Medium and Hard
   * lanes read from laneY or catY.
   */
  private static final IntSupplier EASY_LANE = () -> 160;

  /** Sound on, PLAY, then the mode that is DOWN pressed so many times from EASY. */
  private static Phone play(Phone phone, int downs)
  {
    // LEFT_SOFT answers the sound prompt with sound on, and FIRE opens mode select with the cursor
    // on Easy.
    phone.press(LEFT_SOFT, FIRE);
    for (int i = 0; i < downs; i++)
    {
      phone.press(DOWN);
    }
    phone.press(FIRE);
    // Each DOWN moves one mode further, so the state reached is 4 for Easy, 5 for Medium and 6 for
    // Hard; with 1 or 2 downs that mode must already be unlocked by a saved score.
    assertEquals(4 + downs, phone.state());
    return phone;
  }

  @Test
  public void easyHitScoresTenWithTheHitSoundAndAMissCostsALife()
  {
    Phone phone = play(Phone.start(), 0);
    // press returns only after the event thread has handled the key, so hammerThrown can be
    // checked at once.
    phone.press(FIRE);
    assertEquals(true, phone.get("hammerThrown"));
    // Waits for state 14, which the assertions that follow tie to a scored hit.
    steer(phone, IN_THE_WAY, () -> phone.state() == 14);
    assertEquals(10, phone.get("scoreEasy"));
    // The hit sound leaves a player object in midiPlayer, which holds only because play turned
    // sound on.
    assertNotNull(Phone.field(phone.get("midiPlayer"), "player"));
    // The game leaves state 14 for 4 by itself; the next throw waits for that.
    phone.awaitState(4);
    phone.press(FIRE);
    // A miss takes lives from the starting 4 to 3, brings the hammer back and leaves the score at
    // 10.
    steer(phone, OUT_OF_THE_WAY, () -> (Integer) phone.get("lives") == 3 && phone.get("hammerThrown").equals(false));
    assertEquals(10, phone.get("scoreEasy"));
  }

  @Test
  public void livesBelowZeroEndTheGameWhichSavesAndStartsAgainOrGoesBack() throws Exception
  {
    Phone phone = play(Phone.start(), 0);
    // With lives at 0, the next miss takes them to -1, which ends the game in state 13.
    phone.set("scoreEasy", 30);
    phone.set("lives", 0);
    phone.press(FIRE);
    steer(phone, OUT_OF_THE_WAY, () -> phone.state() == 13);
    assertEquals(-1, phone.get("lives"));
    // FIRE on the end screen saves scoreEasy to the easy store and restarts Easy with 4 lives and
    // score 0; medium and the store named Hard, with a capital H, get a 0 each.
    phone.press(FIRE);
    assertEquals("30", Phone.scores("easy"));
    assertEquals("0", Phone.scores("medium"));
    assertEquals("0", Phone.scores("Hard"));
    assertEquals(4, phone.state());
    assertEquals(4, phone.get("lives"));
    assertEquals(0, phone.get("scoreEasy"));

    phone.set("lives", 0);
    phone.press(FIRE);
    steer(phone, OUT_OF_THE_WAY, () -> phone.state() == 13);
    // RIGHT_SOFT on the end screen returns to mode select, state 3, instead of restarting.
    phone.press(RIGHT_SOFT);
    assertEquals(3, phone.state());
  }

  @Test
  public void mediumCatMovesWithTheKeysAndApplesCostALifeUnlessTheHammerKnocksThem() throws Exception
  {
    Phone phone = Phone.start();
    // A saved 100 in easy unlocks Medium, so play can take one DOWN.
    Phone.save("easy", "100");
    play(phone, 1);
    // Each DOWN moves the cat 3 pixels; two UPs from 33 pass the top at 30 and wrap to 200, and a
    // held key wraps the same way from either end.
    assertEquals(30, phone.get("laneY"));
    phone.press(DOWN);
    assertEquals(33, phone.get("laneY"));
    phone.press(UP, UP);
    assertEquals(200, phone.get("laneY"));
    phone.hold(DOWN);
    assertEquals(30, phone.get("laneY"));
    phone.hold(UP);
    assertEquals(200, phone.get("laneY"));

    // the hammer rests in front of the cat's top 25 pixels: an apple there is knocked away
    keepApple(phone, "appleX", x -> x < 80, 5);
    // The second wait ends once appleX is past 150 again; lives still at 4 show neither apple cost
    // a life.
    keepApple(phone, "appleX", x -> x > 150, 5);
    assertEquals(4, phone.get("lives"));
    // lower down it reaches the cat
    keepApple(phone, "lives", lives -> lives == 3, 40);
  }

  /** Keeps the mouse at this height, in or out of the flying hammer's way, until the condition holds. */
  private static void steer(Phone phone, int mouseY, BooleanSupplier until)
  {
    // The field is rewritten on every poll because the game thread moves the mouse between polls,
    // and the condition is read right after each write.
    Phone.await(() -> {
      phone.set("mouseY", mouseY);
      return until.getAsBoolean();
    });
  }

  /** Puts the mouse right in front of the hammer, in the hammer's lane, until it is hit. */
  private static void hit(Phone phone, IntSupplier lane)
  {
    // hammerX is put 10 pixels short of mouseX on each poll, so the hit cannot be missed however
    // the mouse moves.
    Phone.await(() -> {
      phone.set("mouseY", lane.getAsInt());
      phone.set("hammerX", (Integer) phone.get("mouseX") - 10);
      return phone.state() == 14;
    });
  }

  /** Keeps the apple in the cat's lane, so many pixels below its top, until the field's value passes. */
  private static void keepApple(Phone phone, String field, IntPredicate passes, int belowTop)
  {
    Phone.await(() -> {
      // appleY follows laneY, so the apple keeps the same offset from the cat's top even while the
      // cat moves.
      phone.set("appleY", (Integer) phone.get("laneY") + belowTop);
      return passes.test((Integer) phone.get(field));
    });
  }

  @Test
  public void hardCatMovesByItselfAndAHitScores() throws Exception
  {
    Phone phone = Phone.start();
    Phone.save("medium", "100");
    play(phone, 2);
    // Hard moves the cat without keys, so the test waits for catY to change from its first value
    // before throwing.
    int catY = (Integer) phone.get("catY");
    Phone.await(() -> (Integer) phone.get("catY") != catY);
    phone.press(FIRE);
    // The lane is read from catY on each poll, keeping the mouse at the moving cat's height.
    hit(phone, () -> (Integer) phone.get("catY"));
    assertEquals(10, phone.get("scoreHard"));
  }

  @Test
  public void scoreOf100OffersTheNextMode() throws Exception
  {
    Phone phone = play(Phone.start(), 0);
    // Reaching 100 brings state 10; RIGHT_SOFT declines and stays in Easy with the score kept, and
    // FIRE accepts, saving 100 and opening Medium in state 5.
    hitAt90(phone, "scoreEasy", EASY_LANE);
    phone.awaitState(10);
    phone.press(RIGHT_SOFT);
    assertEquals(4, phone.state());
    assertEquals(100, phone.get("scoreEasy"));
    hitAt90(phone, "scoreEasy", EASY_LANE);
    phone.awaitState(10);
    phone.press(FIRE);
    assertEquals(5, phone.state());
    assertEquals("100", Phone.scores("easy"));

    // Medium's offer is state 19; RIGHT_SOFT declines it, and LEFT_SOFT accepts and opens Hard in
    // state 6.
    hitAt90(phone, "scoreMedium", () -> (Integer) phone.get("laneY"));
    phone.awaitState(19);
    phone.press(RIGHT_SOFT);
    assertEquals(5, phone.state());
    hitAt90(phone, "scoreMedium", () -> (Integer) phone.get("laneY"));
    phone.awaitState(19);
    phone.press(LEFT_SOFT);
    assertEquals(6, phone.state());
    assertEquals("100", Phone.scores("medium"));
  }

  private static void hitAt90(Phone phone, String score, IntSupplier lane)
  {
    // Starting from 90, one hit worth 10 reaches exactly 100.
    phone.set(score, 90);
    phone.press(FIRE);
    hit(phone, lane);
    assertEquals(100, phone.get(score));
  }

  @Test
  public void pauseMenuResumesAndOpensOptionsHelpAndMainMenu()
  {
    Phone phone = play(Phone.start(), 0);
    // RIGHT_SOFT during a game opens the pause menu, state 12, whose cursor wraps: UP from 120
    // goes to 195, and DOWN from there back to 120.
    phone.press(RIGHT_SOFT);
    assertEquals(12, phone.state());
    phone.press(UP);
    assertEquals(195, phone.get("pauseY"));
    phone.press(DOWN);
    assertEquals(120, phone.get("pauseY"));
    // From the pause menu, options opens as state 8 and help as state 9, with LEFT_SOFT also
    // selecting, and RIGHT_SOFT from either returns to it.
    phone.press(DOWN, FIRE);
    assertEquals(8, phone.state());
    phone.press(RIGHT_SOFT);
    assertEquals(12, phone.state());
    phone.press(DOWN, DOWN, LEFT_SOFT);
    assertEquals(9, phone.state());
    phone.press(RIGHT_SOFT);
    assertEquals(12, phone.state());
    phone.press(FIRE);
    assertEquals(4, phone.state());

    // UP wraps to the last item, which opens state 15; RIGHT_SOFT goes back from there, and
    // confirming with LEFT_SOFT leaves the game for the main menu, state 2.
    phone.press(RIGHT_SOFT, UP, FIRE);
    assertEquals(15, phone.state());
    phone.press(RIGHT_SOFT);
    assertEquals(12, phone.state());
    phone.press(UP, FIRE, LEFT_SOFT);
    assertEquals(2, phone.state());
  }
}
