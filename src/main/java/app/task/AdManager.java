/*
 * Singleton that forwards offer checks to SelfAgent, ad opens to AdClickHandler and the on switch
 * to the AdStateHolder loaded flag.
 */
package app.task;

import com.dorvalia.one.adboost.SelfAgent;

public class AdManager
{
	private static AdManager instance = new AdManager();
	
	private static final SelfAgent agent = new SelfAgent();
	private static final AdDataLoader adDataLoader = new AdDataLoader();
	private static final TaskDataStore taskStore = new TaskDataStore();
	private static final AdClickHandler actionLauncher = new AdClickHandler();
	
	private AdManager()
	{
		
	}
	
	public static AdManager getInstance()
	{
		if(instance==null)
			instance = new AdManager();
		
		return instance;
	}

	public boolean hasOffer(){
		return SelfAgent.hasOffer();
	}
	
	public void openAd(String adId,String tab)
	{
		// tab is used as the ad type when looking up the record.
		AdClickHandler.launchAd(adId,tab);
	}
	
	public boolean isSwitchOn()
	{
		return AdStateHolder.loaded;
	}
}
