/*
 * Drives a full-screen ad activity through AdLifecycleCallbacks. onCreate reads intent extras and
 * any saved ad data, then builds either the exit dialog or an interstitial. Interstitial setup
 * picks a layout from the page, the orientation, the image shapes available and a remote config,
 * sizes the ad image to fit the screen, and wires the views to small listener classes that call
 * back into close, onAdClicked or showMoreAd. Those listeners read activity, page, adData and
 * uniqueId from this object, so onCreate must run before any of them fires. Show, close and click
 * events are logged and broadcast with a uniqueId suffix so the host app can match them to its
 * request.
 */
package app.task;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.one.R;
import com.dorvalia.one.adboost.MoreAd;
import com.dorvalia.one.adboost.model.SelfAdData;
import com.dorvalia.one.adboost.model.SelfImageInfo;

import java.util.List;
import java.util.Random;

public class AdScreen implements AdLifecycleCallbacks {

	private ImageView landscapeAdImage;
	private ImageView portraitAdImage;
	ImageView triangleImage;
	private TextView adTitleText;
	private TextView adDescText;
	private TextView exitContentText;
	private View adLayout;
	private View moreButton;
	private TextView yesButton;
	private View noButton;
	private ImageView adIconImage;

	/**
	 * Images picked for the current show: the two orientation images are set in
	 * setupInterstitialLayout only when adData exists, and exitImage is set in showExitScreen.
	 */
	private SelfImageInfo landscapeImage;
	private SelfImageInfo portraitImage;
	private SelfImageInfo exitImage;

	/**
	 * When the intent sets icon_show, iconAdData is used as the interstitial ad in place of a
	 * freshly loaded one.
	 */
	private boolean showIcon;
	private SelfAdData iconAdData;

	private ImageView exitAdImage;
	ImageView leftCloseButton;
	ImageView rightCloseButton;

	/**
	 * Package-private so the listener classes and DelayedCloseTask can read them.
	 */
	Activity activity;
	String uniqueId;
	String page;
	SelfAdData adData;
	/**
	 * Together with delayMillis, marks the window after showInterstitial during which
	 * onBackPressed refuses to close.
	 */
	long shownAtMillis;
	private int delayMillis;

	//1==左；2==右
	int closeSide = 1;
	/**
	 * Remote layout config for non-home interstitials; it stays null on the home page, on the exit
	 * page, or when none is configured, and it is reset at the start of each setup.
	 */
	AdConfig adConfig;

	@Override
	public void onCreate(Activity activity, Bundle savedInstanceState)
	{
		this.activity = activity;

		if (activity != null && activity.getIntent() != null)
		{
			Intent intent = activity.getIntent();
			uniqueId = intent.getStringExtra("unique_id");
			page = intent.getStringExtra("page");

			showIcon = intent.getBooleanExtra("icon_show", false);
			if (showIcon)
			{
				iconAdData = (SelfAdData) intent.getSerializableExtra("icon_data");
			}
		}

		if (savedInstanceState != null)
		{
			SelfAdData data = (SelfAdData) savedInstanceState.getSerializable("save_data");
			if (data != null)
			{
				adData = data;
			}
		}

		if ("exit".equals(page))
		{
			showExitScreen();
		}
		else
		{
			showInterstitial();
		}

		// The stats call passes adData.res, which the show methods overwrite with whichever image
		// URL they bound last.
		if (adData != null)
		{
			AdLogger.logEvent(AdType.adboostType, AdType.interstitialType, page, "show==>" + adData.pkgname);
			if (AdFlags.logEnabled)
			{
				AdStatsReporter.trackEvent(getSlotName(), adData.res, AdStatsReporter.showAction, page, adData.pkgname);
			}
		}
	}

	public String getSlotName()
	{
		return AdType.interstitialType.toString();
	}

	public void showExitScreen()
	{

		boolean showAd = false;
		if (activity != null && activity.getIntent() != null)
		{
			showAd = activity.getIntent().getBooleanExtra("show_ad", false);
		}
		if (showAd)
		{
			if (adData == null)
			{
				adData = AdDataLoader.loadAdData(AdType.interstitialType, "exit");
			}
		}
		boolean loaded = true;
		if (!showAd || adData == null)
		{
			loaded = false;
		}
		if (showAd && adData != null)
		{
			exitImage = adData.getRandomImageByExit();
			if (exitImage == null)
			{
				loaded = false;
			}
			else
			{
				// A portrait image on a landscape device gets its own layout, which the sizing
				// step below also treats specially.
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
						&& exitImage.imgtype.equals("p"))
				{
					activity.setContentView(R.layout.gameone_exit_l_p_1);
				}
				else
				{
					activity.setContentView(R.layout.gameone_exit_1);
				}
			}
		}

