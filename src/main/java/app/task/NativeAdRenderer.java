/*
 * Shows a native ad that NativeAdLoader has already fetched, inside an inflated template placed in
 * bannerLayout. loadAd and isReady go to the loader. bindView inflates the template and takes
 * either an app-install ad or a content ad, as the loader chooses. It then fills the template's
 * text and images, wraps it in the matching SDK ad view with the whole adLayout as the
 * call-to-action, and applies the configured click layout. The view fields are rebuilt on every
 * bindView. The touched flag is shared with NativeTouchListener.
 */
package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalia.one.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public final class NativeAdRenderer extends AdProvider {
	private static NativeAdRenderer instance = new NativeAdRenderer();

	// Native ad support
	private NativeAppInstallAd installAd;
	private NativeContentAd contentAd;
	private NativeAppInstallAdView appInstallAdView;
	private NativeContentAdView contentAdView;
	private ViewGroup container;
	private RelativeLayout adLayout;
	private ImageView iconView;
	private TextView titleView;
	private TextView descView;
	private ImageView mediaView;
	private TextView ctaView;
	/**
	 * NativeTouchListener lets one ACTION_DOWN through while this is true and then clears it.
	 */
	boolean touched = false;
	
	public static NativeAdRenderer getInstance() {
		return instance;
	}

	private NativeAdRenderer() {
	}

	@Override
	public void loadAd(AdBase adReq) {
		super.loadAd(adReq);
		if (isEnabled()) {
			// The loader gets this provider's callback, so load results are reported without
			// passing through this class.
			NativeAdLoader.getInstance().loadAd(adReq, callback);
		}
	}

	@Override
	public void bindView(String page) {
		// Needs a prior loadAd, because adRequest is dereferenced at once.
		adRequest.page = page;
		
		LayoutInflater inflater = (LayoutInflater) AppBootstrap.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so its layout params are set explicitly below from the
		// inherited banner size.
		container = (ViewGroup) inflater.inflate(R.layout.gameone_native_2, null);

		adLayout = (RelativeLayout) container.findViewById(R.id.gameone_adLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setLayoutParams(params);
	    
	    // Reported before an ad is taken, so it fires even when the loader has no ad and the
	    // method returns early.
	    callback.onAdShow(adRequest);
		
		iconView = (ImageView) container.findViewById(R.id.gameone_nativeAdIcon);
		titleView = (TextView) container.findViewById(R.id.gameone_nativeAdTitle);
		descView = (TextView) container.findViewById(R.id.gameone_nativeAdDesc);
		mediaView = (ImageView) container.findViewById(R.id.gameone_nativeAdMedia);
		ctaView = (TextView) container.findViewById(R.id.gameone_nativeAdCallToAction);
	    // The loader decides which ad type to use. Each branch takes one ad from the loader and
	    // returns quietly if none is available.
	    if (NativeAdLoader.getInstance().chooseInstallAd()) {
	    	installAd = NativeAdLoader.getInstance().takeAppInstallAd();
	    	if (installAd == null) {
	    		return;
	    	}
	    	try {
	    	    appInstallAdView = new NativeAppInstallAdView(AppBootstrap.context);
	    	    params = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
		        params.addRule(RelativeLayout.CENTER_IN_PARENT);
		        appInstallAdView.setLayoutParams(params);
	    	    appInstallAdView.setNativeAd(installAd);
	    	    // Registers the whole adLayout with the SDK as the call-to-action, so taps on it
	    	    // count as ad clicks.
	    	    appInstallAdView.setCallToActionView(adLayout);
	    	    
	    	    // Each asset is converted with toString, so a missing call-to-action, headline or
	    	    // body throws and is reported by the catch below.
	    	    String call = installAd.getCallToAction().toString();
	        	String headline = installAd.getHeadline().toString();
	        	String text = installAd.getBody().toString();
	        	
	        	ctaView.setText(call);
	    	    titleView.setText(headline);
	    	    descView.setText(text);
	    	    
	    	    List<NativeAd.Image> images = installAd.getImages();
	    	    // Only the first image is shown; with no images the media view keeps its template
	    	    // content.
	    	    if (images != null && images.size() > 0) {
	                mediaView.setImageDrawable(installAd.getImages().get(0).getDrawable());
	            }
	            NativeAd.Image icon = installAd.getIcon();
	            if (icon != null) {
	            	iconView.setImageDrawable(icon.getDrawable());
	            }
	            // Applied after the views are filled and before the template is attached to the ad
	            // view.
	            applyClickLayout();
	            
	            appInstallAdView.addView(container);
	            
	            // Clears the previous ad, so bannerLayout holds only this ad view.
	            bannerLayout.removeAllViews();
	            AdLogger.log("adnative", "nativeAppInstallAdView is null ?  ==>", adRequest.page, (appInstallAdView == null)+"");
	            bannerLayout.addView(appInstallAdView);
	            
	    	} catch (Exception e) {
	    		callback.onAdError(adRequest, "bindView error!", e);
	    	}
	    	
	    } else {
	    	contentAd = NativeAdLoader.getInstance().takeContentAd();
	    	if (contentAd == null) {
	    		return;
	    	}
	    	try {
	    	    contentAdView = new NativeContentAdView(AppBootstrap.context);
	    	    params = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
		        params.addRule(RelativeLayout.CENTER_IN_PARENT);
		        contentAdView.setLayoutParams(params);
	    	    contentAdView.setNativeAd(contentAd);
	    	    contentAdView.setCallToActionView(adLayout);
	    	    
	    	    String call = contentAd.getCallToAction().toString();
	        	String headline = contentAd.getHeadline().toString();
	        	String text = contentAd.getBody().toString();
	        	
	        	ctaView.setText(call);
	    	    titleView.setText(headline);
	    	    descView.setText(text);
	    	    
	    	    List<NativeAd.Image> images = contentAd.getImages();
	    	    if (images != null && images.size() > 0) {
	                mediaView.setImageDrawable(contentAd.getImages().get(0).getDrawable());
	            }
	            // Content ads have a logo rather than an icon, so the logo fills the icon slot.
	            NativeAd.Image icon = contentAd.getLogo();
	            if (icon != null) {
	            	iconView.setImageDrawable(icon.getDrawable());
	            }
	            applyClickLayout();
	            
	            contentAdView.addView(container);
	            
	            contentAd = null;
	            bannerLayout.removeAllViews();
	            AdLogger.log("adnative", "nativeContentAdView is null ?  ==>", adRequest.page, (contentAdView == null)+"");
	            bannerLayout.addView(contentAdView);
	    	} catch (Exception e) {
	    		callback.onAdError(adRequest, "bindView error!", e);
	    	}
		}
	}

	@Override
	public boolean isReady() {
		// Readiness comes from the loader's stock of ads, not from any view built here.
		return NativeAdLoader.getInstance().hasLoadedAd();
	}

	@Override
	public String getName() {
		return "adnative";
	}
	
	@Override
	public View getView() {
		return bannerLayout;
	}
	
	/**
	 * Maps the configured click type to the elements that stay clickable. For example, type 2
	 * calls setClickListeners(true, false, false, false, true): the media is left alone, while the
	 * icon, title and description get no-op handlers. With a null config or a type outside 1–5, no
	 * listeners are set at all, not even the touch filter.
	 */
	public void applyClickLayout() {
		AdConfig2 config = AdConfigManager.getInstance().getNativeConfig();
		if (config != null) {
			int type = config.getClickType("adnative", "native");
			switch (type) {
			case 1:
				setClickListeners(false, false, false, false, true);
				break;
			case 2:
				setClickListeners(true, false, false, false, true);
				break;
			case 3:
				setClickListeners(false, true, false, false, true);
				break;
			case 4:
				setClickListeners(true, true, false, false, true);
				break;
			case 5:
				setClickListeners(true, true, true, true, true);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * Each false flag puts a no-op click listener on that element, so its taps are consumed there.
	 * Every configured type passes true for the layout, so ctaView never gets one. The touch
	 * filter on the container is installed in every case.
	 */
	private void setClickListeners(boolean isClickMedia, boolean isClickBtn, boolean isClickTitle, boolean isClickText, boolean isClickLayout) {
		container.setOnTouchListener(new NativeTouchListener(this));
		if (!isClickMedia) {
			mediaView.setOnClickListener(new MediaClickListener(this));
		}
		if (!isClickBtn) {
			iconView.setOnClickListener(new IconClickListener2(this));
		}
		if (!isClickTitle) {
			titleView.setOnClickListener(new TitleClickListener(this));
		}
		if (!isClickText) {
			descView.setOnClickListener(new DescClickListener(this));
		}
		if (!isClickLayout) {
			ctaView.setOnClickListener(new CtaClickListener(this));
		}
	}
}
