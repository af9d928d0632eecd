import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MidiPlayer
{	
	private Player player;
	private String[] trackNames = {"Firework_MIDI.mid", "casino.mid"};
	
	public final void playTrack(int track, int times)
	{
		try
		{
			try
			{	
				System.out.println("fghfhgjhhgjghjhfghhghgh");
				// Method “createPlayer” creates a “Player” from the resource stream of “getResourceAsStream”
				player = Manager.createPlayer(getClass().getResourceAsStream(trackNames[track]), "audio/midi");
				// Loop count must be positive, or -1 to repeat forever; zero is rejected.
				player.setLoopCount(times);
			}
			catch (Exception e){}
			// Current track is realized and prefetched, then played
			player.realize();
			player.prefetch();
			player.start();
			System.out.println("dccccccccccccccccccccccccccccccccccccccsdd");
		}
		catch (Exception e){}
	}
	
	public final void stopPlayback()
	{
		try
		{	
			// Current track is stopped and closed
			player.stop();
			player.close();
			// A closed Player cannot be restarted, so the reference is dropped and playTrack
			// creates a new one.
			player = null;
		}
		catch (Exception e){}
	}
}
