import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.microedition.lcdui.Image;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Sets up MicroEmulator's default phone once, then builds a fresh race for each test.
 */
public class Emulator {
	private static boolean up;

	public static Trig race() throws Exception
	{
		if ( !up )
		{
			// The private emulator field of Headless is read to start a device without a window.
			Field f = Headless.class.getDeclaredField( "emulator" );
			f.setAccessible( true );
			( ( Common ) f.get( new Headless() ) ).initParams( new ArrayList(), new DeviceEntry( "Default device", null,
				"org/microemu/device/default/device.xml", true, false ), J2SEDevice.class );
			// Creating an App sets App.instance once for all tests.
			new App();
			up = true;
		}
		// Keys and pause left by an earlier test are cleared before a fresh race loads.
		Game.keys = 0;
		Game.paused = false;
		Loader.init();
		return Actor.scene;
	}

	// the colour that the scene paints at (x, y)
	public static int pixel( Trig scene, int x, int y )
	{
		// The 176 by 220 image matches the area the scene paints.
		Image image = Image.createImage( 176, 220 );
		scene.paint( image.getGraphics() );
		int[] rgb = new int[ 1 ];
		image.getRGB( rgb, 0, 1, x, y, 1, 1 );
		return rgb[ 0 ] & 0xFFFFFF;
	}

	public static void hold( int action )
	{
		// This replaces any held keys with this one action.
		Game.keys = 1 << action;
	}
}
