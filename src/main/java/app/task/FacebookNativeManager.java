package app.task;

import com.dorvalia.one.ads.model.AdBase;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.dorvalia.one.R;
import com.dorvalia.one.ads.common.AdSize;

import java.util.ArrayList;
import java.util.List;

public final class FacebookNativeManager extends BannerAdapter {

	private NativeAd nativeAd;
	boolean loading;

	private FacebookNativeManager() {
	}

	private static FacebookNativeManager instance = new FacebookNativeManager();

	public static FacebookNativeManager getInstance() {
		return instance;
	}

	@Override
	public void loadAd(AdBase adRequest) {
		super.loadAd(adRequest);

		if (Build.VERSION.SDK_INT >= 15) {
			FacebookNativeAdsLoader.getInstance().loadAds(adRequest,
					this.callback);
			if (!loading && isEnabled()) {
				try {
					if (!TextUtils.isEmpty(AdSettings3.testDeviceId)) {
						AdSettings
								.addTestDevice(AdSettings3.testDeviceId);
					}
					callback.onAdInit(adRequest, adRequest.adId);
					nativeAd = new NativeAd(AppBootstrap.context,
							adRequest.adId);
					nativeAd.setAdListener(createAdListener());
					loading = true;
					nativeAd.loadAd();
					callback.onAdStartLoad(adRequest);
				} catch (Exception e) {
					loading = false;
					callback.onAdError(adRequest,
							"init facebook native ads manager error!", e);
				}
			}

		}

	}

	private ViewGroup adContainer;
	private View adLayout;
	private ImageView iconView;
	private TextView titleView, descView, installButton;
	private TextView adTagView;
	private AdChoicesView adChoicesView;

	@Override
	public View getBannerView() {
		ready = false;
		return adContainer;
	}

	public void loadAdViews() {
		if (nativeAd != null) {
			LayoutInflater mInflater = (LayoutInflater) AppBootstrap.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			adContainer = (ViewGroup) mInflater.inflate(
					R.layout.gameone_banner_fb, null);
			adLayout = adContainer.findViewById(R.id.gameone_adLayout);
			iconView = (ImageView) adContainer
					.findViewById(R.id.gameone_adIconImageView);
			titleView = (TextView) adContainer
					.findViewById(R.id.gameone_adTitleTextView);
			descView = (TextView) adContainer
					.findViewById(R.id.gameone_adDescTextView);
			installButton = (TextView) adContainer.findViewById(R.id.gameone_installBtn);
			adTagView = (TextView) adContainer.findViewById(R.id.gameone_adTag);

			try {
				adTagView.setVisibility(View.VISIBLE);
				adTagView.setGravity(Gravity.CENTER);
				LayoutParamsHolder paramsHolder = new LayoutParamsHolder();
				paramsHolder.iconParams = iconView.getLayoutParams();
				paramsHolder.titleView = titleView;
				paramsHolder.descView = descView;
				LayoutParamsHolder.apply(paramsHolder);
				iconView.setLayoutParams(paramsHolder.iconParams);
				adContainer.setLayoutParams(paramsHolder.containerParams);

				RelativeLayout.LayoutParams adChoicesParams = new RelativeLayout.LayoutParams(
						(int) (52 * AdSize.density),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				adChoicesParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adChoicesView = new AdChoicesView(AppBootstrap.context,
						nativeAd, true);
				adContainer.addView(adChoicesView, adChoicesParams);

				String cta = nativeAd.getAdCallToAction();
				String title = nativeAd.getAdTitle();
				String desc = nativeAd.getAdSubtitle();
				NativeAd.Image adImage = nativeAd.getAdIcon();
				installButton.setText(cta);

				titleView.setText(title);
				descView.setText(desc);
				
				if(AppSettings.shouldLimitEms()) {
					installButton.setEms(6);
				}

				NativeAd.downloadAndDisplayImage(adImage, iconView);
				List<View> clickable = new ArrayList<View>();
				clickable.add(adLayout);
				clickable.add(installButton);
				nativeAd.registerViewForInteraction(adContainer,clickable);
				nativeAd.setAdListener(createAdListener());
			} catch (Exception e) {
				callback.onAdError(adRequest,
						"registerViewForInteraction error!", e);
			}
			loading = false;
			ready = true;
		}
	}

	private AdListener createAdListener() {
		return new FacebookNativeAdListener(this);
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public String getName() {
		return "fbnative";
	}

}
