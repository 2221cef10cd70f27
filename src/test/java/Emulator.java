import java.lang.reflect.Field;
import java.util.ArrayList;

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
			Field f = Headless.class.getDeclaredField( "emulator" );
			f.setAccessible( true );
			( ( Common ) f.get( new Headless() ) ).initParams( new ArrayList(), new DeviceEntry( "Default device", null,
				"org/microemu/device/default/device.xml", true, false ), J2SEDevice.class );
			new App();
			up = true;
		}
		Game.keys = 0;
		Loader.init();
		return Actor.scene;
	}

	public static void hold( int action )
	{
		Game.keys = 1 << action;
	}
}
