import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/** Runs MouseCat in MicroEmulator's Headless host inside the test's JVM and plays it through the host's keys. */
final class Phone
{
  /**
   * Device key codes the canvas receives. press('1') sends a character code, which is positive.
   */
  static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, FIRE = -5;

  private final Object canvas;

  private Phone(Object canvas)
  {
    this.canvas = canvas;
  }

  /** A new phone (record stores in memory, empty) running the MIDlet, at "Sound Enable?". */
  static Phone start()
  {
    // The 240 by 320 screen fixes every coordinate the tests assert; Easy's hammer lane, 160, is
    // half of 320.
    Headless.main(new String[] {"--resizableDevice", "240", "320", "MouseCat"});
    return launched();
  }

  /** The MIDlet started again on the same phone, as a player starts it the next time. */
  static Phone startAgain()
  {
    ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    return launched();
  }

  private static Phone launched()
  {
    // Waits for MainCanvas, not just any screen, before the canvas is captured for all later field
    // access.
    await(() -> display().getCurrent() != null && display().getCurrent().getClass().getName().equals("MainCanvas"));
    Phone phone = new Phone(display().getCurrent());
    phone.awaitState(1);
    return phone;
  }

  static DisplayAccess display()
  {
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  /** Presses and releases each key, then waits until the game has handled them. */
  void press(int... keys)
  {
    for (int key : keys)
    {
      display().keyPressed(key);
      display().keyReleased(key);
    }
    // One sync after all the keys, so the whole sequence is handled before returning.
    sync();
  }

  void hold(int key)
  {
    // Only a repeat event, with no press or release.
    display().keyRepeated(key);
    sync();
  }

  /** Calls the canvas's hideNotify on the event thread, where the host calls it. */
  void interrupt()
  {
    display().getDisplay().callSerially(() -> {
      try
      {
        // getMethod finds only public methods, so the canvas must make hideNotify public.
        canvas.getClass().getMethod("hideNotify").invoke(canvas);
      }
      catch (ReflectiveOperationException e)
      {
        throw new AssertionError(e);
      }
    });
    sync();
  }

  private static void sync()
  {
    CountDownLatch done = new CountDownLatch(1);
    Display display = display().getDisplay();
    // A serial call runs after the events queued before it, so the countdown means all earlier
    // keys are handled. More than 5 seconds fails the test.
    display.callSerially(done::countDown);
    try
    {
      assertTrue(done.await(5, TimeUnit.SECONDS));
    }
    catch (InterruptedException e)
    {
      throw new AssertionError(e);
    }
  }

  int state()
  {
    return (Integer) get("state");
  }

  void awaitState(int state)
  {
    await(() -> state() == state);
  }

  Object get(String name)
  {
    return field(canvas, name);
  }

  void set(String name, Object value)
  {
    try
    {
      // Written straight into the game's field. The game may change it on a later frame, which is
      // why the helpers keep setting it.
      declared(canvas, name).set(canvas, value);
    }
    catch (ReflectiveOperationException e)
    {
      throw new AssertionError(e);
    }
  }

  /** Whether the screen's line at this height shows the text as a menu screen draws it: red, bold, centred, on images[4]. */
  boolean shows(String text, int y)
  {
    try
    {
      Field buffer = GameCanvas.class.getDeclaredField("offscreenBuffer");
      buffer.setAccessible(true);
      Image screen = (Image) buffer.get(canvas);
      Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
      int width = screen.getWidth(), height = font.getHeight();
      Image line = Image.createImage(width, height);
      Graphics g = line.getGraphics();
      // The background is shifted up by y, so this strip matches the screen's rows from y
      // downward.
      g.drawImage((Image) Array.get(get("images"), 4), 0, -y, 0);
      g.setColor(255, 0, 0);
      g.setFont(font);
      // Half the canvas width, 240 >> 1 = 120.
      g.drawString(text, ((Displayable) canvas).getWidth() >> 1, 0, Graphics.HCENTER | Graphics.TOP);
      int[] shown = new int[width * height], wanted = new int[width * height];
      screen.getRGB(shown, 0, width, 0, y, width, height);
      line.getRGB(wanted, 0, width, 0, 0, width, height);
      // Every pixel of the full-width strip must match, so any other colour, font or extra drawing
      // on that line fails.
      return Arrays.equals(shown, wanted);
    }
    catch (ReflectiveOperationException e)
    {
      throw new AssertionError(e);
    }
  }

  static Object field(Object target, String name)
  {
    try
    {
      // getDeclaredField searches only the object's own class, not its superclasses.
      return declared(target, name).get(target);
    }
    catch (ReflectiveOperationException e)
    {
      throw new AssertionError(e);
    }
  }

  private static Field declared(Object target, String name) throws NoSuchFieldException
  {
    Field field = target.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  static void await(BooleanSupplier condition)
  {
    // Gives up after 10 seconds, polling every 5 ms.
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean())
    {
      assertTrue("timed out", System.currentTimeMillis() < end);
      try
      {
        Thread.sleep(5);
      }
      catch (InterruptedException e)
      {
        throw new AssertionError(e);
      }
    }
  }

  /** The scores saved in one of the game's record stores, in the order they were saved. */
  static String scores(String store) throws Exception
  {
    // Creating the store if needed means a missing store reads as "".
    RecordStore records = RecordStore.openRecordStore(store, true);
    StringBuilder saved = new StringBuilder();
    // Assumes record ids 1 to n all exist; a deleted record would make getRecord throw.
    for (int id = 1; id <= records.getNumRecords(); id++)
    {
      saved.append(saved.length() == 0 ? "" : " ").append(new String(records.getRecord(id)));
    }
    return saved.toString();
  }

  static void save(String store, String score) throws Exception
  {
    // score.length() equals the byte count only for one-byte characters, as digits are.
    RecordStore.openRecordStore(store, true).addRecord(score.getBytes(), 0, score.length());
  }
}