		if (!loaded)
		{
			activity.setContentView(R.layout.gameone_exit_noad_1);
		}

		// The lookups follow setContentView, so they search whichever layout was just chosen; IDs
		// absent from it return null, which is why every view below is null-checked.
		exitAdImage = (ImageView) activity.findViewById(R.id.gameone_adImageView);
		triangleImage = (ImageView) activity.findViewById(R.id.gameone_triangleImageView);
		exitContentText = (TextView) activity.findViewById(R.id.gameone_exitContentTextView);
		noButton = activity.findViewById(R.id.gameone_noBtn);
		moreButton = activity.findViewById(R.id.gameone_moreBtn);
		yesButton = (TextView) activity.findViewById(R.id.gameone_yesBtn);

		if (triangleImage != null)
		{
			// Picks one of three triangle drawables at random, each with equal chance.
			int type = new Random().nextInt(3);
			if (type == 0)
			{
				triangleImage.setImageResource(R.drawable.gameone_triangle_1);
			}
			else if (type == 1)
			{
				triangleImage.setImageResource(R.drawable.gameone_triangle_2);
			}
			else
			{
				triangleImage.setImageResource(R.drawable.gameone_triangle_3);
			}
		}

		if (exitAdImage != null)
		{
			if (exitAdImage != null && adData != null && exitImage != null)
			{
				// Records the exit image URL so later click and close stats report it.
				adData.res = exitImage.imgurl;
				String url = Config.buildImageUrl(Config.serverDomain, exitImage.imgurl);
				ImageLoader.getInstance().display(url, exitAdImage);
			}
			// The listener is attached even without ad data; onAdClicked then does nothing.
			exitAdImage.setOnClickListener(new AdImageClickListener(this));
		}
		if (exitContentText != null)
		{
			exitContentText.setText(R.string.gameone_exit_tip_text);
		}

		if (noButton != null)
		{
			noButton.setOnClickListener(new NoButtonListener(this));
		}

		if (moreButton != null)
		{
			moreButton.setVisibility(View.VISIBLE);
			// The more button stays visible only when MoreAd reports entries; otherwise it is
			// removed from the layout with GONE.
			if (MoreAd.getInstance().hasMore())
			{
				moreButton.setOnClickListener(new ActionClickListener(this));
			}
			else
			{
				moreButton.setVisibility(View.GONE);
			}
		}

		if (yesButton != null)
		{
			yesButton.setOnClickListener(new ExitClickListener(this));
		}

		if (exitImage != null && exitAdImage != null)
		{
			// The native pixel size comes from the image type: l is 1024x500, p is 480x854, s is
			// 500x500; any other type leaves both values at 0.
			float originalWidth = 0;
			float originalHeight = 0;
			if (exitImage.imgtype.equals("l"))
			{
				originalWidth = 1024;
				originalHeight = 500;
			}
			else if ("p".equals(exitImage.imgtype))
			{
				originalWidth = 480;
				originalHeight = 854;
			}
			else if ("s".equals(exitImage.imgtype))
			{
				originalWidth = 500;
				originalHeight = 500;
			}

			// This sizing step requires the ad layouts to contain the exit layout and the content
			// text view, since both are measured without null checks.
			ViewGroup exitLayout = (ViewGroup) activity.findViewById(R.id.gameone_exitLayout);

			// UNSPECIFIED specs make the views report their natural size, which is then subtracted
			// from the screen height.
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			exitLayout.measure(widthMeasureSpec, heightMeasureSpec);
			exitContentText.measure(widthMeasureSpec, heightMeasureSpec);
			int moreActionHeight = exitContentText.getMeasuredHeight();

			int layoutHeight = exitLayout.getMeasuredHeight();

			// The box is 90% of the screen height left after the layout and text heights, and 90%
			// of the width. For example, on a 1080x1920 screen with a 400 px layout and a 100 px
			// text, the box is 972x1278.
			int finalHeight = (int) ((DeviceInfo.getHeight(activity) - layoutHeight - moreActionHeight) * 0.9);
			int finalWidth = (int) (DeviceInfo.getWidth(activity) * 0.9f);

			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					&& exitImage.imgtype.equals("p"))
			{
				finalHeight = (int) (DeviceInfo.getHeight(activity) * 0.9f);
			}
			// Choosing the smaller fitting scale keeps the aspect ratio inside the box. For
			// example, a 1024x500 image (ratio 2.05) in a 972x1278 box (ratio 0.76) takes
			// widthScale 0.949, giving 972x474.
			float widthScale = finalWidth * 1.0f / originalWidth;
			float heightScale = finalHeight * 1.0f / originalHeight;
			float scale = 0;
			if (originalWidth / originalHeight < (finalWidth * 1.0f / (finalHeight * 1.0f)))
			{
				scale = heightScale;
			}
			else
			{
				scale = widthScale;
			}

