/*
 * Runs a small arcade game on one GameCanvas, driven by an integer state machine. A background
 * thread loops in run(), drawing the screen for the current state and sleeping 10 ms between
 * passes. keyPressed, keyRepeated and hideNotify change the state and the fields that drawing
 * reads. States cover splash pictures, a sound prompt, the main, mode, pause and options menus,
 * help, high scores, several message prompts and three play modes, in which a cat throws a hammer
 * at a mouse that bounces up and down. Each menu's selection is kept as a y coordinate that the
 * key handlers step and match against the rows where run draws the items; arrowX and rightArrowX
 * are shared by every menu for the two selection markers. Scores are stored as decimal-text
 * records in three record stores, and medium or hard play starts only when the best stored score
 * of the mode before it is at least 100.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.rms.RecordStore;

public final class MainCanvas extends GameCanvas
  implements Runnable
{

  private MouseCat midlet;
  /**
   * Screen number that the switch in run draws and the switches in keyPressed act on. It starts at
   * 0, the splash sequence, and is written both by the game thread and by key callbacks.
   */
  private int state = 0;
  /**
   * drawLives draws lives + 1 icons because its loop runs while i <= lives, so the starting value
   * 4 shows all five lifeImages. Once it falls below 0 during play, drawLives moves to the
   * game-over state 13.
   */
  private int lives = 4;
  private TiledLayer menuLayer;
  private TiledLayer gameLayer;
  private TiledLayer alternateLayer;

  /**
   * Each LayerManager wraps exactly one tiled layer. The menu one is painted in easy play, the
   * game one in medium play and the alternate one in hard play.
   */
  private LayerManager menuLayers;
  private LayerManager gameLayers;
  private LayerManager alternateLayers;

  private Sprite cat;
  private Sprite mouse;
  private Sprite hammer;
  /**
   * State to go back to after the pause menu, the hit overlay (14), game over (13) or the
   * press-any-key screen (16). The play states write it on every frame so those screens can return
   * to the right mode.
   */
  private int previousState = 0;
  /**
   * Set to 60 px left of the right edge in the constructor. The apple and banana restart from this
   * x.
   */
  private int mouseX = 0;
  /**
   * Vertical position of the mouse. drawMouse keeps it bouncing between about 10 and 280, and it
   * is reset to 10 after each hit overlay and on continue.
   */
  private int mouseY = 10;
  /**
   * Rest x of the hammer. 50 is restored after every miss or hit. While thrown, the hammer moves 3
   * px per frame in easy and medium and 2 px in hard.
   */
  private int hammerX = 50;
  private int splashStep = 0;
  private int appleX = 0;
  private int bananaX = 0;
  /**
   * Threshold at which drawLives wraps its drawing cursor lifeX back to 5. Each lost life lowers
   * it by 20, so the cursor resets after the last icon drawn; see drawLives for the numbers.
   */
  private int lifeLimit = 85;
  /**
   * gameFrame and altFrame each count 0, 1, 0, … so run switches the animated tile of each layer
   * between static tiles 7 and 8 on alternate passes.
   */
  private int gameFrame = 0;
  /**
   * Index of the animated tile. Each layer creates exactly one animated tile, so both calls to
   * createAnimatedTile return the same first index, and this single field serves both layers in
   * run.
   */
  private int animatedTile = 0;
  private int altFrame = 0;
  /**
   * Row of the cat and hammer in medium mode. The up and down keys move it and wrap it inside
   * 30..200.
   */
  private int laneY = 30;
  private Sprite banana;
  private Sprite apple;
  private int lifeX = 5;
  private int scoreEasy = 0;
  private int scoreMedium = 0;
  private int scoreHard = 0;
  /**
   * x positions of the left and right selection markers, shared by all menus. A menu draw
   * recomputes them only when its dirty flag is set; otherwise the key handlers update them as the
   * selection moves.
   */
  private int arrowX = 0;
  private int rightArrowX = 0;
  private RecordStore easyStore;
  private RecordStore mediumStore;
  private RecordStore hardStore;
  /**
   * Main menu selection: 110..210 in steps of 20, one value per item row drawn in run.
   */
  private int mainMenuY = 110;
  /**
   * Mode menu selection 120..170, pause menu 120..195 and options 150..200, each in steps of 25.
   * catY is the hard-mode cat row, bouncing between 30 and 200.
   */
  private int modeY = 120;
  private int pauseY = 120;
  private int catY = 200;
  private int optionsY = 150;
  private boolean soundOn;
  private boolean showUpArrow = true;
  private boolean catGoingUp = true;
  private boolean vibrateOn;
  private boolean showDownArrow = true;
  private boolean mouseGoingDown = true;
  private boolean hammerThrown = false;
  /**
   * False only while the RESET row of the options menu is selected, which switches the soft-key
   * pictures drawn there.
   */
  private boolean optionsSelectable = true;
  /**
   * The dirty flags are set by whoever opens a menu. On the next draw they make the markers start
   * around that menu's first item, and the draw then clears them.
   */
  private boolean modeDirty = true;
  private boolean optionsDirty = true;
  /**
   * Record whether help or options was opened from the pause menu. The back key uses them to
   * return to pause or to the main menu, and hideNotify uses them to leave those screens alone.
   */
  private boolean helpFromPause = true;
  /**
   * Set after a store is deleted so that the loaders show zeros. They are cleared again by the
   * next write to that store and by the high-score screen after it loads.
   */
  private boolean easyReset = false;
  private boolean hardReset = false;
  private boolean mainMenuDirty = true;
  private boolean pauseDirty = true;
  private boolean mediumReset = false;
  private boolean optionsFromPause = true;
  /**
   * While true, a score of exactly 100 in easy mode leads to the medium unlock prompt. Medium play
   * clears it on every frame, and accepting the hard prompt clears hardUnlockPending.
   */
  private boolean mediumUnlockPending = true;
  private boolean hardUnlockPending = true;
  private boolean overlayActive = true;

  /**
   * After a load, index 0 of each score array holds the best stored score, and the matching text
   * array holds up to ten of them as strings.
   */
  private int easyScores[];
  private int mediumScores[];
  private int hardScores[];
  private String easyScoreTexts[];
  private String hardScoreTexts[];
  private String mediumScoreTexts[];

  private Image images[];
  /**
   * Five references to the same life picture, one per icon that drawLives can show.
   */
  private Image lifeImages[];
  private Image splashImages[];

  private MidiPlayer midiPlayer;

  private Random random = new Random();
  private int randomStep;

  /**
   * Apple and banana state for medium and hard play. Each start flag makes the next draw take the
   * mouse's current y as the fruit's row.
   */
  private boolean bananaStart = true;
  private int overlayTimer = 0;
  private boolean bananaMoving = false;
  private int bananaY;
  private boolean appleStart = true;
  private int appleY;

  /**
   * Index 0 is the off label and index 1 the on label; the options screen picks one by the flag.
   */
  private String soundLabels[] = {"SOUND OFF","SOUND ON"};
  private String vibrationLabels[] = {"VIBRATION OFF","VIBRATION ON"};
  private String resetLabel = "RESET";

  /**
   * Measured on every options draw with the medium bold font, and read by the key handlers to
   * place the markers around the selected row.
   */
  private int soundLabelWidth;
  private int vibrationLabelWidth;
  private int resetLabelWidth;

  /**
   * Help paging: helpScroll is the first line shown, and helpFirst and helpEnd bound the drawn
   * slice. helpPerPage is height / 2 / 20, so a 320 px screen shows 8 lines.
   */
  private int helpFirst;
  private int helpEnd;
  private int helpPerPage;
  private String helpText = "EASY Mode; ====================;Press 5/D-pad for throwing; hammer.;While getting 100 hit scores,;Medium mode will be Unlocked.;                        ;MEDIUM MODE;====================;Press 5/D-pad for throwing;hammer.  Up/2 & Down/8 keys;for cat's up and; down movements;While getting 100 hit scores,;Hard mode will be Unlocked.;                 ;HARD MODE;====================;Press 5/D-pad for throwing; hammer.";
  private int helpScroll = 0;
  /**
   * The help text is cut at every ';' into display lines, and empty segments stay as blank lines.
   */
  private String helpLines[] = split(helpText, ";");
  private int helpLineCount = helpLines.length;

  private String modeItems[] = {
          "EASY", "MEDIUM", "HARD"
  };

  private String pauseItems[] = {
          "RESUME", "OPTIONS", "HELP", "MAIN MENU"
  };
  private String mainMenuItems[] = {
          "PLAY", "HIGHSCORES", "OPTIONS", "ABOUT", "HELP", "EXIT"
  };
  /**
   * Item widths are measured while each menu is drawn and are read later when keys move the
   * selection markers.
   */
  private int mainMenuWidths[];
  private int modeWidths[];
  private int pauseWidths[];
  /**
   * Loads every picture, builds the three tiled layers and the sprites that use those pictures,
   * opens the three score stores and then starts the game thread. The thread comes last so run
   * only sees fields that are already set. Picture loading sits in two try blocks, so a failure in
   * the first group still lets the second group load; any slot that fails stays null.
   */
  public MainCanvas(MouseCat midlet)
  {
    // Passing false keeps key events flowing to keyPressed and keyRepeated, which drive all menu
    // and game input.
    super(false);
    this.midlet = midlet;
    images = new Image[30];
    mainMenuWidths = new int[7];
    modeWidths = new int[3];
    pauseWidths = new int[4];
    lifeImages = new Image[5];
    splashImages = new Image[4];
    hardScores = new int[100];
    easyScores = new int[100];
    mediumScores = new int[100];
    easyScoreTexts = new String[100];
    hardScoreTexts = new String[100];
    mediumScoreTexts = new String[100];
    midiPlayer = new MidiPlayer();

    // The mouse column and both fruit spawn points share one x, 60 px from the right edge.
    mouseX = getWidth()-60;
    appleX = mouseX;
    bananaX = mouseX;
    try
    {
      for (int i = 0; i <= 4; i++)
      {
        lifeImages[i] = Image.createImage("/life.png");
      }
      splashImages[0] = Image.createImage("/sfLogo.png");
      splashImages[1] = Image.createImage("/splash2.png");
      splashImages[2] = Image.createImage("/title.png");
      images[0] = Image.createImage("/cat.png");
      images[1] = Image.createImage("/mouse.png");
      images[2] = Image.createImage("/harmer.png");
      images[3] = Image.createImage("/background.png");
      images[4] = Image.createImage("/menubackground.png");
      images[5] = Image.createImage("/softkeys.png");
      images[6] = Image.createImage("/selection.png");
      images[7] = Image.createImage("/selection1.png");
      images[8] = Image.createImage("/scrollarrow.png");
      images[9] = Image.createImage("/scrollarrowdown.png");
      images[10] = Image.createImage("/Pause.png");
      images[11] = Image.createImage("/no.png");
      images[12] = Image.createImage("/background1.png");
      images[13] = Image.createImage("/hardbak.png");

    }
    catch (Exception exception) { }
      // A separate try block, so these four pictures still load when one of the earlier ones is
      // missing.
      try {
          
          images[14] = Image.createImage("/change.png");
          images[15] = Image.createImage("/blood.png");
          images[16] = Image.createImage("/apple.png");
          images[17] = Image.createImage("/banana.png");
      } catch (Exception e) {
          

      }

    // The layers are built only after the pictures they slice are loaded, since each TiledLayer
    // takes its picture in its constructor.
    gameLayers = new LayerManager();
    buildGameLayer();
    gameLayers.append(gameLayer);

    menuLayers = new LayerManager();
    buildMenuLayer();
    menuLayers.append(menuLayer);

    alternateLayers = new LayerManager();
    buildAltLayer();
    alternateLayers.append(alternateLayer);

    // Each sprite cuts its picture into frames of the given size. The cat's frame 2 is the
    // throwing pose that run checks before moving the hammer.
    cat = new Sprite(images[0], 72, 72);
    mouse = new Sprite(images[1], 30, 30);
    hammer = new Sprite(images[2], 25, 25);
    apple = new Sprite(images[16], 15, 15);
    banana = new Sprite(images[17], 15, 15);

    // Opening with create set to true makes each store exist from first launch, so later reads and
    // writes find it.
    openEasyStore();
    openHardStore();
    openMediumStore();

    Thread thread = new Thread(this);
    thread.start();
  }

  /**
   * Endless game loop. Each pass draws the screen for the current state, flushes it, advances the
   * water-tile animation and sleeps 10 ms. Key callbacks change state between passes, so a new
   * screen appears on the pass after the key.
   */
  public final void run()
  {
    while (true)
    {
        // Called on every pass, so full-screen mode is always applied before anything is drawn.
        setFullScreenMode(true);
      switch (state)
      {
        case 0:
          // Each pass draws one splash picture centred on white and sleeps one second. After three
          // passes, splashStep reaches 3 and the sound prompt follows.
          if (splashStep < 3)
          {
              Graphics g = getGraphics();
            int index = splashStep;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(splashImages[index], (getWidth() - splashImages[index].getWidth()) / 2, (getHeight() - splashImages[index].getHeight()) / 2,
              0);
            flushGraphics();
            splashStep = splashStep + 1;
            try
            {
              Thread.sleep(1000);
            }
            catch (Exception exception) { }
            break;
          }
          state = 1;
          break;
        // The sound prompt. In keyPressed, confirming enables music and declining disables it;
        // both lead to the main menu.
        case 1:
          drawMessage(getGraphics(), "SOUND", "Sound Enable?", 1, 1);
          break;

        // Main menu. Items are drawn 20 px apart starting at y 110, so the six rows sit at
        // 110..210, the same values mainMenuY takes.
        case 2:
          Graphics g3 = getGraphics();
          int ypos = 110;
          g3.drawImage(images[4], 0, 0, 0);
          g3.setColor(0, 0, 255);
          g3.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
          g3.drawString("MOUSE&CAT", getWidth() >> 1, 30, Graphics.HCENTER | Graphics.TOP);
          g3.setColor(255, 0, 0);
          Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
          g3.setFont(font);
          for (int ss = 0; ss <= 5; ss++)
          {
            mainMenuWidths[ss] = font.stringWidth(mainMenuItems[ss]);
            g3.drawString(mainMenuItems[ss], (getWidth() - mainMenuWidths[ss]) / 2, ypos, Graphics.LEFT | Graphics.TOP);
            ypos += 20;
            // Centres the markers on the first item. For a 240 px screen and an item 48 px wide,
            // the left marker sits at 96 minus its own width and the right marker at 144.
            if (mainMenuDirty)
            {
              arrowX = (getWidth() - mainMenuWidths[0]) / 2 - images[7].getWidth();
              rightArrowX = (getWidth() - mainMenuWidths[0]) / 2 + mainMenuWidths[0];
              mainMenuDirty = false;
            }
            g3.drawImage(images[7], arrowX, mainMenuY, 0);
            g3.drawImage(images[6], rightArrowX, mainMenuY, 0);
          }
          drawSoftKeys(g3, 1, 0, 0, 0, 0);
          flushGraphics();
          break;
        // Mode menu with three rows at y 120, 145 and 170, matching the modeY values.
        case 3:
          Graphics g6 = getGraphics();
          int yp = 120;
          g6.drawImage(images[4], 0, 0, 0);
          g6.setColor(0, 0, 255);
          g6.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
          g6.drawString("SELECT MODE", getWidth() >> 1, 30, Graphics.HCENTER | Graphics.TOP);
          g6.setColor(255, 0, 0);
          Font fmd = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
          g6.setFont(fmd);
          for (int i = 0; i <= 2; i++)
          {
            g6.drawString(modeItems[i], getWidth() >> 1, yp, Graphics.HCENTER | Graphics.TOP);
            yp += 25;
            modeWidths[i] = fmd.stringWidth(modeItems[i]);
          }
          if (modeDirty)
          {
            arrowX = (getWidth() - modeWidths[0]) / 2 - images[7].getWidth();
            rightArrowX = (getWidth() - modeWidths[0]) / 2 + modeWidths[0];
            modeDirty = false;
          }
          g6.drawImage(images[7], arrowX, modeY, 0);
          g6.drawImage(images[6], rightArrowX, modeY, 0);
          drawSoftKeys(g6, 1, 0, 1, 0, 0);
          flushGraphics();
          break;
        // Easy play. The cat stays at the left middle and the hammer flies along the same row. The
        // menu layer is the background here.
        case 4:
          previousState = state;
          Graphics gs = getGraphics();
          menuLayers.paint(gs, 0, 0);
          drawScore(getGraphics(), scoreEasy);
          drawMouse(getGraphics());
          Graphics gs2 = getGraphics();

          cat.setRefPixelPosition(0, getHeight() >> 1);
          cat.paint(gs2);
          drawLives(getGraphics());
          drawSoftKeys(getGraphics(), 0, 0, 0, 0, 1);
          Graphics g2 = getGraphics();
          hammer.setRefPixelPosition(hammerX, getHeight() >> 1);
          // The hammer moves and is painted only while thrown and while the cat shows frame 2,
          // which the throw key sets.
          if ((hammerThrown) && (cat.getFrame() == 2))
          {
            hammerX += 3;
            hammer.nextFrame();
            hammer.paint(g2);
          }
          // A hammer leaving the right edge counts as a miss: it returns to rest, one life is lost
          // and lifeLimit shrinks by 20 to match drawLives.
          if (hammerX >= getWidth())
          {
            hammerX = 50;
            lives--;
            lifeLimit -= 20;
            cat.setFrame(0);
            hammerThrown = false;
          }
          // Pixel-level test between the hammer and the mouse at their last set positions. A hit
          // adds 10 points and switches to the overlay state 14, which resets the hammer and
          // returns here.
          if (hammer.collidesWith(mouse, true))
          {
            if (vibrateOn)
            {
              midlet.display.vibrate(30);
            }
            if (soundOn)
            {
              System.out.println("isSound1111111111111111111111111=="+soundOn);
              midiPlayer.playTrack(0, 1);
            }
            scoreEasy += 10;
            if ((state == 4) || (state == 5) || (state == 6))
            {
              previousState = state;
              state = 14;
            }
          }

          flushGraphics();
          break;

        // Medium play. The cat moves on laneY under key control, and the apple and banana move in
        // from the right.
        case 5:
          previousState = state;
          // Cleared on every frame of medium play, so the medium unlock prompt in state 14 cannot
          // appear again once this mode has been entered.
          mediumUnlockPending = false;
          Graphics gs1 = getGraphics();
          gameLayers.paint(gs1, 0, 0);
          drawMouse(gs1);
          
          cat.setRefPixelPosition(-5, laneY);
          cat.paint(gs1);
          drawLives(gs1);
          drawScore(getGraphics(), scoreMedium);
          drawApple(getGraphics());
          drawBanana(getGraphics());
          drawSoftKeys(getGraphics(), 0, 0, 0, 0, 1);
          Graphics g5 = getGraphics();
          hammer.setRefPixelPosition(hammerX, laneY);
          if ((hammerThrown) && (cat.getFrame() == 2))
          {
            hammerX += 3;
            hammer.nextFrame();
            hammer.paint(g5);
          }
          if (hammerX >= getWidth())
          {
            hammerX = 50;
            hammerThrown = false;
            lives--;
            lifeLimit -= 20;
            cat.setFrame(0);
          }
          if (hammer.collidesWith(mouse, true))
          {
            if (vibrateOn)
            {
              midlet.display.vibrate(30);
            }
            if (soundOn)
            {
              midiPlayer.playTrack(0, 1);
            }
            scoreMedium += 10;
            if ((state == 4) || (state == 5) || (state == 6))
            {
              previousState = state;
              state = 14;
          }
          }
          flushGraphics();
          break;
        // Hard play. The cat moves 2 px per frame by itself between rows 30 and 200 and reverses
        // at each end, so a full sweep takes 85 frames. The hammer is re-placed at catY every
        // frame, so it follows the cat vertically while in flight.
        case 6:
          previousState = state;
          Graphics g7 = getGraphics();
          alternateLayers.paint(g7, 0, 0);
          drawMouse(g7);
          cat.setRefPixelPosition(-5, catY);
          cat.paint(g7);
          if (catGoingUp)
          {
            catY -= 2;
            if (catY <= 30)
            {
              catGoingUp = false;
            }
          }
          if (!catGoingUp)
          {
            catY += 2;
            if (catY >= 200)
            {
              catGoingUp = true;
            }
          }
          drawLives(g7);
          drawScore(getGraphics(), scoreHard);
          drawApple(getGraphics());
          drawBanana(getGraphics());
          drawSoftKeys(getGraphics(), 0, 0, 0, 0, 1);
          Graphics g4 = getGraphics();
          hammer.setRefPixelPosition(hammerX, catY);
          if ((hammerThrown) && (cat.getFrame() == 2))
          {
            hammerX += 2;
            hammer.nextFrame();
            hammer.paint(g4);
          }
          if (hammerX >= getWidth())
          {
            hammerX = 50;
            hammerThrown = false;
            lives--;
            lifeLimit -= 20;
            cat.setFrame(0);
          }
          // On a hit, hard mode puts the hammer and cat back at rest here before the overlay,
          // which does the same again.
          if (hammer.collidesWith(mouse, true))
          {
            if (vibrateOn)
            {
              midlet.display.vibrate(30);
            }
            if (soundOn)
            {
              midiPlayer.playTrack(0, 1);
            }
            hammerX = 50;
            hammerThrown = false;
            cat.setFrame(0);
            scoreHard += 10;
            if ((state == 4) || (state == 5) || (state == 6))
            {
              previousState = state;
              state = 14;
            }
          }
          flushGraphics();
          break;
        // High-score screen. Each store is loaded and the first entry of its sorted array, the
        // best score, is shown. Clearing a reset flag right after its load means the next load
        // shows real stored values again.
        case 7:
          Graphics g12 = getGraphics();
          g12.drawImage(images[4], 0, 0, 0);
          g12.setColor(0, 0, 255);
          g12.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
          g12.drawString("HIGH SCORES", getWidth() >> 1, 30, Graphics.HCENTER | Graphics.TOP);
          g12.setColor(0);
          g12.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
          g12.drawString("Easy Mode", getWidth() >> 1, 100, Graphics.HCENTER | Graphics.TOP);
          g12.setColor(255, 0, 0);
          loadEasyScores();
          g12.drawString(easyScoreTexts[0], getWidth() >> 1, 120, Graphics.HCENTER | Graphics.TOP);
          easyReset = false;
          g12.setColor(0);
          g12.drawString("Medium Mode", getWidth() >> 1, 140, Graphics.HCENTER | Graphics.TOP);
          g12.setColor(255, 0, 0);
          loadMediumScores();
          g12.drawString(mediumScoreTexts[0], getWidth() >> 1, 160, Graphics.HCENTER | Graphics.TOP);
          mediumReset = false;
          g12.setColor(0);
          g12.drawString("Hard Mode", getWidth() >> 1, 180, Graphics.HCENTER | Graphics.TOP);
          g12.setColor(255, 0, 0);
          loadHardScores();
          g12.drawString(hardScoreTexts[0], getWidth() >> 1, 200, Graphics.HCENTER | Graphics.TOP);
          hardReset = false;
          drawSoftKeys(g12, 0, 0, 1, 0, 0);
          flushGraphics();
          break;
        // Options screen. Rows sit at y 150, 175 and 200, matching optionsY. While sound is off,
        // playback is stopped on every pass the screen is drawn.
        case 8:
          Graphics g13 = getGraphics();
          g13.drawImage(images[4], 0, 0, 0);
          g13.setColor(0, 0, 255);
          g13.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
          g13.drawString("OPTIONS", getWidth() >> 1, 30, Graphics.HCENTER | Graphics.TOP);
          g13.setColor(255, 0, 0);
          Font fx = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
          g13.setFont(fx);
          vibrationLabelWidth = fx.stringWidth(vibrationLabels[0]);
          soundLabelWidth = fx.stringWidth(soundLabels[0]);
          resetLabelWidth = fx.stringWidth(resetLabel);
          if (!soundOn)
          {
            g13.drawString(soundLabels[0], getWidth() >> 1, 150, Graphics.HCENTER | Graphics.TOP);
            midiPlayer.stopPlayback();
          }
          else if (soundOn)
          {
            g13.drawString(soundLabels[1], getWidth() >> 1, 150, Graphics.HCENTER | Graphics.TOP);
          }
          if (!vibrateOn)
          {
            g13.drawString(vibrationLabels[0], getWidth() >> 1, 175, Graphics.HCENTER | Graphics.TOP);
          }
          else if (vibrateOn)
          {
            g13.drawString(vibrationLabels[1], getWidth() >> 1, 175, Graphics.HCENTER | Graphics.TOP);
          }
          g13.drawString(resetLabel, getWidth() >> 1, 200, Graphics.HCENTER | Graphics.TOP);

          // The markers start around the sound row, using the label width just measured.
          if (optionsDirty)
          {
            arrowX = (getWidth() - soundLabelWidth) / 2 - images[7].getWidth();
            rightArrowX = (getWidth() - soundLabelWidth) / 2 + soundLabelWidth;
            optionsDirty = false;
          }
          g13.drawImage(images[7], arrowX, optionsY, 0);
          g13.drawImage(images[6], rightArrowX, optionsY, 0);
          // On the RESET row, a different set of soft-key pictures is drawn.
          if (optionsSelectable)
          {
            drawSoftKeys(g13, 0, 0, 1, 1, 0);
          }
          else
          {
            drawSoftKeys(g13, 1, 0, 1, 0, 0);
            flushGraphics();
          }
          flushGraphics();
          break;
        case 9:

          drawHelp(getGraphics());
          break;
        // Medium-unlocked prompt. Accepting saves the easy score and enters medium play; declining
        // goes back to easy play.
        case 10:

          drawMessage(getGraphics(), "Congratulation!!!", "Medium Mode Is Unlocked", "Go To Medium Mode?", "", 1, 1);
          break;
        case 11:
          drawMessage(getGraphics(), "QUIT", "Do You Want To Quit?", 1, 1);
          break;
         case 12:
          drawPauseMenu(getGraphics());
          break;
         case 13:
          drawMessage(getGraphics(), "GAME OVER", "Do You Want To Continue?", 1, 1);
          break;
         case 14:
          // mouse was hit: show the blood mark for a while, then resume or offer the next mode
          Graphics g30 = getGraphics();
          // The blood picture is drawn at the mouse's top-left corner. The other drawing from the
          // last play frame is not cleared, so it shows on top of that frame.
          g30.drawImage(images[15], mouseX, mouseY, 0);
          cat.setFrame(0);
          hammerThrown = false;
          mouse.setFrame(7);
          hammerX = 50;
          // overlayTimer counts passes of this state. On pass 101 the mouse goes back to the top,
          // the timer resets and the game either returns to play or offers an unlock.
          if(overlayActive)
          {
              overlayTimer++;

              if(overlayTimer >100)
              {
                  mouseY = 10;
                  // Equality means only the hit that brings the easy score to exactly 100 (the
                  // tenth hit) offers medium. The hard offer works the same way with the medium
                  // score.
                  if((scoreEasy == 100) && mediumUnlockPending)
                  {

                      state = 10;
                     System.out.println("isSound==222222222222222222222222=="+soundOn);
                  }
                  else if(hardUnlockPending && (scoreMedium ==100))
                  {
                        state = 19;
                  }
                  else
                  {
                  state = previousState;
                  }
                  overlayTimer = 0;
              }
          }
          flushGraphics();
          break;
      case 15:

            drawMessage(getGraphics(), "", "Do You Confirm?", 1, 1);
            break;

        // Shown after hideNotify. Pressing any key returns to previousState.
        case 16:

            drawMessage(getGraphics(), "", "Press Any Key To Continue.", 0, 0);
            break;
        case 17:
                  
            drawMessage(getGraphics(), "RESET", "Do You Want Reset The Score?", 1, 1);
            break;
        // Static credits screen. The back key in keyPressed returns to the main menu.
        case 18:
            Graphics g10 = getGraphics();
            g10.drawImage(images[4], 0, 0, 0);
            g10.setColor(0, 0, 255);
            g10.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
            g10.drawString("ABOUT", getWidth() >> 1, 30, Graphics.HCENTER | Graphics.TOP);
            g10.setColor(255, 0, 0);
            g10.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
            g10.drawString("Version: 0.0.1", getWidth() >> 1, 90, Graphics.HCENTER | Graphics.TOP);
            g10.setColor(0);
            g10.drawString("Credits", getWidth() >> 1, 110, Graphics.HCENTER | Graphics.TOP);
            g10.drawString("---------", getWidth() >> 1, 120, Graphics.HCENTER | Graphics.TOP);
            g10.drawString("Game Designer", getWidth() >> 1, 140, Graphics.HCENTER | Graphics.TOP);
            g10.drawString("&", getWidth() >> 1, 150, Graphics.HCENTER | Graphics.TOP);
            g10.drawString("Developer", getWidth() >> 1, 170, Graphics.HCENTER | Graphics.TOP);
            g10.setColor(255, 0, 0);
            g10.drawString("Alex Sample", getWidth() >> 1, 190, Graphics.HCENTER | Graphics.TOP);
            g10.drawString("alex.sample@mail.example", getWidth() >> 1, 210, Graphics.HCENTER | Graphics.TOP);


            drawSoftKeys(g10, 0, 0, 0, 0, 1);
            flushGraphics();
            break;
        case 19:
            drawMessage(getGraphics(), "Congratulation!!!", "Hard Mode Is Unlocked", "Go To Hard Mode?", "", 1, 1);
      break;
      case 20:
            // Lock notices for a mode whose required score has not been stored yet. Confirming
            // goes back to the mode menu.
            drawMessage(getGraphics(), "This Mode Is Locked.", "Medium Mode Will Not Be", "Unlocked Unless You Score", "100 In Easy Mode.", 1,0);
      break;
      case 21:
            drawMessage(getGraphics(), "This Mode Is Locked.", "Hard Mode Will Not Be", "Unlocked Unless You Score", "100 In Medium Mode.", 1,0);
      break;
      default:
      break;
    }
    // Post-increment shows tile 7 while gameFrame goes from 0 to 1, then tile 8 while it goes to
    // 2, where it resets. The animation therefore switches every pass on both layers.
    gameLayer.setAnimatedTile(animatedTile, 7 + gameFrame++);
    if (gameFrame == 2)
    {
      gameFrame = 0;
    }
    alternateLayer.setAnimatedTile(animatedTile, 7 + altFrame++);
    if (altFrame == 2)
    {
      altFrame = 0;
    }
    // Paces the loop. Without the sleep, movement speed would depend only on how fast drawing
    // runs.
    try
    {
      Thread.sleep(10);
    }
    catch (Exception exception2)
    {
    }
  }
  }
  /**
   * Draws the score in small white text 80 px from the right edge at the top.
   */
  private void drawScore(Graphics g, int score)
  {
    g.setColor(255, 255, 255);
    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.drawString("Score: " + score, getWidth() - 80, 0, 0);
  }

  /**
   * Draws lives + 1 icons 20 px apart, advancing lifeX, then wraps lifeX back once it passes
   * lifeLimit. With 4 lives and a limit of 85, five icons move lifeX from 5 to 105, which resets
   * it. With 3 lives and a limit of 65, four icons end at 85, which also resets. It also triggers
   * game over.
   */
  private void drawLives(Graphics g)
  {
    for (int i = 0; i <= lives; i++)
    {
      g.drawImage(lifeImages[i], lifeX, 5, 0);
      lifeX += 20;
    }
    if (lifeX > lifeLimit)
    {
      lifeX = 5;
    }
    // The move to game over happens only from a play state, so a negative life count cannot pull
    // any other screen into state 13.
    if (lives<0 && (state == 4 || state == 5 || state == 6))
    {
        previousState = state;
        state = 13;
        
    }
  }

  /**
   * Moves the mouse down by a random 0..9 px per call, cycling frames 0..3, or up by a random
   * 0..14 px, cycling frames 4..6. It turns at y 280 and y 10. The sprite is positioned before the
   * step, so both drawing and collisions in run use the position from before this call's move.
   */
  private void drawMouse(Graphics g)
  {
    mouse.setRefPixelPosition(mouseX, mouseY);
    if (mouseGoingDown)
    {
      randomStep = random.nextInt(10);
      mouseY += randomStep;
      mouse.nextFrame();
      if (mouse.getFrame() == 4)
      {
        mouse.setFrame(0);
      }
      mouse.paint(g);
      if (mouseY >= 280)
      {
        mouseGoingDown = false;
        mouse.setFrame(4);
      }
    }
    else if (!mouseGoingDown)
    {
      randomStep = random.nextInt(15);
      mouseY -= randomStep;
      mouse.nextFrame();
      if (mouse.getFrame() == 7)
      {
        mouse.setFrame(4);
      }
      mouse.paint(g);
    }
    // Checked after either branch, so an upward step that goes below 10 immediately starts the
    // next descent from frame 0.
    if (mouseY < 10)
    {
      mouseGoingDown = true;
      mouse.setFrame(0);
    }
  }

  /**
   * Builds an 8 × 11 grid of 30 px cells from background.png. The flat table has 88 entries,
   * filled row by row, so it fills the grid exactly.
   */
  private void buildMenuLayer()
  {
    menuLayer = new TiledLayer(8,11, images[3], 30, 30);
    int[] tiles = {7, 8, 7, 8, 7, 8, 11, 8,
                   7, 8, 7, 8, 7, 8, 12, 8,
                   7, 8, 7, 8, 7, 8, 12, 8,
                   7, 8, 7, 8, 7, 8, 12, 8,
                   7, 8, 7, 8, 7, 8, 12, 8,
                   7, 8, 7, 8, 7, 8, 12, 8,
                   7, 8, 7, 8, 7, 8, 12, 8,
                   4, 4, 4, 4, 4, 4, 12, 4, 
                  10,10,10,10,10,10,
                   12, 10,1,2,2,2,2,2,12,3,6,6,6,6,6,6,5,6};
    for ( int i=0; i < tiles.length; i++ )
     {
         // Converts the flat index into a cell: index 19 gives column 3 and row 2.
         int x = i % 8;
         int y = (i-x)/8;
         menuLayer.setCell( x, y, tiles[i] );
     }
    menuLayer.setPosition(0, 0);
  }

  // the banana starts at the mouse's height once the apple reaches mid-screen
  private void drawBanana(Graphics g)
  {
    if (bananaStart)
    {
      bananaY = mouseY;
      bananaStart = false;
    }
    // The banana moves 1 px left per frame only after drawApple has launched it; otherwise it
    // stays parked.
    if (bananaMoving)
    {
      banana.setRefPixelPosition(bananaX, bananaY);
      bananaX -= 1;
      banana.nextFrame();
      banana.paint(g);
    }
    // Reaching the left edge parks it back at the mouse column until the apple launches it again.
    if (bananaX <= 0)
    {
      bananaX = mouseX;
      bananaStart = false;
      bananaMoving = false;
    }
    // Hitting the banana with the hammer parks both and resets the cat pose. The score does not
    // change.
    if (hammer.collidesWith(banana, true))
    {
      if (vibrateOn)
      {
        midlet.display.vibrate(30);
      }
      bananaX = mouseX;
      hammerX = 50;
      cat.setFrame(0);
      bananaStart = false;
      bananaMoving = false;
    }
  }

  /**
   * The apple always moves 1 px left per frame in medium and hard play, taking the mouse's y as
   * its row whenever it restarts. It launches the banana, costs a life when it touches the cat,
   * and is knocked back by the hammer.
   */
  private void drawApple(Graphics g)
  {
    if (appleStart)
    {
      appleY = mouseY;
      appleStart = false;
    }
    apple.setRefPixelPosition(appleX, appleY);
    appleX -= 1;
    apple.nextFrame();
    apple.paint(g);
    if (appleX <= 0)
    {
      appleX = getWidth() - 60;
      appleStart = true;
    }
    // Because appleX drops by exactly 1 each frame, this equality is reached once per trip. On a
    // 240 px screen the apple starts at 180 and launches the banana 60 frames later, at x 120.
    if (appleX == getWidth()/2)
    {
      bananaMoving = true;
      bananaStart = true;
    }
    // Touching the cat costs a life and lowers lifeLimit by 20, like a missed throw.
    if (cat.collidesWith(apple, true))
    {
      if (vibrateOn)
      {
        midlet.display.vibrate(30);
      }
      appleX = getWidth() - 60;
      hammerX = 50;
      cat.setFrame(0);
      appleStart = true;
      lives--;
      lifeLimit -= 20;
    }
    // A hammer hit removes the apple and resets the throw without any score change.
    if (hammer.collidesWith(apple, true))
    {
      if (vibrateOn)
      {
        midlet.display.vibrate(30);
      }
      appleX = getWidth() - 60;
      hammerX = 50;
      cat.setFrame(0);
      appleStart = true;
    }
  }

  /**
   * Builds the medium-mode background from background1.png as an 8 × 11 grid of 30 px cells. It
   * then replaces columns 2..5 and column 7 in rows 2..8 with one animated tile, which run toggles
   * between tiles 7 and 8.
   */
  private void buildGameLayer()
  {
    gameLayer = new TiledLayer(8,11, images[12], 30, 30);
    int[][] tiles =
    {
      { 4, 4, 4, 4, 4, 4, 11, 4},
      { 3, 3, 10, 10, 10, 10, 12, 10},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 4, 4, 4, 4, 4, 4, 12, 4},
      { 10, 10, 10, 10, 10, 10,5, 10}
    };
    for (int row = 0; row < tiles.length; row++)
    {
      for (int col = 0; col < tiles[0].length; col++)
      {
        gameLayer.setCell(col, row, tiles[row][col]);
      }
    }
    gameLayer.setPosition(0, 0);
    // The new animated tile starts by showing static tile 7, so the layer looks right before run
    // first updates it.
    animatedTile = gameLayer.createAnimatedTile(7);
    for (int col = 2; col <= 5; col++)
    {
      for (int row = 2; row <= 8; row++)
      {
        gameLayer.setCell(col, row, animatedTile);
      }
      for (int row = 2; row <= 8; row++)
      {
        gameLayer.setCell(7, row, animatedTile);
      }
    }
  }

  /**
   * Same grid and animated cells as the medium layer, built on a separate TiledLayer so the
   * hard-mode manager owns its own copy.
   */
  private void buildAltLayer()
  {
    alternateLayer = new TiledLayer(8,11, images[12], 30, 30);
    int[][] tiles =
    {
      { 4, 4, 4, 4, 4, 4, 11, 4},
      { 3, 3, 10, 10, 10, 10, 12, 10},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 1, 1, 7, 8, 7, 8, 12, 8},
      { 4, 4, 4, 4, 4, 4, 12, 4},
      { 10, 10, 10, 10, 10, 10, 5,10}
    };
    for (int row = 0; row < tiles.length; row++)
    {
      for (int col = 0; col < tiles[0].length; col++)
      {
        alternateLayer.setCell(col, row, tiles[row][col]);
      }
    }
    alternateLayer.setPosition(0, 0);
    animatedTile = alternateLayer.createAnimatedTile(7);
    for (int col = 2; col <= 5; col++)
    {
      for (int row = 2; row <= 8; row++)
      {
        alternateLayer.setCell(col, row, animatedTile);
      }
      for (int row = 2; row <= 8; row++)
      {
        alternateLayer.setCell(7, row, animatedTile);
      }
    }
  }

  /**
   * Cuts source at every occurrence of separator and keeps empty pieces. The remainder after the
   * last separator is always added, so the result has at least one element: "a;;b" gives "a", "",
   * "b", and a trailing ';' gives a trailing empty string.
   */
  private static String[] split(String source, String separator)
  {
    Vector vector = new Vector();
    for (int pos = source.indexOf(separator); pos >= 0; source = source.substring(pos + separator.length()), pos = source.indexOf(separator))
    {
      vector.addElement(source.substring(0, pos));
    }
    vector.addElement(source);
    String ret[] = new String[vector.size()];
    if (vector.size() > 0)
    {
      for (int pos = 0; pos < vector.size(); pos++)
      {
        ret[pos] = (String) vector.elementAt(pos);
      }
    }
    return ret;
  }

  private void drawHelp(Graphics g)
  {
    g.drawImage(images[4], 0, 0, 0);
    if (showDownArrow)
    {
      g.drawImage(images[9], getWidth() >> 1, 260, Graphics.HCENTER | Graphics.TOP);
    }
    if(showUpArrow)
    {
      g.drawImage(images[8], getWidth() >> 1, 80, Graphics.HCENTER | Graphics.TOP);
    }
    g.setColor(0, 0, 255);
    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
    g.drawString("HELP", getWidth() >> 1, 30, Graphics.HCENTER | Graphics.TOP);
    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    g.setColor(0);
    // Half the screen height is used for text at 20 px per line, which bounds how far the down key
    // may scroll.
    helpPerPage = getHeight()/2/20;
    if (helpLineCount <= helpPerPage)
    {
      helpFirst = helpScroll;
      helpEnd = helpLineCount + helpScroll;
    }
    else
    {
      helpFirst = helpScroll;
      helpEnd = helpPerPage + helpScroll;
    }
    for ( int i = helpFirst; i < helpEnd; i++ )
    {
      g.drawString( helpLines[i], getWidth() >> 1, (i-helpScroll)*20+100, Graphics.HCENTER | Graphics.TOP );
    }
    drawSoftKeys(g, 0, 0, 1, 0, 0);
    flushGraphics();
  }

  /**
   * Pause menu with rows at y 120, 145, 170 and 195, the values pauseY takes. Widths are measured
   * here for marker placement by the key handlers.
   */
  private void drawPauseMenu(Graphics g)
  {
    int ypos = 120;
    g.drawImage(images[4], 0, 0, 0);
    g.setColor(0, 0, 255);
    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    g.drawString("PAUSE MENU", getWidth() >> 1, 30, Graphics.HCENTER | Graphics.TOP);
    g.setColor(255, 0, 0);
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    g.setFont(font);
    for (int sd = 0; sd <= 3; sd++)
    {
      g.drawString(pauseItems[sd], getWidth() >> 1, ypos, Graphics.HCENTER | Graphics.TOP);
      ypos += 25;
      pauseWidths[sd] = font.stringWidth(pauseItems[sd]);
    }
    if (pauseDirty)
    {
      arrowX = (getWidth() - pauseWidths[0]) / 2 - images[7].getWidth();
      rightArrowX = (getWidth() - pauseWidths[0]) / 2 + pauseWidths[0];
      pauseDirty = false;
    }
    g.drawImage(images[7], arrowX, pauseY, 0);
    g.drawImage(images[6], rightArrowX, pauseY, 0);
    drawSoftKeys(g, 1, 0, 0, 0, 0);
    flushGraphics();
  }

  /**
   * One-line prompt: large header at the top and the text starting at mid-height. Only the first
   * two soft-key pictures can be shown.
   */
  private void drawMessage(Graphics g, String header,String text, int softkey1, int softkey2)
  {
    g.drawImage(images[4], 0, 0, 0);
    g.setColor(0, 0, 255);
    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE));
    g.drawString(header, getWidth() >> 1, 30, Graphics.HCENTER | Graphics.TOP);
    g.setColor(0);
    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.drawString(text, getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.TOP);
    drawSoftKeys(g, softkey1, softkey2, 0, 0, 0);
    flushGraphics();
  }

  /**
   * Four-line prompt placed at mid-height offsets of -10, +10, +30 and +50 px, all in the small
   * font.
   */
  private void drawMessage(Graphics g, String header,String text1,String text2,String text3, int softkey1, int softkey2)
  {
    g.drawImage(images[4], 0, 0, 0);
    g.setColor(0);
    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
    g.drawString(header, getWidth() >> 1, (getHeight() >> 1)-10, Graphics.HCENTER | Graphics.TOP);
    g.drawString(text1, getWidth() >> 1, (getHeight() >> 1)+10, Graphics.HCENTER | Graphics.TOP);
    g.drawString(text2, getWidth() >> 1, (getHeight() >> 1)+30, Graphics.HCENTER | Graphics.TOP);
    g.drawString(text3, getWidth() >> 1, (getHeight() >> 1)+50, Graphics.HCENTER | Graphics.TOP);

    drawSoftKeys(g, 1, softkey2, 0, 0, 0);
    flushGraphics();
  }
   
  /**
   * Draws one picture in a bottom corner for each flag equal to 1. Each picture sets its own clip
   * and leaves it in place, so callers draw the soft keys last, or pass a fresh Graphics from
   * getGraphics, which returns a new object on each call.
   */
  private void drawSoftKeys(Graphics g, int leftSoftKey, int rightSoftKey, int centerSoftKey, int changeSoftKey, int pauseSoftKey)
  {
      if(leftSoftKey == 1)
        {
            g.setClip(0, getHeight() - 32, 50, 30);
            g.drawImage(images[5], 0, getHeight() - 32, 0);
        }
              if(rightSoftKey == 1)
        {
            g.setClip(getWidth() - 50, getHeight() - 32, 50, 30);
              g.drawImage(images[11], getWidth() - 50, getHeight() - 30, 0);
        }
               if(centerSoftKey == 1)
        {
            g.setClip(getWidth() - 50, getHeight() - 32, 50, 30);
            g.drawImage(images[5],getWidth()-100,getHeight() - 32,0);
        }
                if(changeSoftKey == 1)
        {
            g.setClip(0, getHeight() - 32, 50, 30);
            g.drawImage(images[14],0,getHeight() - 32,0);
        }
                 if(pauseSoftKey == 1)
        {
            g.setClip(getWidth() - 50, getHeight() - 32, 50, 30);
              g.drawImage(images[10], getWidth() - 30, getHeight()-20, 0);
        }
         
    }


  /**
   * Each key-code group switches on the current state. The -6 group and the -5 / KEY_NUM5 group
   * perform the same menu actions, and the second one also throws the hammer in play, so any
   * change to a menu action has to be made in both places.
   */
  protected final void keyPressed(int keyCode)
  {
    switch (keyCode)
    {
      // any other key only dismisses the "press any key" screen
      case -37:
      case -36:
      case -26:
      case -22:
      case -21:
      case -20:
      case -14:
      case -13:
      case -11:
      case -8:
      case KEY_POUND:
      case KEY_STAR:
      case KEY_NUM0:
      case KEY_NUM1:
      case KEY_NUM3:
      case KEY_NUM7:
      case KEY_NUM9:
      case 58:
      case 59:
        if(state == 16)
        {
            if(soundOn)
            {
                midiPlayer.playTrack(1,-1);
            }
            state = previousState;
        }
        break;
      // Confirm group. It applies the selected item of whichever menu or prompt is showing.
      case -6:
        switch (state)
        {
          case 1:
            midiPlayer.playTrack(1, -1);
            soundOn = true;
            mainMenuDirty = true;
            mainMenuY = 110;
            state = 2;
            break;
          case 2:
            // The selected item is identified by the marker's y value, which must match the row
            // where run drew that item.
            switch (mainMenuY)
            {
              case 110:
                modeDirty = true;
                modeY = 120;
                state = 3;
                break;
              case 130:
                state = 7;
                break;
              case 150:
                optionsFromPause = false;
                optionsDirty = true;
                optionsY = 150;
                state = 8;
                break;
              case 170:
                state = 18;
                break;
              case 190:
                helpFromPause = false;
                state = 9;
                break;
              case 210:
                state = 11;
                break;
            }
            break;
          case 3:
            // Medium and hard are entered only when loadEasyScores or loadMediumScores finds a
            // best stored score of at least 100; otherwise a lock notice is shown. Entering a mode
            // resets lives and that mode's score and stops the music.
            switch (modeY)
            {
              case 120:
                lives = 4;
                scoreEasy = 0;
                midiPlayer.stopPlayback();
                state = 4;
                break;
              case 145:
                loadEasyScores();
                if(easyScores[0] >= 100)
                {
                    midiPlayer.stopPlayback();
                    lives = 4;
                    scoreMedium = 0;
                    state = 5;
                }
                else
                {
                    state = 20;
                }
                break;
              case 170:
                loadMediumScores();
                if(mediumScores[0] >= 100)
                {
                    midiPlayer.stopPlayback();
                    lives = 4;
                    scoreHard = 0;
                    state = 6;
                }
                else
                {
                    state = 21;
                }
                break;
            }
            break;
          case 8:
            switch (optionsY)
            {
              case 150:
                // Turning sound on from the main menu starts track 1 with a count of -1. From the
                // pause menu it plays track 0 with a count of 1 instead.
                soundOn = !soundOn;
                if(soundOn && !optionsFromPause)
                {
                midiPlayer.playTrack(1,-1);
                }
                if(soundOn && optionsFromPause)
                {
                    midiPlayer.playTrack(0,1);
                }
                break;
              case 175:
                vibrateOn = !vibrateOn;
                if(vibrateOn)
                {
                    midlet.display.vibrate(20);
                }
                break;
              case 200:
                  state = 17;
                  break;
            }
            break;
          case 10:
              // The easy score is stored before medium starts, so a later check of the best easy
              // score sees the 100 that triggered the prompt.
              writeEasyScore();

              state = 5;

              break;
          case 11:
              midlet.notifyDestroyed();
            midiPlayer.stopPlayback();
            break;
          case 12:
            switch (pauseY)
            {
              case 120:
               // Resume returns to the play state saved when the pause menu opened.
               midiPlayer.stopPlayback();
                state = previousState;
                break;

              case 145:
                optionsFromPause = true;
                optionsDirty = true;
                optionsY = 150;
                state = 8;
                break;
              case 170:
                helpFromPause = true;
                state = 9;
                break;
              case 195:
                state = 15;
                break;
            }
            break;
            case 13:

                // Continue after game over stores all three current scores, then resets lives,
                // positions and scores and restarts the mode that ended.
                writeEasyScore();
                writeMediumScore();
                writeHardScore();
                lives = 4;
                mouseY=10;
                appleX = getWidth() - 60;
                bananaX = getWidth() - 60;
                scoreEasy = 0;
                scoreMedium = 0;
                scoreHard = 0;
                state = previousState;


            break;
            case 15:
                // Leaving for the main menu puts the mouse, hammer and both sprite frames back to
                // their starting values before state 2 is drawn.
                mainMenuDirty = true;
                mainMenuY = 110;
                mouseX = getWidth() - 60;
                hammerX = 50;

                hammerThrown = false;
                cat.setFrame(0);
                mouse.setFrame(0);
                if(soundOn)
                {
                    midiPlayer.playTrack(1,-1);
                }
                state = 2;
           
            break;
          case 16:
            if(soundOn)
            {
                midiPlayer.playTrack(1,-1);
            }
            state = previousState;

            break;
          case 17:
            // Reset closes, deletes and reopens each store by the same names the open methods use,
            // so the names must match those methods exactly. An exception skips the remaining
            // stores, but the main menu is still shown.
            try
            {
                easyStore.closeRecordStore();
                if(RecordStore.listRecordStores() != null)
                {
                    RecordStore.deleteRecordStore("easy");
                easyReset = true;
                openEasyStore();
                }

                mediumStore.closeRecordStore();
                if(RecordStore.listRecordStores() != null)
                {
                    RecordStore.deleteRecordStore("medium");
                mediumReset = true;
                openMediumStore();
                }
                hardStore.closeRecordStore();
                if(RecordStore.listRecordStores() != null)
                {
                    RecordStore.deleteRecordStore("Hard");
                hardReset = true;
                openHardStore();

                }


              }catch(Exception e){}
              mainMenuDirty = true;
              mainMenuY = 110;
              state = 2;

           
            break;

        // Accepting the hard unlock stores the medium score first, so the mode menu's check of the
        // best medium score passes later.
        case 19:
           writeMediumScore();
           hardUnlockPending = false;
          state = 6;
          break;

        case 20:
          state = 3;
          break;
        case 21:
          state = 3;
          break;
        }
      break;

      // Back group. From the mode, high-score, quit and about screens it returns to the main menu;
      // in play it opens the pause menu. The other screens go back to where they were opened from.
      case -7:
        if((state == 3) || (state == 7) || (state == 11) || (state == 18) )
        {
                mainMenuDirty = true;
                mainMenuY = 110;
                state = 2;
        }
        else
        {
        switch (state)
        {
            
          case 1:
            midiPlayer.stopPlayback();
             mainMenuDirty = true;
              mainMenuY = 110;
          soundOn = false;
            state = 2;
          break;
          case 4:
              previousState = state;
            pauseDirty = true;
            pauseY = 120;
            state = 12;
            break;
          case 5:
            previousState = state;
            pauseDirty = true;
            pauseY = 120;
            state = 12;
            break;
          case 6:
            previousState = state;
            pauseDirty = true;
            pauseY = 120;
            state = 12;
            break;
          case 8:

              mainMenuDirty = true;
                          mainMenuY = 110;
            // Options and help go back to whichever menu opened them, as recorded by the FromPause
            // flags.
            if(optionsFromPause)
            {
                pauseDirty = true;
                pauseY = 120;
                state = 12;
            }
            else
            {
                mainMenuDirty = true;
                mainMenuY = 110;
                state = 2;
            }
            

            break;
          case 9:
            if(helpFromPause)
            {
                pauseDirty = true;
                pauseY = 120;
                state = 12;
            }
            else
            {
                mainMenuDirty = true;
                mainMenuY = 110;
                state = 2;
            }

            break;
          case 15:
            pauseDirty = true;
            pauseY = 120;
            state = 12;
            break;
          case 17:
            state = 8;
            break;
         
        }
        }
        // These checks run after the switch. Declining an unlock prompt returns to the mode just
        // played, and declining to continue after game over goes to the mode menu.
        if(state == 16)
        {
            if(soundOn)
            {
                midiPlayer.playTrack(1,-1);
            }
            state = previousState;
        }
        if(state ==10)
        {
            state = 4;
        }
        if(state ==19)
        {
            state = 5;
        }

        if(state == 13)
        {
          state = 3;
        }
        break;
      // Down group. It steps the selection of the visible menu by one row and wraps from the last
      // row to the first, then re-centres the markers using the item widths measured on the last
      // draw.
      case -2:
      case KEY_NUM8:
        switch (state)
        {
          
          case 2:
              if(mainMenuY >= 210)
              {
                  mainMenuY = 110;
                  arrowX = (getWidth() - mainMenuWidths[0]) / 2 - images[7].getWidth();
                  rightArrowX = (getWidth() - mainMenuWidths[0]) / 2 + mainMenuWidths[0];
              }
              else
              {
            // The item index is (mainMenuY - 110) / 20: moving from 150 to 170 centres the markers
            // on item 3.
            mainMenuY += 20;
            switch (mainMenuY)
            {
              
              case 110:
                arrowX = (getWidth() - mainMenuWidths[0]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - mainMenuWidths[0]) / 2 + mainMenuWidths[0];
                break;
              case 130:
                arrowX = (getWidth() - mainMenuWidths[1]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - mainMenuWidths[1]) / 2 + mainMenuWidths[1];
                break;
              case 150:
                arrowX = (getWidth() - mainMenuWidths[2]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - mainMenuWidths[2]) / 2 + mainMenuWidths[2];
                break;
              case 170:
                arrowX = (getWidth() - mainMenuWidths[3]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - mainMenuWidths[3]) / 2 + mainMenuWidths[3];
                break;
              case 190:
                arrowX = (getWidth() - mainMenuWidths[4]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - mainMenuWidths[4]) / 2 + mainMenuWidths[4];
                break;
              case 210:
                arrowX = (getWidth() - mainMenuWidths[5]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - mainMenuWidths[5]) / 2 + mainMenuWidths[5];
                break;
            }
            }
            break;
          case 3:
            if (modeY >= 170)
            {
              modeY = 120;
            }
            else
            {
              modeY += 25;
              arrowX = (getWidth() - modeWidths[0]) / 2 - images[7].getWidth();
              rightArrowX = (getWidth() - modeWidths[0]) / 2 + modeWidths[0];
              if (modeY == 145)
              {
                arrowX = (getWidth() - modeWidths[1]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - modeWidths[1]) / 2 + modeWidths[1];
              }
              if (modeY == 170)
              {
                arrowX = (getWidth() - modeWidths[2]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - modeWidths[2]) / 2 + modeWidths[2];
              }
            }
            break;
          case 5:
            // Medium mode moves the cat 3 px per press and wraps from past 200 back to 30.
            laneY += 3;
            if (laneY > 200)
            {
              laneY = 30;
            }
            break;
            
          case 8:
            if (optionsY >= 200)
            {
              optionsY = 150;
              optionsSelectable = true;
              arrowX = (getWidth() - soundLabelWidth) / 2 - images[7].getWidth();
              rightArrowX = (getWidth() - soundLabelWidth) / 2 + soundLabelWidth;
            }
            else
            {
            optionsY += 25;
            optionsSelectable = true;
            arrowX = (getWidth() - soundLabelWidth) / 2 - images[7].getWidth();
            rightArrowX = (getWidth() - soundLabelWidth) / 2 + soundLabelWidth;
              if (optionsY == 175)
              {
                optionsSelectable = true;
                arrowX = (getWidth() - vibrationLabelWidth) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - vibrationLabelWidth) / 2 + vibrationLabelWidth;
              }
              if (optionsY == 200)
              {
                optionsSelectable = false;
                arrowX = (getWidth() - resetLabelWidth) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - resetLabelWidth) / 2 + resetLabelWidth;
              }
            }
            break;
          case 9:
            // Scrolls one line while lines remain below the current page, and re-shows the up
            // arrow.
            if (helpScroll < helpLineCount-helpPerPage)
            {
                helpScroll++;
                showUpArrow = true;
            }
            if(helpScroll >11)
            {
                showDownArrow = false;
            }
            break;
            case 12:
            if (pauseY >= 195)
            {
              pauseY = 120;
              arrowX = (getWidth() - pauseWidths[0]) / 2 - images[7].getWidth();
              rightArrowX = (getWidth() - pauseWidths[0]) / 2 + pauseWidths[0];
            }
            else
            {
              pauseY += 25;
              arrowX = (getWidth() - pauseWidths[0]) / 2 - images[7].getWidth();
              rightArrowX = (getWidth() - pauseWidths[0]) / 2 + pauseWidths[0];
              if (pauseY == 145)
              {
                arrowX = (getWidth() - pauseWidths[1]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - pauseWidths[1]) / 2 + pauseWidths[1];
              }
              if (pauseY == 170)
              {
                arrowX = (getWidth() - pauseWidths[2]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - pauseWidths[2]) / 2 + pauseWidths[2];
              }
              if (pauseY == 195)
              {
                arrowX = (getWidth() - pauseWidths[3]) / 2 - images[7].getWidth();
                rightArrowX = (getWidth() - pauseWidths[3]) / 2 + pauseWidths[3];
              }
            }
            break;

         case 16:
            if(soundOn)
            {
                midiPlayer.playTrack(1,-1);
            }
            state = previousState;

            break;

        }
        break;

      // Left and right keys act only on the press-any-key screen; the return stops any further
      // handling of the key.
      case -3:
      case KEY_NUM4:

        if(state == 16)
        {
            if(soundOn)
            {
                midiPlayer.playTrack(1,-1);
            }
            state = previousState;
            return;
        }
        break;
      case -4:
      case KEY_NUM6:

        if(state == 16)
        {
            if(soundOn)
            {
                midiPlayer.playTrack(1,-1);
            }
            state = previousState;
            return;
        }
        break;

      // Same menu actions as the -6 group, plus throwing in play states. The final return ends
      // handling of the key.
      case -5:
      case KEY_NUM5:

            switch (state)
            {
                case 1:
                    midiPlayer.playTrack(1, -1);
                    soundOn = true;
                    mainMenuDirty = true;
                    mainMenuY = 110;
                    state = 2;
                    break;
                case 2:
                    switch (mainMenuY)
                    {
                        case 110:
                            modeDirty = true;
                            modeY = 120;
                            state = 3;
                            break;
                        case 130:
                            state = 7;
                            break;
                        case 150:
                            optionsFromPause = false;
                            optionsDirty = true;
                            optionsY = 150;
                            state = 8;
                            break;
                        case 170:
                            state = 18;
                            break;
                        case 190:
                            helpFromPause = false;
                            state = 9;
                            break;
                        case 210:
                            state = 11;
                            break;
                    }
                    break;
                case 3:
                    switch (modeY)
                    {
                        case 120:
                            lives = 4;
                            scoreEasy = 0;
                            midiPlayer.stopPlayback();
                            state = 4;
                            break;
                        case 145:
                            loadEasyScores();
                            if (easyScores[0] >= 100) {
                                midiPlayer.stopPlayback();
                                lives = 4;
                                scoreMedium = 0;
                                state = 5;
                            } else {
                                state = 20;
                            }
                            break;
                        case 170:
                            loadMediumScores();
                            if (mediumScores[0] >= 100) {
                                midiPlayer.stopPlayback();
                                lives = 4;
                                scoreHard = 0;
                                state = 6;
                            } else {
                                state = 21;
                            }
                            break;
                    }
                    break;
                case 4:
                    // Only the last setFrame call matters, because nothing is drawn between these
                    // calls; the cat is left in frame 2, the pose run requires before it moves the
                    // hammer.
                    hammerThrown = true;
                    cat.setFrame(0);
                    cat.setFrame(1);
                    cat.setFrame(2);
                    break;
                case 5:
                    hammerThrown = true;
                    cat.setFrame(0);
                    cat.setFrame(1);
                    cat.setFrame(2);
                    break;
                case 6:
                    hammerThrown = true;
                    cat.setFrame(0);
                    cat.setFrame(1);
                    cat.setFrame(2);
                    break;
                case 8:
                    switch (optionsY) {
                        case 150:
                            soundOn = !soundOn;
                            if (soundOn && !optionsFromPause) {
                                midiPlayer.playTrack(1, -1);
                            }
                            if (soundOn && optionsFromPause) {
                                midiPlayer.playTrack(0, 1);
                            }
                            break;
                        case 175:
                            vibrateOn = !vibrateOn;
                            if (vibrateOn) {
                                midlet.display.vibrate(20);
                            }
                            break;
                        case 200:
                            state = 17;
                            break;
                    }
                    break;
                case 10:
                    writeEasyScore();

                    state = 5;

                    break;
                case 11:
                    midlet.notifyDestroyed();
                    midiPlayer.stopPlayback();
                    break;
                case 12:
                    switch (pauseY) {
                        case 120:
                            midiPlayer.stopPlayback();
                            state = previousState;
                            break;

                        case 145:
                            optionsFromPause = true;
                            optionsDirty = true;
                            optionsY = 150;
                            state = 8;
                            break;
                        case 170:
                            helpFromPause = true;
                            state = 9;
                            break;
                        case 195:
                            state = 15;
                            break;
                    }
                    break;
                case 13:

                    writeEasyScore();
                    writeMediumScore();
                    writeHardScore();
                    lives = 4;
                    mouseY = 10;
                    appleX = getWidth() - 60;
                    bananaX = getWidth() - 60;
                    scoreEasy = 0;
                    scoreMedium = 0;
                    scoreHard = 0;
                    state = previousState;


                    break;
                case 15:
                    mainMenuDirty = true;
                    mainMenuY = 110;
                    mouseX = getWidth() - 60;
                    hammerX = 50;

                    hammerThrown = false;
                    cat.setFrame(0);
                    mouse.setFrame(0);
                    if (soundOn) {
                        midiPlayer.playTrack(1, -1);
                    }
                    state = 2;

                    break;
                case 16:
                    if (soundOn) {
                        midiPlayer.playTrack(1, -1);
                    }
                    state = previousState;

                    break;
                case 17:
                    try {
                        easyStore.closeRecordStore();
                        if (RecordStore.listRecordStores() != null) {
                            RecordStore.deleteRecordStore("easy");
                            easyReset = true;
                            openEasyStore();
                        }

                        mediumStore.closeRecordStore();
                        if (RecordStore.listRecordStores() != null) {
                            RecordStore.deleteRecordStore("medium");
                            mediumReset = true;
                            openMediumStore();
                        }
                        hardStore.closeRecordStore();
                        if (RecordStore.listRecordStores() != null) {
                            RecordStore.deleteRecordStore("Hard");
                            hardReset = true;
                            openHardStore();
                        }

                    } catch (Exception e) {
                    }
                    mainMenuDirty = true;
                    mainMenuY = 110;
                    state = 2;


                    break;

                case 19:
                    writeMediumScore();
                    hardUnlockPending = false;
                    state = 6;
                    break;

                case 20:
                    state = 3;
                    return;
                case 21:
                    state = 3;
                    break;
            }
            return;


        // Up group. It mirrors the down group: it moves one row up, wrapping from the first row to
        // the last, and moves the medium-mode cat up.
        case -1:
        case KEY_NUM2:
            switch (state)
            {
                case 2:
                    if (mainMenuY <= 110)
                    {
                        mainMenuY = 210;
                    }
                    else
                    {
                        mainMenuY -= 20;
                        switch (mainMenuY)
                        {

                            case 110:
                                arrowX = (getWidth() - mainMenuWidths[0]) / 2 - images[7].getWidth();
                                rightArrowX = (getWidth() - mainMenuWidths[0]) / 2 + mainMenuWidths[0];
                                break;
                            case 130:
                                arrowX = (getWidth() - mainMenuWidths[1]) / 2 - images[7].getWidth();
                                rightArrowX = (getWidth() - mainMenuWidths[1]) / 2 + mainMenuWidths[1];
                                break;
                            case 150:
                                arrowX = (getWidth() - mainMenuWidths[2]) / 2 - images[7].getWidth();
                                rightArrowX = (getWidth() - mainMenuWidths[2]) / 2 + mainMenuWidths[2];
                                break;
                            case 170:
                                arrowX = (getWidth() - mainMenuWidths[3]) / 2 - images[7].getWidth();
                                rightArrowX = (getWidth() - mainMenuWidths[3]) / 2 + mainMenuWidths[3];
                                break;
                            case 190:
                                arrowX = (getWidth() - mainMenuWidths[4]) / 2 - images[7].getWidth();
                                rightArrowX = (getWidth() - mainMenuWidths[4]) / 2 + mainMenuWidths[4];
                                break;
                            case 210:
                                arrowX = (getWidth() - mainMenuWidths[5]) / 2 - images[7].getWidth();
                                rightArrowX = (getWidth() - mainMenuWidths[5]) / 2 + mainMenuWidths[5];
                                break;
                        }
                    }
                    break;

                case 3:
                    if (modeY <= 120)
                    {
                        modeY = 170;
                    }
                    else
                    {
                        modeY -= 25;
                        arrowX = (getWidth() - modeWidths[0]) / 2 - images[7].getWidth();
                        rightArrowX = (getWidth() - modeWidths[0]) / 2 + modeWidths[0];
                        if (modeY == 145)
                        {
                            arrowX = (getWidth() - modeWidths[1]) / 2 - images[7].getWidth();
                            rightArrowX = (getWidth() - modeWidths[1]) / 2 + modeWidths[1];
                        }
                        if (modeY == 170)
                        {
                            arrowX = (getWidth() - modeWidths[2]) / 2 - images[7].getWidth();
                            rightArrowX = (getWidth() - modeWidths[2]) / 2 + modeWidths[2];
                        }
                    }
                    break;
                case 5:

                    laneY -= 3;
                    if (laneY < 30)
                    {
                        laneY = 200;
                    }
                    break;
                case 8:
                    // Wrapping up from the sound row selects RESET and disables the normal option
                    // soft keys, as moving down onto that row does.
                    if (optionsY <= 150)
                    {
                        optionsSelectable = false;
                        optionsY = 200;
                        arrowX = (getWidth() - resetLabelWidth) / 2 - images[7].getWidth();
                        rightArrowX = (getWidth() - resetLabelWidth) / 2 + resetLabelWidth;
                    }
                    else
                    {
                        optionsY -= 25;
                        optionsSelectable = true;
                        arrowX = (getWidth() - soundLabelWidth) / 2 - images[7].getWidth();
                        rightArrowX = (getWidth() - soundLabelWidth) / 2 + soundLabelWidth;
                        if (optionsY == 175)
                        {
                            optionsSelectable = true;
                            arrowX = (getWidth() - vibrationLabelWidth) / 2 - images[7].getWidth();
                            rightArrowX = (getWidth() - vibrationLabelWidth) / 2 + vibrationLabelWidth;
                        }
                        if (optionsY == 200)
                        {
                            optionsSelectable = false;
                            arrowX = (getWidth() - resetLabelWidth) / 2 - images[7].getWidth();
                            rightArrowX = (getWidth() - resetLabelWidth) / 2 + resetLabelWidth;
                        }
                    }
                    break;

                case 9:
                    // Scrolls back while above the first line, hides the up arrow at the top and
                    // always re-shows the down arrow.
                    if(helpScroll !=0)
                    {
                    helpScroll--;
                    }
                    if(helpScroll == 0)
                    {
                        showUpArrow = false;
                    }
                     showDownArrow = true;
                    break;
                case 12:

                    if (pauseY <= 120)
                    {
                        pauseY = 195;
                        arrowX = (getWidth() - pauseWidths[3]) / 2 - images[7].getWidth();
                        rightArrowX = (getWidth() - pauseWidths[3]) / 2 + pauseWidths[3];
                    }
                    else
                    {
                        pauseY -= 25;
                        arrowX = (getWidth() - pauseWidths[0]) / 2 - images[7].getWidth();
                        rightArrowX = (getWidth() - pauseWidths[0]) / 2 + pauseWidths[0];
                        if (pauseY == 145)
                        {
                            arrowX = (getWidth() - pauseWidths[1]) / 2 - images[7].getWidth();
                            rightArrowX = (getWidth() - pauseWidths[1]) / 2 + pauseWidths[1];
                        }
                        if (pauseY == 170)
                        {
                            arrowX = (getWidth() - pauseWidths[2]) / 2 - images[7].getWidth();
                            rightArrowX = (getWidth() - pauseWidths[2]) / 2 + pauseWidths[2];
                        }
                        if (pauseY == 195)
                        {
                            arrowX = (getWidth() - pauseWidths[3]) / 2 - images[7].getWidth();
                            rightArrowX = (getWidth() - pauseWidths[3]) / 2 + pauseWidths[3];
                        }
                    }
                    break;

                case 16:
                    if(soundOn)
                    {
                        midiPlayer.playTrack(1,-1);
                    }
                    state = previousState;
                    break;

            }
            break;
    }
  }
  /**
   * A held up or down key in medium mode moves the cat 6 px per repeat, twice the step of a single
   * press, with the same wrap inside 30..200.
   */
  protected final void keyRepeated(int keyCode)
  {
      if((keyCode == -1) || (keyCode == KEY_NUM2))
        {
        if(state == 5)
        {
              laneY -= 6;
              if(laneY <30)
              {
                  laneY = 200;
              }
        }
        }
       if((keyCode == -2) || (keyCode == KEY_NUM8))
        {
        if(state == 5)
        {
              laneY += 6;
              if(laneY >200)
              {
                  laneY = 30;
              }
        }
        }
    }

  /**
   * Opens the easy store, creating it if it is missing. On failure the field keeps its previous
   * value, which at startup is null.
   */
  private void openEasyStore()
  {
    try
    {
      easyStore = RecordStore.openRecordStore("easy", true);
    }
    catch (Exception exception) { }
  }

  /**
   * Appends one record holding the easy score as decimal text, so 120 is stored as the bytes of
   * "120". Every call adds a record, and clearing the reset flag lets the next load show stored
   * values.
   */
  private void writeEasyScore()
  {
      try
    {
        byte byteArray[] = Integer.toString(scoreEasy).getBytes();
      easyStore.addRecord(byteArray, 0, byteArray.length);
      easyReset = false;
        System.out.println("easyIngameScore"+scoreEasy);
        System.out.println("easyIngameScore"+byteArray);
    }
    catch (Exception exception) { }
  }

  /**
   * Reads every record as decimal text into an array at least 100 long and one longer than the
   * record count. Records start at id 1, so slot 0 begins as 0. After sorting, the first ten
   * entries are turned into text. Records "30", "120" and "50" give 120, 50, 30 and then zeros, so
   * easyScoreTexts[0] becomes "120". Any exception abandons the rest silently.
   */
  private void loadEasyScores()
  {
      try
    {
      // A 5-byte buffer covers scores of up to five digits; a longer record gets a buffer of its
      // own size.
      byte buffer[] = new byte[5];
      easyScores = new int[Math.max(100, easyStore.getNumRecords() + 1)];
      easyScoreTexts = new String[easyScores.length];

    for (int i = 1; i <= easyStore.getNumRecords(); i++)
    {
      if (easyStore.getRecordSize(i) > buffer.length)
      {
          buffer = new byte[easyStore.getRecordSize(i)];
      }
        int length = easyStore.getRecord(i, buffer, 0);
        easyScoreTexts[i] = new String(buffer, 0, length);
        easyScores[i] = Integer.parseInt(easyScoreTexts[i]);
      }
      // sort the scores in descending order
      for (int i = 0; i <= easyScores.length; i++)
      {
        for (int j = 1; j < easyScores.length - i; j++)
        {
          if (easyScores[j - 1] < easyScores[j])
          {
              int temp = easyScores[j - 1];
              easyScores[j - 1] = easyScores[j];
            easyScores[j] = temp;
          }
        }
      }
      for (int i = 0; i < 10; i++)
      {
        easyScoreTexts[i] = Integer.toString(easyScores[i]);
        // While the reset flag is set, the first ten entries show as zero whatever the store
        // holds.
        if (easyReset)
        {
          easyScores[i] = 0;
            easyScoreTexts[i] = Integer.toString(easyScores[i]);
        }
      }
    }
    catch (Exception exception) { }
  }

  /**
   * Opens the medium store, creating it if it is missing. On failure the field keeps its previous
   * value.
   */
  private void openMediumStore()
  {
    try
    {
      mediumStore = RecordStore.openRecordStore("medium", true);
    }
    catch (Exception exception) { }
  }

  /**
   * Appends the medium score as a decimal-text record and clears the medium reset flag.
   */
  private void writeMediumScore()
  {
      try
    {
        byte byteArray[] = Integer.toString(scoreMedium).getBytes();
      mediumStore.addRecord(byteArray, 0, byteArray.length);
      mediumReset = false;
    }
    catch (Exception exception) { }
  }

  /**
   * Same steps as loadEasyScores for the medium store. mediumScores[0] ends up as the best score,
   * which gates hard mode in the mode menu.
   */
  private void loadMediumScores()
  {
      try
    {
      byte buffer[] = new byte[5];
      mediumScores = new int[Math.max(100, mediumStore.getNumRecords() + 1)];
      mediumScoreTexts = new String[mediumScores.length];

    for (int i = 1; i <= mediumStore.getNumRecords(); i++)
    {
      if (mediumStore.getRecordSize(i) > buffer.length)
      {
          buffer = new byte[mediumStore.getRecordSize(i)];
      }
        int length = mediumStore.getRecord(i, buffer, 0);
        mediumScoreTexts[i] = new String(buffer, 0, length);
        mediumScores[i] = Integer.parseInt(mediumScoreTexts[i]);
      }
      // sort the scores in descending order
      for (int i = 0; i <= mediumScores.length; i++)
      {
        for (int j = 1; j < mediumScores.length - i; j++)
        {
          if (mediumScores[j - 1] < mediumScores[j])
          {
              int temp = mediumScores[j - 1];
              mediumScores[j - 1] = mediumScores[j];
            mediumScores[j] = temp;
          }
        }
      }
      for (int i = 0; i < 10; i++)
      {
        mediumScoreTexts[i] = Integer.toString(mediumScores[i]);
        if (mediumReset)
        {
          mediumScores[i] = 0;
            mediumScoreTexts[i] = Integer.toString(mediumScores[i]);
        }
      }
    }
    catch (Exception exception) { }
  }

  /**
   * Opens the hard store under the name "Hard", which the reset code must delete under the same
   * name.
   */
  private void openHardStore()
  {
    try
    {
      hardStore = RecordStore.openRecordStore("Hard", true);
    }
    catch (Exception exception) { }
  }

  /**
   * Appends the hard score as a decimal-text record and clears the hard reset flag.
   */
  private void writeHardScore()
  {
      try
    {
        byte byteArray[] = Integer.toString(scoreHard).getBytes();
      hardStore.addRecord(byteArray, 0, byteArray.length);
      hardReset = false;
    }
    catch (Exception exception) { }
  }

  /**
   * Same steps as loadEasyScores for the hard store, filling hardScores and the first ten
   * hardScoreTexts.
   */
  private void loadHardScores()
  {
      try
    {
      byte buffer[] = new byte[5];
      hardScores = new int[Math.max(100, hardStore.getNumRecords() + 1)];
      hardScoreTexts = new String[hardScores.length];

    for (int i = 1; i <= hardStore.getNumRecords(); i++)
    {
      if (hardStore.getRecordSize(i) > buffer.length)
      {
          buffer = new byte[hardStore.getRecordSize(i)];
      }
        int length = hardStore.getRecord(i, buffer, 0);
        hardScoreTexts[i] = new String(buffer, 0, length);
        hardScores[i] = Integer.parseInt(hardScoreTexts[i]);
      }
      // sort the scores in descending order
      for (int i = 0; i <= hardScores.length; i++)
      {
        for (int j = 1; j < hardScores.length - i; j++)
        {
          if (hardScores[j - 1] < hardScores[j])
          {
              int temp = hardScores[j - 1];
              hardScores[j - 1] = hardScores[j];
            hardScores[j] = temp;
          }
        }
      }
      for (int i = 0; i < 10; i++)
      {
        hardScoreTexts[i] = Integer.toString(hardScores[i]);
        if (hardReset)
        {
          hardScores[i] = 0;
            hardScoreTexts[i] = Integer.toString(hardScores[i]);
        }
      }
    }
    catch (Exception exception) { }
  }
      
  /**
   * When the canvas is hidden, music stops and play is switched to the pause menu. Most other
   * screens are replaced by the press-any-key screen, with the current state saved for return:
   * hiding the main menu gives state 16 with previousState 2, and any key brings the menu back.
   */
  public final void hideNotify()
  {
      midiPlayer.stopPlayback();

        if ((state == 4) || (state == 5) || (state == 6) )
        {
            pauseY = 120; 
            pauseDirty = true;
            previousState = state;

            state = 12;
        }
        else if (((state < 12) || (state > 16)) && !(optionsFromPause && ((state == 8) || (state == 17))) && !(helpFromPause && (state == 9)))
        {
            midiPlayer.stopPlayback();
            previousState = state;

            state = 16;
        }
  }
}
