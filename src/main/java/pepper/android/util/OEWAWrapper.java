/*
 * Holds one process-wide SpringMobile client and sends tracking messages through it. initialize
 * must run first or messages are dropped. Each track method builds a small key-value map and hands
 * it to commit, which sends it on a new thread.
 */
package pepper.android.util;

import android.content.Context;

import com.openresearch.android.pepper.Log;

import de.spring.mobile.SpringMobile;

import java.util.HashMap;

/*
 * This class should be used to initalise and use the OEWA tracking sdk.
 * It is a singleton and therefore should be accessed by the instance()-method 
 */
public class OEWAWrapper {

	private SpringMobile mSpringShit;
	
	/**
	 * 
	 * @return instance of the OEWAWrapper
	 */
	public static OEWAWrapper instance() {
		// InstanceHolder is loaded on the first call, so the single instance is created lazily
		// without explicit locking.
		return InstanceHolder.instance;
	}

	/*
	 * Singleton classes have not  public constructor
	 */
	private OEWAWrapper() { }
	

	/**
	 * This initalises the OEWAWrapper
	 */
	public synchronized void initialize(String siteid,String application, Context ctx){
		// The application context is passed so the client does not keep the caller's Activity.
		// Calling initialize again replaces the previous client.
		mSpringShit = new SpringMobile(siteid,application,ctx.getApplicationContext());
	}
	
	
	/**
	 * This initialises the OEWAWrapper with strings from resources
	 * 
	 */
	public synchronized void initialize(int siteid,int appid, Context ctx){
		// The two ints are string resource ids, resolved through the context.
		mSpringShit = new SpringMobile(ctx.getString(siteid),ctx.getString(appid), ctx.getApplicationContext());
	}
	
	public void trackPage(String name){
		HashMap<String, Object> message = new HashMap<String, Object>();
		message.put("cp", name);
		commit(message);
	}

	public void trackAction(String name){
		HashMap<String, Object> message = new HashMap<String, Object>();
		message.put("ac", name);
		commit(message);
	}
	
	public void trackAppStart(){
		HashMap<String, Object> message = new HashMap<String, Object>();
		// App start is sent as a message with no entries.
		commit(message);
	}
	
	public void trackAppClose(){
		HashMap<String, Object> message = new HashMap<String, Object>();
		message.put("ac", "spring.CLOSED");
		commit(message);
	}

	private void commit(final HashMap<String, Object> messgae) {
		// Every message gets its own new thread, so callers never block and the order of delivery
		// is not fixed.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Before initialize, the message is discarded with only a warning.
				if(mSpringShit != null){
					mSpringShit.commit(messgae);
				} else {
					Log.w(this, "OEWAWrapper has not been initialized");
				}				
			}
		}).start();
	}

	/**
	 * Holding class for the singleton object.
	 *
	 */
	private static class InstanceHolder {
		public static final OEWAWrapper instance = new OEWAWrapper();
	}


}