			int setupWidth = (int) (originalWidth * scale);
			int setupHeight = (int) (originalHeight * scale);

			exitAdImage.getLayoutParams().width = setupWidth;
			exitAdImage.getLayoutParams().height = setupHeight;
		}

		// Set even for the no-ad layout. onClose clears it for the exit page.
		AdStateHolder.loaded = true;
	}

	public void showInterstitial()
	{
		if (adData == null)
		{
			if (showIcon && iconAdData != null)
			{
				adData = iconAdData;
			}
			else
			{
				adData = AdDataLoader.loadAdData(AdType.interstitialType, page);
				if (AdFlags.testMode && "home".equals(page))
				{
					AdFlags.testMode = false;
					SelfAdData data = AdDataLoader.loadTestAdData();
					if (data != null)
					{
						adData = data;
					}
				}
			}
		}

		// The lockout is the configured seconds times 1000 when positive, else a random 0 to 1999
		// ms. For example, closeDelaySeconds 3 gives 3000 ms.
		if (SettingsProvider.getInstance().closeDelaySeconds > 0)
		{
			delayMillis = SettingsProvider.getInstance().closeDelaySeconds * 1000;
		}
		else
		{
			delayMillis = new Random().nextInt(2000);
		}
		// The timestamp is taken before the layout is built, so setup time counts toward the
		// lockout.
		shownAtMillis = System.currentTimeMillis();

		setupInterstitialLayout();

		// Only logging and the displayed broadcast are guarded; an exception there is logged and
		// leaves the layout already shown.
		try
		{
			if (adData != null)
			{
				AdLogger.logEvent(AdType.adboostType, AdType.interstitialType, page, "show==>" + adData.pkgname);
			}
			else
			{
				AdLogger.logEvent(AdType.adboostType, AdType.interstitialType, page, "show");
			}

			if (AppBootstrap.context != null)
			{
				String packageName = AppBootstrap.context.getPackageName();
				Intent intent = new Intent(packageName + ".interstitial.displayed:" + uniqueId);
				AppBootstrap.context.sendBroadcast(intent);
			}
		}
		catch (Exception e)
		{
			AdLogger.logError(e);
		}
	}

	public void setupInterstitialLayout()
	{
		adConfig = null;
		if (adData != null)
		{
			landscapeImage = adData.getRandomImageByType("l");
			portraitImage = adData.getRandomImageByType("p");
		}

		// -1 means no layout was chosen, which makes the code near the end fall back to the
		// no_image layout.
		int layoutId = -1;
		Random random = new Random();
		int orientation = DeviceInfo.getOrientation(activity);

		// Home page choice by homeLayoutMode when an image of the device's orientation exists:
		// mode 1 and any unlisted mode pick layout 1, 2 or 3 at random, mode 2 always takes layout
		// 3, and mode 3 picks layout 1 or 2. Otherwise the cross-orientation layout 4 is used only
		// in mode 0.
		if ("home".equals(page))
		{
			if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				if (landscapeImage != null)
				{
					int i = SettingsProvider.getInstance().homeLayoutMode;
					switch (i)
					{
						case 1:
							int sep = random.nextInt(3);
							if (sep == 0)
							{
								layoutId = R.layout.gameone_interstitial_l_i_1;
							}
							else if (sep == 1)
							{
								layoutId = R.layout.gameone_interstitial_l_i_2;
							}
							else
							{
								layoutId = R.layout.gameone_interstitial_l_i_3;
							}
							break;
						case 2:
							layoutId = R.layout.gameone_interstitial_l_i_3;
							break;
						case 3:
							int sep1 = random.nextInt(2);
							if (sep1 == 0)
							{
								layoutId = R.layout.gameone_interstitial_l_i_1;
							}
							else
							{
								layoutId = R.layout.gameone_interstitial_l_i_2;
							}
							break;
						default:
							int sep2 = random.nextInt(3);
							if (sep2 == 0)
							{
								layoutId = R.layout.gameone_interstitial_l_i_1;
							}
							else if (sep2 == 1)
							{
								layoutId = R.layout.gameone_interstitial_l_i_2;
							}
							else
							{
								layoutId = R.layout.gameone_interstitial_l_i_3;
							}
							break;
					}
				}
				else if (portraitImage != null && SettingsProvider.getInstance().homeLayoutMode == 0)
				{
					layoutId = R.layout.gameone_interstitial_l_i_4;
				}
			}
			else if (orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				if (portraitImage != null)
				{
					int i = SettingsProvider.getInstance().homeLayoutMode;
					switch (i)
					{
						case 1:
							int sep = random.nextInt(3);
							if (sep == 0)
							{
								layoutId = R.layout.gameone_interstitial_p_i_1;
							}
							else if (sep == 1)
							{
								layoutId = R.layout.gameone_interstitial_p_i_2;
							}
							else
							{
								layoutId = R.layout.gameone_interstitial_p_i_3;
							}
							break;
						case 2:
							layoutId = R.layout.gameone_interstitial_p_i_3;
							break;
						case 3:
							int sep1 = random.nextInt(2);
							if (sep1 == 0)
							{
								layoutId = R.layout.gameone_interstitial_p_i_1;
							}
							else
							{
								layoutId = R.layout.gameone_interstitial_p_i_2;
							}
							break;
						default:
							int sep2 = random.nextInt(3);
							if (sep2 == 0)
							{
								layoutId = R.layout.gameone_interstitial_p_i_1;
							}
							else if (sep2 == 1)
							{
								layoutId = R.layout.gameone_interstitial_p_i_2;
							}
							else
							{
								layoutId = R.layout.gameone_interstitial_p_i_3;
							}
							break;
					}
				}
				else if (landscapeImage != null && SettingsProvider.getInstance().homeLayoutMode == 0)
				{
					layoutId = R.layout.gameone_interstitial_p_i_4;
				}
			}
		}
		else
		{
			if (orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				// showRecommend starts true when a config exists and drops to false whenever the
				// configured layout name cannot be honoured, either because its image is missing
				// or because the name is unknown.
				boolean showRecommend = false;
				adConfig = SettingsProvider.getInstance().getConfig("interstitial_l");
				List<String> sl = null;
				if (adConfig != null)
				{
					showRecommend = true;
					String slot = adConfig.getLayoutName();
					sl = adConfig.getLayoutList();
					switch (slot)
					{
						// Example: with name l_i_1, no landscape image and a portrait image
						// present, the portrait-in-landscape layout 4 is used.
						case "l_i_1":
							if (landscapeImage != null)
							{
								int r = random.nextInt(2);
								if (r == 0)
								{
									layoutId = R.layout.gameone_interstitial_l_i_1;
								}
								else
								{
									layoutId = R.layout.gameone_interstitial_l_i_2;
								}
							}
							else if (portraitImage != null)
							{
								layoutId = R.layout.gameone_interstitial_l_i_4;
							}
							else
							{
								showRecommend = false;
							}
							break;
						case "l_i_2":
							if (landscapeImage != null)
							{
								layoutId = R.layout.gameone_interstitial_l_i_3;
							}
							else if (portraitImage != null)
							{
								layoutId = R.layout.gameone_interstitial_l_i_4;
							}
							else
							{
								showRecommend = false;
							}
							break;
						case "l_i_3":
							if (portraitImage != null)
							{
								layoutId = R.layout.gameone_interstitial_l_i_4;
							}
							else
							{
								showRecommend = false;
							}
							break;
						case "l_i_4":
							layoutId = R.layout.gameone_interstitial_no_image;
							break;
						default:
							showRecommend = false;
							break;
					}
				}


				// Fallback when the configured name failed: layout 4 is used if the config's
				// layout list includes l_i_3 and a portrait image exists, else one of layouts 1 to
				// 3 at random when a landscape image exists. Without a config, sl stays null and
				// nothing is chosen.
				if (!showRecommend && sl != null)
				{
					if (portraitImage != null && sl.contains("l_i_3"))
					{
						layoutId = R.layout.gameone_interstitial_l_i_4;
					}
					else if (landscapeImage != null)
					{
						int r = random.nextInt(3);
						if (r == 0)
						{
							layoutId = R.layout.gameone_interstitial_l_i_1;
						}
						else if (r == 1)
						{
							layoutId = R.layout.gameone_interstitial_l_i_2;
						}
						else
						{
							layoutId = R.layout.gameone_interstitial_l_i_3;
						}
					}
				}
			}
			else if (orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				boolean showRecommend = false;
				adConfig = SettingsProvider.getInstance().getConfig("interstitial_p");
				List<String> sl = null;
				if (adConfig != null)
				{
					showRecommend = true;
					String slot = adConfig.getLayoutName();
					sl = adConfig.getLayoutList();
					// Portrait mirrors the landscape rules, except p_i_1 and p_i_2 need a portrait
					// image and offer no cross-orientation layout.
					switch (slot)
					{
						case "p_i_1":
							if (portraitImage != null)
							{
								int r = random.nextInt(2);
								if (r == 0)
								{
									layoutId = R.layout.gameone_interstitial_p_i_1;
								}
								else
								{
									layoutId = R.layout.gameone_interstitial_p_i_2;
								}
							}
							else
							{
								showRecommend = false;
							}
							break;
						case "p_i_2":
							if (portraitImage != null)
							{
								layoutId = R.layout.gameone_interstitial_p_i_3;
							}
							else
							{
								showRecommend = false;
							}
							break;
						case "p_i_3":
							if (landscapeImage != null)
							{
								layoutId = R.layout.gameone_interstitial_p_i_4;
							}
							else if (portraitImage != null)
							{
								int r = random.nextInt(2);
								if (r == 0)
								{
									layoutId = R.layout.gameone_interstitial_p_i_1;
								}
								else
								{
									layoutId = R.layout.gameone_interstitial_p_i_2;
								}
							}
							else
							{
								showRecommend = false;
							}
							break;
						case "p_i_4":
							layoutId = R.layout.gameone_interstitial_no_image;
							break;
						default:
							showRecommend = false;
							break;
					}
				}

				if (!showRecommend && sl != null)
				{
					if (landscapeImage != null && sl.contains("p_i_3"))
					{
						layoutId = R.layout.gameone_interstitial_p_i_4;
					}
					else if (portraitImage != null)
					{
						int r = random.nextInt(3);
						if (r == 0)
						{
							layoutId = R.layout.gameone_interstitial_p_i_1;
						}
						else if (r == 1)
						{
							layoutId = R.layout.gameone_interstitial_p_i_2;
						}
						else
						{
							layoutId = R.layout.gameone_interstitial_p_i_3;
						}
					}
				}
			}

		}

		//如果没有获取到合适布局，则加载noimage布局
		if (layoutId != -1)
		{
			// Every view reference below is re-read from the newly set content view.
			activity.setContentView(layoutId);
		}
		else
		{
			activity.setContentView(R.layout.gameone_interstitial_no_image);
		}

		adLayout = activity.findViewById(R.id.gameone_adLayout);
		this.portraitAdImage = (ImageView) activity.findViewById(R.id.gameone_adImageViewP);
		this.landscapeAdImage = (ImageView) activity.findViewById(R.id.gameone_adImageViewL);
		leftCloseButton = (ImageView) activity.findViewById(R.id.gameone_leftCloseBtn);
		rightCloseButton = (ImageView) activity.findViewById(R.id.gameone_rightCloseBtn);
		triangleImage = (ImageView) activity.findViewById(R.id.gameone_triangleImageView);
		adIconImage = (ImageView) activity.findViewById(R.id.gameone_adIconImageView);
		adTitleText = (TextView) activity.findViewById(R.id.gameone_adTitleTextView);
		adDescText = (TextView) activity.findViewById(R.id.gameone_adDescTextView);
		moreButton = activity.findViewById(R.id.gameone_moreBtn);
		yesButton = (TextView) activity.findViewById(R.id.gameone_yesBtn);
		noButton = activity.findViewById(R.id.gameone_noBtn);

		if (yesButton != null)
		{
			// The yes button shows one of two labels, chosen at random.
			int r = new Random().nextInt(2);
			if (r == 0)
			{
				yesButton.setText(R.string.gameone_play_now);
			}
			else
			{
				yesButton.setText(R.string.gameone_start_now);
			}
		}

		// The close icon style is picked at random, and both buttons get the same icon.
		int leftClose = new Random().nextInt(3);
		if (leftClose == 0)
		{
			if (this.leftCloseButton != null)
			{
				this.leftCloseButton.setImageResource(R.drawable.gameone_button_close_1);
			}
			if (this.rightCloseButton != null)
			{
				this.rightCloseButton.setImageResource(R.drawable.gameone_button_close_1);
			}
		}
		else if (leftClose == 1)
		{
			if (this.leftCloseButton != null)
			{
				this.leftCloseButton.setImageResource(R.drawable.gameone_button_close_2);
			}
			if (this.rightCloseButton != null)
			{
				this.rightCloseButton.setImageResource(R.drawable.gameone_button_close_2);
			}
		}
		else
		{
			if (this.leftCloseButton != null)
			{
				this.leftCloseButton.setImageResource(R.drawable.gameone_button_close_3);
			}
			if (this.rightCloseButton != null)
			{
				this.rightCloseButton.setImageResource(R.drawable.gameone_button_close_3);
			}
		}

		// closeAfter is in milliseconds because it is passed to postDelayed; without a config it
		// is 0, so the toggle is posted to run as soon as possible.
		int closeAfter = 0;
		if (adConfig != null && adConfig.maxCloseDelay > 0)
		{
			// Picks a value from half of maxCloseDelay up to just below maxCloseDelay. For
			// example, 5000 gives nextInt(2500) + 2500, so 2500 to 4999 ms. Values of 1 make the
			// bound 0, and Random.nextInt rejects that, so configs need at least 2.
			closeAfter = new Random().nextInt(adConfig.maxCloseDelay / 2) + adConfig.maxCloseDelay / 2;
		}

		if (triangleImage != null)
		{
			int triangleType = new Random().nextInt(3);
			if (triangleType == 0)
			{
				triangleImage.setImageResource(R.drawable.gameone_triangle_1);
			}
			else if (triangleType == 1)
			{
				triangleImage.setImageResource(R.drawable.gameone_triangle_2);
			}
			else
			{
				triangleImage.setImageResource(R.drawable.gameone_triangle_3);
			}

			// Triangle visibility is driven by the config only when one exists; otherwise the
			// layout's own visibility stands.
			if (adConfig != null)
			{
				if (adConfig.isTriangleShown())
				{
					triangleImage.setVisibility(View.VISIBLE);
				}
				else
				{
					triangleImage.setVisibility(View.GONE);
				}
			}
		}

		if (adConfig != null)
		{
			// Positions 1 and 2 are fixed, 0 picks either at random, and any other value keeps the
			// current closeSide, which is 1 unless an earlier setup changed it.
			switch (adConfig.closePosition)
			{
				case 1:
					closeSide = 1;
					break;
				case 2:
					closeSide = 2;
					break;
				case 0:
					int r = random.nextInt(2);
					if (r == 0)
					{
						closeSide = 1;
					}
					else
					{
						closeSide = 2;
					}
					break;
				default:
					break;
			}
		}

		// One close button starts INVISIBLE, so space is kept in the layout. Both buttons are used
		// here without null checks, so every interstitial layout must contain them.
		if (closeSide == 1)
		{
			leftCloseButton.setVisibility(View.INVISIBLE);
		}
		else
		{
			rightCloseButton.setVisibility(View.INVISIBLE);
		}
		ViewToggler action = new ViewToggler(this);
		UpdateManager.mainHandler.postDelayed(action, closeAfter);

		// adData.res is overwritten in order: icon, then the landscape image, then the portrait
		// image, so stats report the last one bound.
		if (adIconImage != null && adData != null)
		{
			adData.res = adData.icon;
			ImageLoader.getInstance().display(adData.iconurl, adIconImage);
		}

		// The two image views get different listener classes, so a maintainer changing click
		// handling must check both.
		if (landscapeAdImage != null && landscapeImage != null)
		{
			adData.res = landscapeImage.imgurl;
			String url = Config.buildImageUrl(Config.serverDomain, landscapeImage.imgurl);
			ImageLoader.getInstance().display(url, landscapeAdImage);
			landscapeAdImage.setOnClickListener(new PrimaryClickListener(this));
		}

		if (portraitAdImage != null && portraitImage != null)
		{
			adData.res = portraitImage.imgurl;
			String url = Config.buildImageUrl(Config.serverDomain, portraitImage.imgurl);
			ImageLoader.getInstance().display(url, portraitAdImage);
			portraitAdImage.setOnClickListener(new SecondaryClickListener(this));
		}

		// The box depends on the layout: portrait layouts 1 and 2 use 80% width by 90% height,
		// landscape layouts 1 and 2 use 90% by 90%, and landscape layout 4 uses 40% by 90%, so the
		// portrait image sits beside the text. The same fit-inside scaling as the exit screen is
		// applied.
		if (portraitAdImage != null && (R.layout.gameone_interstitial_p_i_1 == layoutId || R.layout.gameone_interstitial_p_i_2 == layoutId))
		{
			int originalWidth = 480;
			int originalHeight = 854;

			int finalHeight = (int) (DeviceInfo.getHeight(activity) * 0.9f);
			int finalWidth = (int) (DeviceInfo.getWidth(activity) * 0.8f);
			float widthScale = finalWidth * 1.0f / originalWidth;
			float heightScale = finalHeight * 1.0f / originalHeight;
			float scale = 0;
			if ((float) originalWidth / originalHeight < (finalWidth * 1.0f / (finalHeight * 1.0f)))
			{
				scale = heightScale;
			}
			else
			{
				scale = widthScale;
			}

			int setupWidth = (int) (originalWidth * scale);
			int setupHeight = (int) (originalHeight * scale);

			portraitAdImage.getLayoutParams().width = setupWidth;
			portraitAdImage.getLayoutParams().height = setupHeight;
		}
		else if (landscapeAdImage != null && (R.layout.gameone_interstitial_l_i_1 == layoutId || R.layout.gameone_interstitial_l_i_2 == layoutId))
		{
			int originalWidth = 1024;
			int originalHeight = 500;

			int finalHeight = (int) (DeviceInfo.getHeight(activity) * 0.9f);
			int finalWidth = (int) (DeviceInfo.getWidth(activity) * 0.9f);
			float widthScale = finalWidth * 1.0f / originalWidth;
			float heightScale = finalHeight * 1.0f / originalHeight;
			float scale = 0;
			if ((float) originalWidth / originalHeight < (finalWidth * 1.0f / (finalHeight * 1.0f)))
			{
				scale = heightScale;
			}
			else
			{
				scale = widthScale;
			}

			int setupWidth = (int) (originalWidth * scale);
			int setupHeight = (int) (originalHeight * scale);

			landscapeAdImage.getLayoutParams().width = setupWidth;
			landscapeAdImage.getLayoutParams().height = setupHeight;
		}
		else if (portraitAdImage != null && R.layout.gameone_interstitial_l_i_4 == layoutId)
		{
			int originalWidth = 480;
			int originalHeight = 854;

			int finalHeight = (int) (DeviceInfo.getHeight(activity) * 0.9f);
			// Example: on a 1920x1080 landscape screen the box is 768x972. 480/854 (0.56) is
			// narrower than 768/972 (0.79), so heightScale 1.138 applies, giving about 546x972.
			int finalWidth = (int) (DeviceInfo.getWidth(activity) * 0.4f);
			float widthScale = finalWidth * 1.0f / originalWidth;
			float heightScale = finalHeight * 1.0f / originalHeight;
			float scale = 0;
			if ((float) originalWidth / originalHeight < (finalWidth * 1.0f / (finalHeight * 1.0f)))
			{
				scale = heightScale;
			}
			else
			{
				scale = widthScale;
			}

			int setupWidth = (int) (originalWidth * scale);
			int setupHeight = (int) (originalHeight * scale);

			portraitAdImage.getLayoutParams().width = setupWidth;
			portraitAdImage.getLayoutParams().height = setupHeight;
		}

		if (adData != null)
		{
			if (adTitleText != null)
			{
				adTitleText.setText(adData.title);
			}
			if (adDescText != null)
			{
				adDescText.setText(adData.ldesc);
			}
		}

		if (leftCloseButton != null)
		{
			leftCloseButton.setOnClickListener(new RefreshClickListener(this));
		}

		if (rightCloseButton != null)
		{
			rightCloseButton.setOnClickListener(new ReloadClickListener(this));
		}

		if (moreButton != null)
		{
			moreButton.setVisibility(View.VISIBLE);
			if (MoreAd.getInstance().hasMore())
			{
				moreButton.setOnClickListener(new MoreButtonListener(this));
			}
			else
			{
				moreButton.setVisibility(View.GONE);
			}
		}

		if (yesButton != null)
		{
			yesButton.setOnClickListener(new YesButtonListener(this));
		}

		if (noButton != null)
		{
			noButton.setOnClickListener(new CloseButtonListener(this));
		}

		if (adLayout != null)
		{
			// Taps anywhere on the ad layout count as ad clicks.
			adLayout.setOnClickListener(new LayoutClickListener(this));
		}

	}

	@Override
	public void onResume()
	{
		if ("home".equals(page))
		{
			Runnable autoClose = new DelayedCloseTask(this);
			UpdateManager.mainHandler.postDelayed(autoClose, 8 * 1000);
		}
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onStop()
	{

	}

	@Override
	public void onClose()
	{
		// Clears the flag showExitScreen sets, but only for the exit page.
		if ("exit".equals(page))
		{
			AdStateHolder.loaded = false;
		}
	}

	private boolean isDelayPassed()
	{
		// The check is strict, so a press at exactly delayMillis still counts as too early.
		return System.currentTimeMillis() - shownAtMillis > delayMillis;
	}

	@Override
	public boolean onBackPressed()
	{
		if ("exit".equals(page))
		{
			close();
		}
		else
		{
			if (SettingsProvider.getInstance().closeDelaySeconds > -1)
			{
				if (isDelayPassed())
				{
					close();
				}
				else
				{
					{
						AdLogger.logEvent(AdType.adboostType, AdType.interstitialType, null, "delay no close");
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onSaveState(Bundle bundle)
	{
		// Paired with onCreate's restore so that recreation keeps the same ad.
		if (adData != null)
		{
			bundle.putSerializable("save_data", adData);
		}
	}

	@Override
	public void onActivityResult(int i, int i1, Intent intent)
	{
	}

	final void close()
	{
		try
		{
			if (adData != null)
			{
				AdLogger.logEvent(AdType.adboostType, AdType.interstitialType, page, "close==>" + adData.pkgname);
				if (AdFlags.logEnabled)
				{
					AdStatsReporter.trackEvent(getSlotName(), adData.res, AdStatsReporter.closeAction, page, adData.pkgname);
				}
			}
			else
			{
				AdLogger.logEvent(AdType.adboostType, AdType.interstitialType, page, "close");
			}

			if (AppBootstrap.context != null)
			{
				String packageName = AppBootstrap.context.getPackageName();
				Intent intent = new Intent(packageName + ".interstitial.dismissed:" + uniqueId);
				AppBootstrap.context.sendBroadcast(intent);
			}

			if (activity != null && !activity.isFinishing())
			{
				activity.finish();
			}
		}
		catch (Exception e)
		{
			AdLogger.logError(e);
		}
	}

	final void onAdClicked()
	{
		if (adData != null)
		{
			adData.page = page;
			AdClickHandler.gotoAction(activity, adData, AdType.interstitialType);
			AdLogger.logEvent(AdType.adboostType, AdType.interstitialType, page, "click==>" + adData.pkgname);
			if (AdFlags.logEnabled)
			{
				AdStatsReporter.trackEvent(getSlotName(), adData.res, AdStatsReporter.clickAction, page, adData.pkgname);
			}
			try
			{
				if (AppBootstrap.context != null)
				{
					String packageName = AppBootstrap.context.getPackageName();
					Intent intent = new Intent(packageName + ".interstitial.clicked:" + uniqueId);
					AppBootstrap.context.sendBroadcast(intent);
				}
			}
			catch (Exception e)
			{
				AdLogger.logError(e);
			}
		}
	}

	final void showMoreAd()
	{
		MoreAd.getInstance().show();
	}
}
