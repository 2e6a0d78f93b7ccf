/*
 * Runs a camera screen with three modes held in `mode`: 0 for video, 1 for photo and 2 for square
 * photo. Swipes on the preview and taps on a strip of category tabs both switch modes. In photo
 * and square modes, `CameraController` opens a still camera and hands it to GPUImage, which draws
 * the filtered preview into `cameraPreview`. The shutter snapshots the sticker layer and passes it
 * with the shot to `PictureSaveCallback`. Video mode releases that camera, opens `videoCamera` on
 * a separate surface and records through `MediaRecorder`. `onResume` must open the still camera
 * before zoom and focus are set up, and `onPause` and `onStop` release whichever camera is open.
 */
package com.allalix.foriphone.free;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.madrid.lona.abc.AFC;
import com.madrid.lona.abc.RateDialog;
import com.allalix.foriphone.free.adapter.EmojiPagerAdapter;
import com.allalix.foriphone.free.adapter.ItemGridAdapter;
import com.allalix.foriphone.free.adapter.BackgroundAdapter;
import com.allalix.foriphone.free.animation.AnimatorBuilder;
import com.allalix.foriphone.free.animation.AnimationType;
import com.allalix.foriphone.free.listener.EmojiListener;
import com.allalix.foriphone.free.model.EffectItem;
import com.allalix.foriphone.free.model.EmojiItem;
import com.allalix.foriphone.free.model.FilterGroup;
import com.allalix.foriphone.free.model.FilterItem;
import com.allalix.foriphone.free.model.PhotoItem;
import com.allalix.foriphone.free.ultils.AudioSurfaceView;
import com.allalix.foriphone.free.ultils.CameraProvider;
import com.allalix.foriphone.free.ultils.CameraUtils;
import com.allalix.foriphone.free.ultils.DrawingView;
import com.allalix.foriphone.free.ultils.EditorUtils;
import com.allalix.foriphone.free.ultils.FilterFactory;
import com.allalix.foriphone.free.ultils.ImageParameters;
import com.allalix.foriphone.free.ultils.PictureSaveCallback;
import com.allalix.foriphone.free.ultils.PreferenceUtils;
import com.allalix.foriphone.free.view.IconPageIndicator;
import com.allalix.foriphone.free.view.SquareCameraPreview;
import com.allalix.foriphone.free.view.StickerView;
import com.bumptech.glide.Glide;
import com.viewpagerindicator.CirclePageIndicator;

import it.sephiroth.android.library.widget.AdapterView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Acts as the surface callback for both preview surfaces, the click listener for every button, and
 * the item listener for sticker grids; `onItemClick` expects each clicked item to be an
 * `EffectItem`.
 */
public class MainCameraActivity extends FragmentActivity implements SurfaceHolder.Callback, View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = "CamTag";
	/**
	 * In square mode, the first preview size whose width and height both reach this value is
	 * chosen.
	 */
	private static final int MIN_SIZE_LARGE = 1280;
	private static final int MIN_SIZE_SMALL = 640;
	private static final int DEFAULT_DELAY = 300;
	// camera view
	public static SquareCameraPreview cameraPreview;
	/**
	 * `surfaceCreated` and `surfaceChanged` overwrite these two with whichever holder fired the
	 * callback.
	 */
	private SurfaceHolder cameraHolder;
	private SurfaceHolder videoHolder;

	// track camera & device
	private ImageParameters imageParameters;
	/**
	 * Parameters read from the still camera in `startCamera`; `setSquareSizes` and the mode
	 * switches edit this same object.
	 */
	private Camera.Parameters parameters;
	/**
	 * Parameters of the video camera, filled in `openVideoCamera` and reused when a filter is
	 * picked in video mode.
	 */
	private Camera.Parameters filterParameters;

	// button on camera
	private ImageView cameraButton;
	private ImageView filterButton;
	private ImageView galleryButton;

	// camera provider
	private GPUImage gpuImage;
	/**
	 * Opens cameras by index and reports how many there are, plus each camera's facing and display
	 * orientation.
	 */
	private CameraProvider cameraProvider;
	/**
	 * Holds the still camera for photo and square modes; its `camera` field is null whenever no
	 * still camera is open.
	 */
	CameraController cameraController;
	/**
	 * Holds the mode-specific control view (photo, square or video); each mode switch clears it
	 * and inflates the view for the new mode.
	 */
	private RelativeLayout currentLayout;
	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;
	private LayoutInflater inflater;

	// first menu
	private ImageView flashButton;
	private ImageView timerButton;
	private ImageView moreSetButton;
	private ImageView changeCamButton;
	private LinearLayout photoPanel;

	// video camera
	private AudioSurfaceView audioSurfaceView;
	/**
	 * Back camera used for video mode; it is null outside video mode and after
	 * `releaseVideoCamera`.
	 */
	Camera videoCamera;
	/**
	 * True between `prepareRecording` and `stopRecording`; while it is set, taps do not refocus
	 * and swipes do not change mode.
	 */
	private boolean isRecording;
	private ProgressDialog progressDialog;

	/**
	 * Passed unchanged to `PictureSaveCallback` with each shot.
	 */
	private Matrix matrix;
	SharedPreferences prefs;

	// viewpager for fiters
	private ViewPager filterPager;
	private CirclePageIndicator circleIndicator;
	DrawingView drawingView;
	/**
	 * Its maximum is set in `onResume` to the camera's maximum zoom step.
	 */
	DiscreteSeekBar zoomSeekBar;

	// camera sizes
	private int videoHeight;
	/**
	 * Recording size picked in `openVideoCamera` and given to `MediaRecorder.setVideoSize`.
	 */
	private int videoWidth;
	private RelativeLayout pictureLayout;

	/**
	 * Container for all stickers; at shutter time it is drawn into `screenBitmap` so the stickers
	 * can be combined with the photo.
	 */
	RelativeLayout stickerLayout;
	RelativeLayout emojiLayout;
	private ImageView pictureImage;
	/**
	 * Snapshot of the sticker layer taken at the shutter press or at the last countdown tick, then
	 * handed to `PictureSaveCallback`.
	 */
	private Bitmap screenBitmap;

	private List<EffectItem> effectItems;

	// viewpager with adapter to slidegrid & grid adapter
	private ItemGridAdapter itemGridAdapter;
	/**
	 * Rebuilt whenever `filterGroups` is replaced, because the pager reads pages from that list.
	 */
	private CameraPagerAdapter pagerAdapter;
	private BackgroundAdapter backgroundAdapter;

	private RelativeLayout filterPagerLayout;

	/**
	 * Current GPU filter; `setGpuFilter` replaces it only when a filter of a different class
	 * arrives.
	 */
	private GPUImageFilter gpuFilter;
	private FilterFactory.FilterProgress filterProgress;
	/**
	 * Large countdown digit shown over the preview while the self-timer runs.
	 */
	ImageView timerImage;
	private ImageView videoButton;
	private CaptureCountdownTimer countdown;
	/**
	 * Bars slid over the preview in square mode to mask everything outside the square.
	 */
	View coverTop;
	View coverBottom;
	/**
	 * Shows elapsed recording time as minutes and seconds; it is visible only in video mode.
	 */
	private TextView timeText;

	// for recording video cam
	boolean videoMode = false;
	/**
	 * Main-thread handler that reposts `elapsedTicker` to refresh the recording time.
	 */
	Handler handler = new Handler();
	/**
	 * Target .mp4 of the current recording, set by `getOutputFile`; it is null when the
	 * DCIM/Camera folder cannot be created.
	 */
	private File outputFile = null;

	// current mode on viewpager (video,photo,square)
	private boolean squareMode = false;
	/**
	 * Set only by `enableTouch`; tap-to-focus runs only while it is true.
	 */
	private boolean touchEnabled = false;
	/**
	 * Set by `setDrawingView`; when it is true, each focus request also draws its rectangle on
	 * `drawingView`.
	 */
	private boolean drawingEnabled = false;
	/**
	 * Height of the top bar, recorded in `addSquareOverlay` and sent to the save callback so the
	 * saved square can be located.
	 */
	private int topBarHeight = 0;
	/**
	 * Self-timer length in seconds: 0 (off), 4 or 6. It is stored in preferences and multiplied by
	 * 1000 for the countdown.
	 */
	private int timerMode = 0;
	private OrientationTracker orientationTracker;
	/**
	 * Wall-clock time at which recording started; `elapsedTicker` measures from it.
	 */
	long recordStartTime;
	long recordEndTime;
	private long seconds;
	private long minutes;
	private long hours;
	private String hoursText;
	private String minutesText;
	private String secondsText;
	/**
	 * Hosts the overlay built by `addSquareOverlay`, which marks the square area.
	 */
	private RelativeLayout squareLayout;
	/**
	 * Full display size read once in `initViews`; `addSquareOverlay` uses it to size the bars
	 * above and below the square.
	 */
	private int screenWidth;
	private int screenHeight;

	private ImageView addStickerButton;
	/**
	 * The one sticker in edit state; `setCurrentSticker` clears the previous one before marking a
	 * new one.
	 */
	StickerView currentSticker;
	ArrayList<View> stickerViews;

	// viewpager and slidegrid for emoji
	private ViewPager emojiPager;
	/**
	 * Created empty on the background thread, then refilled from asset folders in
	 * `EmojiLoadTask.onPostExecute`.
	 */
	List<EmojiItem> peopleEmojis, natureEmojis, bodyEmojis, coupleEmojis,
			packEmojis, animalEmojis;
	EmojiPagerAdapter emojiPagerAdapter;
	private IconPageIndicator emojiIndicator;

	HorizontalScrollView categoryScroll;

	/**
	 * Pages of the filter pager: three groups in photo and square modes, and one board group in
	 * video mode.
	 */
	public List<FilterGroup> filterGroups;

	private boolean flashOn = false;
	private boolean focusReady = false;
	/**
	 * 0 = video, 1 = photo, 2 = square. The value also serves as the index into `categoryLabels`,
	 * so `highlightCategory(mode)` colours the matching tab.
	 */
	private int mode = 1;
	/**
	 * Width of one tab cell, set in `initCategories` to a fifth of the screen width minus 5 px;
	 * scrolling by whole multiples of it moves one tab at a time.
	 */
	int categoryWidth = 0;
	/**
	 * Holds only the three labelled tabs (VIDEO, PHOTO, SQUARE), in mode order.
	 */
	private ArrayList<TextView> categoryLabels = new ArrayList<TextView>();
	EmojiListener emojiListener = new EmojiPickListener(this);
	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusCancelCallback(
			this);
	/**
	 * X position at ACTION_DOWN; ACTION_UP subtracts it to get the horizontal swipe distance.
	 */
	int touchStartX = 0;

	/**
	 * Posted when recording starts and removed when it stops; it refreshes `timeText`.
	 */
	private Runnable elapsedTicker = new ElapsedTimeTicker(this);

	/**
	 * One icon per emoji tab. There are six, matching the count passed to
	 * `emojiIndicator.setViewPager`.
	 */
	private Object[] emojiIcons = {
			com.allalix.foriphone.free.R.drawable.emoji_1f00d, com.allalix.foriphone.free.R.drawable.adore,
			com.allalix.foriphone.free.R.drawable.emoji_1f33c, com.allalix.foriphone.free.R.drawable.emoji_1f4aa,
			com.allalix.foriphone.free.R.drawable.emoji_1f46a, com.allalix.foriphone.free.R.drawable.emoji_u1f42f };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.allalix.foriphone.free.R.layout.layout_main_camera);
		// Must follow `setContentView`, because `initViews` looks up every view by id.
		initViews();
		AFC.add(this);
	}

	/**
	 * Finds views and wires listeners, then creates the camera helpers without opening a camera
	 * (`onResume` does that). It also starts the emoji loader, binds GPUImage to the GL surface,
	 * shows the photo controls, builds the filter pages and the tab strip, and restores the timer
	 * icon.
	 */
	private void initViews() {

		cameraButton = (ImageView) findViewById(com.allalix.foriphone.free.R.id.img_Camera);
		galleryButton = (ImageView) findViewById(com.allalix.foriphone.free.R.id.imgGallery);

		filterButton = (ImageView) findViewById(com.allalix.foriphone.free.R.id.imgFilter);
		topLayout = (RelativeLayout) findViewById(com.allalix.foriphone.free.R.id.rlTop);
		currentLayout = (RelativeLayout) findViewById(com.allalix.foriphone.free.R.id.relCurrent);
		bottomLayout = (RelativeLayout) findViewById(com.allalix.foriphone.free.R.id.relBottom);

		flashButton = (ImageView) findViewById(com.allalix.foriphone.free.R.id.imgFlash);
		timerButton = (ImageView) findViewById(com.allalix.foriphone.free.R.id.imgTimeCam);
		moreSetButton = (ImageView) findViewById(com.allalix.foriphone.free.R.id.imgMoreSet);
		changeCamButton = (ImageView) findViewById(com.allalix.foriphone.free.R.id.imgChangeCam);
		timerImage = (ImageView) findViewById(com.allalix.foriphone.free.R.id.imgTime);

		pictureLayout = (RelativeLayout) findViewById(com.allalix.foriphone.free.R.id.rltPicture);
		pictureImage = (ImageView) findViewById(com.allalix.foriphone.free.R.id.imgPicture);

		stickerLayout = (RelativeLayout) findViewById(com.allalix.foriphone.free.R.id.rltSticker);

		filterPagerLayout = (RelativeLayout) findViewById(com.allalix.foriphone.free.R.id.llPagerFilter);
		addStickerButton = (ImageView) findViewById(com.allalix.foriphone.free.R.id.imgAddSticker);
		stickerViews = new ArrayList<View>();

		// The timer mode saved by an earlier session is reused, so a countdown starts with the
		// same length.
		timerMode = PreferenceUtils.getTimerMode(this);
		filterPager = (ViewPager) findViewById(com.allalix.foriphone.free.R.id.pagerFilter);
		zoomSeekBar = (DiscreteSeekBar) findViewById(com.allalix.foriphone.free.R.id.seekbarZoom);
		circleIndicator = (CirclePageIndicator) findViewById(com.allalix.foriphone.free.R.id.circle_indicator);
		emojiLayout = (RelativeLayout) findViewById(com.allalix.foriphone.free.R.id.rltEmoji);
		emojiPager = (ViewPager) findViewById(com.allalix.foriphone.free.R.id.vpEmoji);

		coverTop = findViewById(com.allalix.foriphone.free.R.id.cover_top_view);
		coverBottom = findViewById(com.allalix.foriphone.free.R.id.cover_bottom_view);
		timeText = (TextView) findViewById(com.allalix.foriphone.free.R.id.tvTime);
		videoButton = (ImageView) findViewById(com.allalix.foriphone.free.R.id.imgVideo);

		// Tracks device tilt so photos and videos get a rotation hint that matches how the phone
		// is held.
		orientationTracker = new OrientationTracker(this);
		orientationTracker.enable();
		progressDialog = new ProgressDialog(MainCameraActivity.this);
		squareLayout = (RelativeLayout) findViewById(com.allalix.foriphone.free.R.id.layout_square);
		prefs = getSharedPreferences("applecamera", MODE_PRIVATE);

		findViewById(com.allalix.foriphone.free.R.id.lnl_ChangeCam).setOnClickListener(this);
		findViewById(com.allalix.foriphone.free.R.id.lnl_Flash).setOnClickListener(this);
		findViewById(com.allalix.foriphone.free.R.id.lnl_MoreSet).setOnClickListener(this);
		findViewById(com.allalix.foriphone.free.R.id.lnl_TimeCame).setOnClickListener(this);
		// Only helper objects are created here; `onResume` opens the camera through
		// `cameraController.start`.
		cameraProvider = new CameraProvider(this);
		cameraController = new CameraController();
		imageParameters = new ImageParameters();
		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		timerButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);
		addStickerButton.setOnClickListener(this);

		// Runs on a background thread, then fills the gallery thumbnail and emoji pages on the
		// main thread.
		new EmojiLoadTask().execute();
		// display orientation
		imageParameters.isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		// GPUImage renders the camera frames, after filtering, into the square GL preview.
		gpuImage = new GPUImage(this);
		cameraPreview = (SquareCameraPreview) findViewById(com.allalix.foriphone.free.R.id.camera_preview_view);
		gpuImage.setGLSurfaceView(cameraPreview);

		cameraHolder = cameraPreview.getHolder();

		cameraHolder.addCallback(this);
		cameraHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Video view
		audioSurfaceView = (AudioSurfaceView) findViewById(com.allalix.foriphone.free.R.id.surfaceView_camera);
		// Video mode records to this second surface, so its holder is routed to the same
		// callbacks.
		videoHolder = audioSurfaceView.getHolder();
		videoHolder.addCallback(this);
		videoHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// open firstview
		inflater = LayoutInflater.from(this);
		// The activity opens in photo mode (`mode` 1), so the photo control view is inflated
		// first.
		View photoView = inflater.inflate(
				com.allalix.foriphone.free.R.layout.view_photo, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		currentLayout.addView(photoView, params);
		photoPanel = (LinearLayout) photoView.findViewById(com.allalix.foriphone.free.R.id.ll3);
		photoPanel.setOnClickListener(this);

		// Indices 0 to 2 match the pager pages; the pager and indicator below read this list.
		filterGroups = new ArrayList<FilterGroup>();
		filterGroups.add(0,
				new FilterGroup(EditorUtils.getFilterGroupOne(this)));
		filterGroups.add(1,
				new FilterGroup(EditorUtils.getFilterGroupTwo(this)));
		filterGroups.add(2,
				new FilterGroup(EditorUtils.getGpuFilterGroup(this)));
		pagerAdapter = new CameraPagerAdapter();
		filterPager.setAdapter(pagerAdapter);
		circleIndicator.setViewPager(filterPager);
		circleIndicator.setFillColor(getResources().getColor(com.allalix.foriphone.free.R.color.black));
		circleIndicator.setStrokeColor(getResources().getColor(com.allalix.foriphone.free.R.color.black));
		matrix = new Matrix();
		// auto focus
		enableTouch();
		drawingView = (DrawingView) findViewById(com.allalix.foriphone.free.R.id.drawing_surface);
		setDrawingView(drawingView);

		// Setting image icon camera time for camera
		if (PreferenceUtils.getTimerMode(this) == 0) {
			timerButton
					.setImageDrawable(getResources()
							.getDrawable(
									com.allalix.foriphone.free.R.drawable.carema_index_btn_time_none_normal));
		} else if (PreferenceUtils.getTimerMode(this) == 4) {
			timerButton
					.setImageDrawable(getResources()
							.getDrawable(
									com.allalix.foriphone.free.R.drawable.carema_index_btn_time_3s_normal));
		} else {
			timerButton
					.setImageDrawable(getResources()
							.getDrawable(
									com.allalix.foriphone.free.R.drawable.carema_index_btn_time_5s_normal));
		}

		// The screen size is read once here and later used to centre the square overlay.
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		PreferenceUtils.setIntSetting(this, 0);
		// Keeps the emoji category tabs in step with the emoji pages.
		emojiPager.setOnPageChangeListener(new PagerChangeListener(this));
		initCategories();

	}

	/**
	 * The visible GL preview means photo or square mode, where the pick becomes a GPUImage filter.
	 * After applying it, the filter panel is hidden and the shutter, gallery, zoom and mode
	 * controls return.
	 */
	public void onItemSelected(FilterItem item) {

		if (cameraPreview.getVisibility() == View.VISIBLE) {

			// A new filter object is built for every pick; `setGpuFilter` then ignores it if the
			// current filter has the same class.
			final GPUImageFilter filter = FilterFactory.createFilter(
					MainCameraActivity.this, item.getFilterType());
			setGpuFilter(filter, item.getProgress());
			filterPagerLayout.setVisibility(View.GONE);
			cameraButton.setVisibility(View.VISIBLE);
			galleryButton.setVisibility(View.VISIBLE);
			currentLayout.setVisibility(View.VISIBLE);
			zoomSeekBar.setVisibility(View.VISIBLE);
			// Square mode hides its overlay while the panel is open, so the overlay is shown again
			// here.
			CameraUtils.slideOut(filterPagerLayout, 5);
			if (squareMode) {
				squareLayout.setVisibility(View.VISIBLE);
			}

		} else if (videoCamera != null) {
			// In video mode the GPU pipeline is not used, so filters map to the driver's built-in
			// colour effects, matched by name. An unknown name leaves the current effect
			// unchanged. Without a video camera the pick does nothing.
			filterParameters = videoCamera.getParameters();
			if (item.getName().equalsIgnoreCase("filter_1977")) {
				filterParameters.setColorEffect(Camera.Parameters.EFFECT_MONO);
			} else if (item.getName().equalsIgnoreCase("balackboard")) {
				filterParameters
						.setColorEffect(Camera.Parameters.EFFECT_BLACKBOARD);
			} else if (item.getName().equalsIgnoreCase("White_board")) {
				filterParameters
						.setColorEffect(Camera.Parameters.EFFECT_WHITEBOARD);
			} else if (item.getName().equalsIgnoreCase("Negative")) {
				filterParameters
						.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
			} else if (item.getName().equalsIgnoreCase("None")) {
				filterParameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
			} else if (item.getName().equalsIgnoreCase("Chrome")) {
				filterParameters.setColorEffect(Camera.Parameters.EFFECT_AQUA);
			} else if (item.getName().equalsIgnoreCase("Blue")) {
				filterParameters.setColorEffect(Camera.Parameters.EFFECT_SEPIA);
			} else if (item.getName().equalsIgnoreCase("Transfer")) {
				filterParameters
						.setColorEffect(Camera.Parameters.EFFECT_SOLARIZE);
			} else if (item.getName().equalsIgnoreCase("Posterize")) {
				filterParameters
						.setColorEffect(Camera.Parameters.EFFECT_POSTERIZE);
			}
			videoCamera.setParameters(filterParameters);
			filterPagerLayout.setVisibility(View.GONE);
			videoButton.setVisibility(View.VISIBLE);
			currentLayout.setVisibility(View.VISIBLE);
			zoomSeekBar.setVisibility(View.VISIBLE);
			CameraUtils.slideOut(filterPagerLayout, 5);
		}
	}

	/**
	 * Pager over `filterGroups`. Each page is a grid of one group's filters, and a tap on a grid
	 * item reaches `CameraFilterClickListener` along with the page index.
	 */
	class CameraPagerAdapter extends PagerAdapter {
		final MainCameraActivity activity = MainCameraActivity.this;

		@Override
		public int getCount() {
			return filterGroups.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// `instantiateItem` returns the page view itself, so the view is its own key.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater
					.from(MainCameraActivity.this)
					.inflate(
							com.allalix.foriphone.free.R.layout.item_viewpager_slidegrid,
							container, false);
			GridView gridEffect = (GridView) view
					.findViewById(com.allalix.foriphone.free.R.id.grv_filter);
			// This field is overwritten by each page the pager builds, so it refers to the most
			// recently created grid.
			itemGridAdapter = new ItemGridAdapter(
					filterGroups.get(position).getItems(), MainCameraActivity.this);
			gridEffect.setAdapter(itemGridAdapter);
			gridEffect
					.setOnItemClickListener(new CameraFilterClickListener(this,
							position));
			((ViewPager) container).addView(view, 0);
			return view;
		}

	}

	// Focus on a 200px square in the middle of the screen
	final void focusAtCenter() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int left = (metrics.widthPixels / 2) - 100;
		int right = (metrics.widthPixels / 2) + 100;
		int top = (metrics.heightPixels / 2) - 100;
		int bottom = (metrics.heightPixels / 2) + 100;
		Rect targetRect = new Rect(left, top, right, bottom);
		Rect targetFocusRect = new Rect(
				targetRect.left * 2000 / cameraPreview.getWidth() - 1000,
				targetRect.top * 2000 / cameraPreview.getHeight() - 1000,
				targetRect.right * 2000 / cameraPreview.getWidth() - 1000,
				targetRect.bottom * 2000 / cameraPreview.getHeight() - 1000);
		focusOnRect(targetFocusRect);
		if (drawingEnabled) {
			drawingView.showFocusRect(true, targetRect);
			drawingView.invalidate();
			Handler handler = new Handler();
			// The drawn focus rectangle gets a refresh one second later.
			handler.postDelayed(new OverlayRefreshRunnable(MainCameraActivity.this), 1000);
		}
	}

	/**
	 * Square mode wants a preview with both sides at least 1280, and the first such size in the
	 * driver's list wins; without one, the list's first size is kept. The picture size must equal
	 * the preview size exactly, or the first picture size is used. For example, with [1920x1080,
	 * 1280x1280] the preview is 1280x1280, because 1080 is too short.
	 */
	private void setSquareSizes() {
		Camera.Size previewSize = parameters.getSupportedPreviewSizes().get(0);
		for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
			if (size.width >= MIN_SIZE_LARGE && size.height >= MIN_SIZE_LARGE) {
				previewSize = size;
				break;
			}
		}

		parameters.setPreviewSize(previewSize.width, previewSize.height);

		// Set picture size
		Camera.Size pictureSize = parameters.getSupportedPictureSizes().get(0);
		for (Camera.Size size : parameters.getSupportedPictureSizes()) {
			if (size.width == previewSize.width
					&& size.height == previewSize.height) {
				pictureSize = size;

				break;
			}
		}
		parameters.setPictureSize(pictureSize.width, pictureSize.height);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// onStop disables the tracker, so it listens again whenever the screen returns.
		orientationTracker.enable();

		// `start` may find no camera, in which case it shows a toast and finishes the screen.
		if (cameraController != null) {
			cameraController.start();
		}
		// Each return to the screen clears the "save with filter" flag; `setSaveWithFilter` sets
		// it again.
		SharedPreferences.Editor editor = getSharedPreferences("applecamera", MODE_PRIVATE).edit();
		editor.putBoolean("save_with_filter", false);
		editor.apply();

		// A camera that could not open has already finished this screen.
		if (cameraController.camera == null) {
			return;
		}
		// Autofocuses on the screen centre two seconds after resuming, giving the preview time to
		// start.
		new Handler().postDelayed(new CenterFocusRunnable(this), 2000L);
		// This needs the camera opened by cameraController.start just above.
		int maxZoom = cameraController.camera.getParameters().getMaxZoom();
		zoomSeekBar.setMax(maxZoom);
		zoomSeekBar.setOnProgressChangeListener(new ZoomSeekBarListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case com.allalix.foriphone.free.R.id.lnl_MoreSet:
			startActivity(new Intent(MainCameraActivity.this,
					SettingIOSActivity.class));
			MainCameraActivity.this.overridePendingTransition(com.allalix.foriphone.free.R.anim.move_right_in_activity, com.allalix.foriphone.free.R.anim.move_left_out_activity);
			break;
		case com.allalix.foriphone.free.R.id.lnl_Flash:
			// toggle the camera flash
			if (!getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				Toast.makeText(
						MainCameraActivity.this,
						getResources().getString(
								com.allalix.foriphone.free.R.string.not_flash_suport), Toast.LENGTH_LONG)
						.show();
			} else {
				// Flips `flashOn`, pushes it to the still camera through `CameraUtils.setFlash`,
				// and swaps the icon to match.
				if (flashOn) {
					flashOn = false;
					CameraUtils.setFlash(flashOn, cameraController.camera);
					flashButton
							.setImageDrawable(getResources()
									.getDrawable(
											com.allalix.foriphone.free.R.drawable.carema_index_btn_flashlight_off_normal));
				} else {
					flashOn = true;
					CameraUtils.setFlash(flashOn, cameraController.camera);
					flashButton
							.setImageDrawable(getResources()
									.getDrawable(
											com.allalix.foriphone.free.R.drawable.carema_index_btn_flashlight_on_normal));
				}
			}
			break;
		// Toggles recording. Starting needs `videoCamera`, which only the switch into video mode
		// opens; without it a toast explains why nothing happened.
		case com.allalix.foriphone.free.R.id.imgVideo: {
			if (videoMode) {
				videoMode = false;
				stopRecording();
			} else if (videoCamera == null) {
				Toast.makeText(this, com.allalix.foriphone.free.R.string.camera_unavailable,
						Toast.LENGTH_SHORT).show();
			} else {
				videoMode = true;
				startRecording();
			}
			break;
		}
		case com.allalix.foriphone.free.R.id.lnl_TimeCame:
		case com.allalix.foriphone.free.R.id.imgTimeCam:
			// button to set Time for camera
			if (PreferenceUtils.getTimerMode(this) == 0) {
				PreferenceUtils.setTimerMode(this, 4);
				timerMode = 4;
				timerButton.setImageBitmap(null);
				timerButton
						.setImageResource(com.allalix.foriphone.free.R.drawable.carema_index_btn_time_3s_normal);
				timerImage
						.setImageResource(com.allalix.foriphone.free.R.drawable.carema_index_icon_time_3);
				animateIn(timerImage, 6);
			} else if (PreferenceUtils.getTimerMode(this) == 4) {
				PreferenceUtils.setTimerMode(this, 6);
				timerMode = 6;
				timerButton.setImageBitmap(null);
				timerButton
						.setImageResource(com.allalix.foriphone.free.R.drawable.carema_index_btn_time_5s_normal);
				timerImage
						.setImageResource(com.allalix.foriphone.free.R.drawable.carema_index_icon_time_5);
				animateIn(timerImage, 6);
			} else {
				timerMode = 0;
				PreferenceUtils.setTimerMode(this, 0);
				timerButton
						.setImageDrawable(getResources()
								.getDrawable(
										com.allalix.foriphone.free.R.drawable.carema_index_btn_time_none_normal));
			}

			break;
		case com.allalix.foriphone.free.R.id.lnl_ChangeCam:
			// Moves to the next camera index, wrapping to the first after the last.
			cameraController.switchCamera();
			break;

		case com.allalix.foriphone.free.R.id.imgGallery:
			startActivity(new Intent(MainCameraActivity.this,
					ScreenSlideImageActivity.class));
			break;
		// The filter panel toggles. A visible gallery button means photo or square mode, where the
		// shutter is swapped out; in video mode the gallery is invisible and the record button is
		// swapped instead.
		case com.allalix.foriphone.free.R.id.imgFilter:
			if (filterPagerLayout.getVisibility() == View.VISIBLE) {
				if (galleryButton.getVisibility() == View.VISIBLE) {
					cameraButton.setVisibility(View.VISIBLE);
				} else {
					videoButton.setVisibility(View.VISIBLE);
				}
				currentLayout.setVisibility(View.VISIBLE);
				zoomSeekBar.setVisibility(View.VISIBLE);
				CameraUtils.slideOut(filterPagerLayout, 5);
				if (squareMode) {
					squareLayout.setVisibility(View.VISIBLE);
					// Square mode hides its overlay while the panel is open, so closing the panel
					// rebuilds it.
					addSquareOverlay();
				}
			} else {
				emojiLayout.setVisibility(View.GONE);
				if (galleryButton.getVisibility() == View.VISIBLE) {
					cameraButton.setVisibility(View.GONE);
				} else {
					videoButton.setVisibility(View.GONE);
				}
				filterPagerLayout.setVisibility(View.VISIBLE);
				CameraUtils.slideIn(filterPagerLayout, 3);
				currentLayout.setVisibility(View.INVISIBLE);
				squareLayout.setVisibility(View.GONE);
				zoomSeekBar.setVisibility(View.GONE);
			}
			break;

		// Opening the sticker panel takes any sticker out of edit state and hides zoom; closing
		// slides the panel away.
		case com.allalix.foriphone.free.R.id.imgAddSticker:
			if (emojiLayout.getVisibility() == View.VISIBLE) {
				emojiLayout.setVisibility(View.GONE);
				CameraUtils.slideOut(emojiLayout, 5);
			} else {
				emojiLayout.setVisibility(View.VISIBLE);
				zoomSeekBar.setVisibility(View.GONE);
				CameraUtils.slideIn(emojiLayout, 3);
				if (currentSticker != null)
					currentSticker.setInEdit(false);
			}
			break;
		case com.allalix.foriphone.free.R.id.img_Camera: {
			// No sticker is left in edit state, so the snapshot below shows the stickers as they
			// will be saved.
			if (currentSticker != null)
				currentSticker.setInEdit(false);
			// Copies the sticker layer at its current size, so the stickers can be merged into the
			// photo later.
			screenBitmap = Bitmap.createBitmap(stickerLayout.getWidth(),
					stickerLayout.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(screenBitmap);
			stickerLayout.draw(canvas);
			// Without a timer, the shot happens once autofocus finishes. With a timer, a countdown
			// of timerMode seconds ticks every second, and its last tick does the snapshot and
			// focus.
			if (timerMode == 0) {
				cameraController.camera.autoFocus(new ShutterCallback(MainCameraActivity.this));
			} else {
				countdown = new CaptureCountdownTimer(timerMode * 1000, 1000);
				countdown.start();
				cameraController.camera.startPreview();
			}

			break;
		}

		default:
			break;
		}

	}

	/**
	 * Focuses on the given rectangle, already in -1000..1000 driver coordinates, using macro mode.
	 * The still camera is preferred and the video camera used otherwise; any exception from
	 * either, including no camera being open, is logged and ignored.
	 */
	public void focusOnRect(Rect targetFocusRect) {
		try {
			if (cameraController.camera != null) {
				applyFocusArea(targetFocusRect, cameraController.camera, Camera.Parameters.FOCUS_MODE_MACRO);
				cameraController.camera.autoFocus(autoFocusCallback);
			} else {
				applyFocusArea(targetFocusRect, videoCamera, Camera.Parameters.FOCUS_MODE_MACRO);
				videoCamera.autoFocus(autoFocusCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "Unable to autofocus");
		}
	}

	/**
	 * This sets a fallback focus mode first, tried in the order fixed, infinity, macro, auto, and
	 * skips whichever mode was requested. After that it applies the area and the requested mode, if
	 * the camera supports it, on fresh parameters, so that mode is the one left in force.
	 */
	private void applyFocusArea(Rect rect, Camera camera, String focusMode) {

		Camera.Parameters cameraParameters = camera.getParameters();
		List<String> focusModes = cameraParameters.getSupportedFocusModes();
		// For example, with supported modes [auto, macro, infinity] and macro requested, fixed is
		// absent, so infinity is set as the fallback here and macro is applied below.
		if (focusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED)
				&& !focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_FIXED))
			cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
		else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)
				&& !focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_INFINITY))
			cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
		else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)
				&& !focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_MACRO))
			cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
		else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
				&& !focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO))
			cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

		camera.setParameters(cameraParameters);

		// Parameters are read again after the fallback is applied, so the area and the requested
		// mode are set on the camera's current state.
		Camera.Parameters parameters = camera.getParameters();

		List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
		// One area with weight 1000, the highest weight the camera API accepts, used for both
		// focus and metering.
		focusAreas.add(new Camera.Area(rect, 1000));

		// Areas are set only when the driver reports support for at least one, since unsupported
		// area lists can be rejected by `setParameters`.
		if (parameters.getMaxNumFocusAreas() > 0) {
			parameters.setFocusAreas(focusAreas);
		}

		if (parameters.getMaxNumMeteringAreas() > 0) {
			parameters.setMeteringAreas(focusAreas);
		}

		if (focusModes.contains(focusMode)) {
			parameters.setFocusMode(focusMode);
		}

		camera.setParameters(parameters);
	}

	/**
	 * Releases the camera of the current mode: the still camera first, otherwise the video camera.
	 */
	@Override
	protected void onPause() {
		if (cameraController.camera != null) {
			cameraController.stop();
		} else if (videoCamera != null) {
			releaseVideoCamera();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		// Stop/release camera.
		orientationTracker.disable();

		if (cameraController.camera != null) {
			stopCaptureSession();
			cameraController.camera.setPreviewCallback(null);
			cameraController.camera.release();
			cameraController.camera = null;
		} else if (videoCamera != null) {
			videoCamera.stopPreview();
			videoCamera.setPreviewCallback(null);
			videoCamera.release();
			videoCamera = null;
		}

		super.onStop();
	}

	/**
	 * Clears both focus flags before stopping the preview; the caller then releases the camera.
	 */
	private void stopCaptureSession() {
		setFocusing(false);
		setFocusReady(false);
		cameraController.camera.stopPreview();
	}

	@Override
	public void onBackPressed() {

		// `showRate` returning true means the rate dialog handled the back press, so nothing else
		// happens.
		boolean rateClicked = RateDialog
				.build(MainCameraActivity.this).setNumberShow(3)
				.showRate();
		if (rateClicked) {
			return;
		} else if (filterPagerLayout.getVisibility() == View.VISIBLE
				&& galleryButton.getVisibility() == View.VISIBLE) {
			cameraButton.setVisibility(View.VISIBLE);
			currentLayout.setVisibility(View.VISIBLE);
			zoomSeekBar.setVisibility(View.VISIBLE);
			CameraUtils.slideOut(filterPagerLayout, 5);
			if (squareMode) {
				addSquareOverlay();
			}
		} else if (filterPagerLayout.getVisibility() == View.VISIBLE
				&& galleryButton.getVisibility() == View.INVISIBLE) {
			audioSurfaceView.setVisibility(View.VISIBLE);
			videoButton.setVisibility(View.VISIBLE);
			currentLayout.setVisibility(View.VISIBLE);
			zoomSeekBar.setVisibility(View.VISIBLE);
			CameraUtils.slideOut(filterPagerLayout, 5);

		}else if (videoMode) {
			showVideoExitDialog();
		} else {
			showExitDialog();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Whichever surface is created is stored in both fields.
		cameraHolder = holder;
		videoHolder = holder;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		cameraHolder = holder;
	}

	/**
	 * When a surface goes away, any recorder is reset and released here; unlike `releaseRecorder`,
	 * this does not lock the video camera.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		if (mediaRecorder != null) {
			// Stop recording and release resources
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}

	/**
	 * Returns the supported video size with the largest area that fits within width by height, or
	 * null if none fits. For bounds 1280x720 with sizes 1920x1080, 1280x720 and 640x480, the
	 * result is 1280x720.
	 */
	private Camera.Size findVideoSize(int width, int height, Camera.Parameters parameters) {
		Camera.Size size = null;
		for (Camera.Size optimalSize : parameters.getSupportedVideoSizes()) {
			if (optimalSize.width <= width && optimalSize.height <= height) {
				if (size != null) {
					if (optimalSize.width * optimalSize.height > size.width * size.height) {
						size = optimalSize;
					}
				} else {
					size = optimalSize;
				}
			}
		}
		return size;
	}

	/**
	 * Captures the rotation first, from the current device tilt and the camera facing, so the
	 * saved image matches how the phone was held at the press.
	 */
	final void takePhoto() {

		int rotation = getCameraRotation();

		// Works on a copy, so the stored parameters are not changed by the portrait flag set
		// below.
		ImageParameters params = imageParameters.createCopy();

		if (params != null) {

			params.isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
			// Only the JPEG callback (the fourth argument) is given. `PictureSaveCallback`
			// receives everything it needs to filter, rotate, crop and save the image.
			cameraController.camera.takePicture(null, null, null,
					new PictureSaveCallback(getApplicationContext(), this.gpuImage, rotation, this.galleryButton, prefs, mode,
							topBarHeight, matrix, squareMode, screenBitmap,
							pictureLayout, pictureImage));
		}
	}

	/**
	 * The filter is swapped only when none is set yet, or when the new one is non-null and of a
	 * different class; a same-class pick is ignored along with its progress. A progress value
	 * below 50 is applied to the new filter's adjuster.
	 */
	private void setGpuFilter(GPUImageFilter gpuFilters, int filterProgress) {
		if (gpuFilter == null
				|| (gpuFilters != null && !gpuFilter.getClass().equals(
						gpuFilters.getClass()))) {
			gpuFilter = gpuFilters;
			gpuImage.setFilter(gpuFilter);
			this.filterProgress = new FilterFactory.FilterProgress(gpuFilter);

			if (filterProgress < 50 && this.filterProgress != null) {
				this.filterProgress.adjust(filterProgress);
			}

		}
	}

	// Handle touch view

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Always returns false; focus and swipe handling happen as side effects.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// A tap makes a 200 px square around the finger. For a tap at (50,300) on a 1080x1920
			// preview, the square is -50,200,150,400, which maps to -1092,-792,-723,-584 and is
			// then clipped to -1000,-792,-723,-584.
			if (!isRecording && touchEnabled) {
				float x = event.getX();
				float y = event.getY();
				Rect touchRect = new Rect((int) (x - 100), (int) (y - 100),
						(int) (x + 100), (int) (y + 100));
				// Same mapping as focusAtCenter: preview pixels go to the -1000..1000 driver
				// range. Near an edge the 100px margin is clipped to that range.
				final Rect targetFocusRect = new Rect(touchRect.left * 2000
						/ cameraPreview.getWidth() - 1000, touchRect.top * 2000
						/ cameraPreview.getHeight() - 1000, touchRect.right
						* 2000 / cameraPreview.getWidth() - 1000,
						touchRect.bottom * 2000 / cameraPreview.getHeight()
								- 1000);
				targetFocusRect.intersect(-1000, -1000, 1000, 1000);
				focusOnRect(targetFocusRect);
				if (drawingEnabled) {
					drawingView.showFocusRect(true, touchRect);
					drawingView.invalidate();
					Handler handler = new Handler();
					handler.postDelayed(
							new FocusRectResetRunnable(this), 1000);
				}
				// The swipe start is recorded only when a focus tap was accepted, so ACTION_UP
				// measures from the last accepted down.
				touchStartX = (int) event.getX();
			}
			break;

		// After any swipe handling, the tab strip is scrolled and coloured for the resulting mode.
		case MotionEvent.ACTION_UP:
			if (!isRecording) {
				onSwipe(event.getX() - touchStartX);
				highlightCategory(mode);
			}
			break;
		}
		return false;
	}

	// Add slide Layout for camera
	private void onSwipe(double swipedDirection) {
		if (swipedDirection < -80) {
			if (mode == 1) {
				mode = 2;
				squareMode = true;
				filterButton.setVisibility(View.VISIBLE);
				showCovers();
				addSquareOverlay();
				currentLayout.removeAllViews();
				View squareView = inflater.inflate(
						com.allalix.foriphone.free.R.layout.view_square, null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				currentLayout.addView(squareView, params);
				CameraUtils.startAnimation(MainCameraActivity.this, squareView,
						com.allalix.foriphone.free.R.anim.right_in);
				setSquareSizes();
			} else if (mode == 0) {
				// Leaving video restores the three photo filter groups and the photo controls,
				// releases the video camera and reopens the still camera.
				mode = 1;
				squareMode = false;
				filterGroups = new ArrayList<FilterGroup>();
				filterGroups.add(0,
						new FilterGroup(EditorUtils.getFilterGroupOne(this)));
				filterGroups.add(1,
						new FilterGroup(EditorUtils.getFilterGroupTwo(this)));
				filterGroups.add(2,
						new FilterGroup(EditorUtils.getGpuFilterGroup(this)));
				pagerAdapter = new CameraPagerAdapter();
				filterPager.setAdapter(pagerAdapter);
				squareLayout.setVisibility(View.GONE);
				moreSetButton.setVisibility(View.VISIBLE);
				timerButton.setVisibility(View.VISIBLE);
				timeText.setVisibility(View.GONE);
				cameraButton.setVisibility(View.VISIBLE);
				cameraButton.setEnabled(true);
				videoButton.setVisibility(View.GONE);
				changeCamButton.setVisibility(View.VISIBLE);
				flashButton.setVisibility(View.VISIBLE);
				galleryButton.setVisibility(View.VISIBLE);
				currentLayout.removeAllViewsInLayout();
				cameraPreview.setVisibility(View.VISIBLE);
				addStickerButton.setVisibility(View.VISIBLE);
				audioSurfaceView.setVisibility(View.GONE);
				releaseVideoCamera();
				cameraController.start();
				View photoView = inflater.inflate(com.allalix.foriphone.free.R.layout.view_photo, null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				currentLayout.addView(photoView, params);
				// These sizes are set on the `parameters` object just read by `start`.
				Camera.Size previewSize = getPreviewSize(parameters);
				Camera.Size pictureSize = getPictureSize(parameters);
				parameters.setPreviewSize(previewSize.width,
						previewSize.height);
				parameters.setPictureSize(pictureSize.width,
						pictureSize.height);
			}
		} else if (swipedDirection > 80) {
			if (mode == 1) {
				mode = 0;
				// The load task swaps the UI to video on the main thread, then swaps cameras in
				// the background.
				new CameraLoadTask().execute();
				filterGroups = new ArrayList<FilterGroup>();
				filterGroups.add(0,
						new FilterGroup(EditorUtils.getBoardFilterGroup(this)));
				pagerAdapter = new CameraPagerAdapter();
				filterPager.setAdapter(pagerAdapter);

			} else if (mode == 2) {
				// Square back to photo: the overlay goes, the cover bars slide away and the photo
				// controls return.
				mode = 1;
				squareMode = false;
				squareLayout.setVisibility(View.GONE);
				filterButton.setVisibility(View.VISIBLE);
				hideCoverViews();
				currentLayout.removeAllViews();
				View photoView = inflater.inflate(com.allalix.foriphone.free.R.layout.view_photo, null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				currentLayout.addView(photoView, params);
			}
		}
	}

	/**
	 * Owns the still camera and the index of the camera in use; `cameraIndex` persists across stop
	 * and start, so a resume reopens the same camera.
	 */
	class CameraController {
		Camera camera;
		private int cameraIndex = 0;

		private CameraController() {
		}

		/**
		 * Display orientation is set only when a camera actually opened; otherwise the screen is
		 * already finishing.
		 */
		public void start() {
			startCamera(cameraIndex);
			if (camera != null) {
				setCameraDisplayOrientation(camera);
			}
		}

		public void stop() {
			releaseCamera();
		}

		/**
		 * The old camera is released and GPUImage's current image cleared before the next index
		 * opens. With two cameras, index 1 becomes (1+1) % 2 = 0.
		 */
		public void switchCamera() {
			releaseCamera();
			gpuImage.deleteImage();
			cameraIndex = (cameraIndex + 1) % cameraProvider.getNumberOfCameras();
			startCamera(cameraIndex);
		}

		/**
		 * Order matters. The parameters are applied before GPUImage is set up, and preview
		 * restarts only after gpuImage.setUpCamera has taken the camera. If openCameraSafely
		 * returns null, the user is told and the screen finishes.
		 */
		private void startCamera(int id) {
			// Camera open
			camera = openCameraSafely(id);
			if (camera == null) {
				Toast.makeText(MainCameraActivity.this,
						com.allalix.foriphone.free.R.string.camera_unavailable, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			parameters = camera.getParameters();
			// Camera Size
			Camera.Size previewSize = getPreviewSize(parameters);
			Camera.Size pictureSize = getPictureSize(parameters);
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			parameters.setPictureSize(pictureSize.width, pictureSize.height);

			// Auto focus is set only when supported, since `setParameters` can reject an
			// unsupported mode.
			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.setParameters(parameters);
			int current = cameraProvider.getCameraDisplayOrientation(MainCameraActivity.this,
					cameraIndex);
			CameraProvider.CameraInfoHolder info = new CameraProvider.CameraInfoHolder();
			cameraProvider.getCameraInfo(cameraIndex, info);
			// Front cameras are mirrored, so GPUImage is told to flip the image for them.
			boolean flipVertically = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
			gpuImage.setUpCamera(camera, current, flipVertically,
					false);
			// Any preview already running is stopped, so the `startPreview` below starts it from a
			// known state.
			if (camera != null) {
				camera.stopPreview();
			}

			camera.startPreview();
			cameraPreview.setCamera(camera);
		}

		/**
		 * Any exception from opening, such as a camera in use, is printed and turned into null;
		 * `startCamera` checks for that null.
		 */
		private Camera openCameraSafely(int id) {
			Camera camera = null;
			try {
				camera = cameraProvider.openCamera(id);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			return camera;
		}

		/**
		 * Needs a non-null camera. The order matters: the preview stops, the frame callback is
		 * removed, then the camera is released and the reference cleared so other code sees it as
		 * closed.
		 */
		private void releaseCamera() {

			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}

	}

	// Animation for Layout
	private void animateIn(View view, int animationType) {
		timerImage.setVisibility(View.VISIBLE);
		AnimatorBuilder.with(AnimationType.values()[animationType])
				.duration(800).interpolator(new AccelerateDecelerateInterpolator())
				.listener(new TimerVisibilityListener(MainCameraActivity.this)).start(view);
	}

	/**
	 * Slides the top bar up and the bottom bar down over 600 ms, reversing `showCovers`.
	 */
	private void hideCoverViews() {
		AnimatorBuilder.with(AnimationType.SLIDE_OUT_UP)
				.duration(600).interpolator(new AccelerateDecelerateInterpolator())
				.listener(new FirstHideAnimatorListener(MainCameraActivity.this)).start(coverTop);
		AnimatorBuilder.with(AnimationType.SLIDE_OUT_DOWN)
				.duration(600).interpolator(new AccelerateDecelerateInterpolator())
				.listener(new SecondHideAnimatorListener(MainCameraActivity.this)).start(coverBottom);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything leaves the options menu empty.
		return true;
	}

	// Setup camera for position camera
	private void setCameraDisplayOrientation(Camera camera) {
		int result = 0;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// For the video camera, `CAMERA_FACING_BACK` is used as the camera id, the same id
		// `openVideoCamera` passes to `Camera.open`.
		Camera.getCameraInfo(camera == videoCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : cameraController.cameraIndex, info);
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			result = (info.orientation - degrees + 360) % 360;
		}

		// Both angles are stored in `imageParameters`; `takePhoto` copies that object later.
		imageParameters.displayOrientation = result;
		imageParameters.layoutOrientation = degrees;

		camera.setDisplayOrientation(imageParameters.displayOrientation);
	}

	private void setFocusing(boolean focusing) {
		focusReady = focusing;
	}

	private void setFocusReady(boolean ready) {
		if (cameraPreview != null) {
			cameraPreview.setIsFocusReady(ready);
		}
	}

	/**
	 * Preview and picture sizes both go through the same 4:3 search.
	 */
	private Camera.Size getPreviewSize(Camera.Parameters parameters) {
		return findBestSize(parameters.getSupportedPreviewSizes(),
				MIN_SIZE_SMALL);
	}

	private Camera.Size getPictureSize(Camera.Parameters parameters) {
		return findBestSize(parameters.getSupportedPictureSizes(),
				MIN_SIZE_LARGE);
	}

	/**
	 * Keeps the widest size where width/4 equals height/3 under integer division, so near-4:3
	 * sizes also pass. For example, 1440x1080 gives 360 = 360 and qualifies, while 1920x1080 gives
	 * 480 ≠ 360 and does not. With no match, the list's last size is returned; an empty list makes
	 * `get(-1)` throw.
	 */
	private Camera.Size findBestSize(List<Camera.Size> sizes, int minSize) {
		Camera.Size best = null;
		for (Camera.Size size : sizes) {
			boolean isGoodSize = size.width / 4 == size.height / 3;
			boolean isBetterSize = best == null || size.width > best.width;
			if (isGoodSize && isBetterSize) {
				best = size;
			}
		}
		if (best == null) {
			return sizes.get(sizes.size() - 1);
		}
		return best;
	}

	/**
	 * Opens the back camera, sizes its preview, prefers continuous focus, clears any colour
	 * effect, starts the preview on `videoHolder` and picks the recording size. Any exception is
	 * printed, which can leave `videoCamera` null or only partly set up.
	 */
	private void openVideoCamera() {
		// Open video camera
		try {
			videoCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			setCameraDisplayOrientation(videoCamera);
			filterParameters = videoCamera.getParameters();
			Camera.Size previewSize = getPreviewSize(filterParameters);
			filterParameters
					.setPreviewSize(previewSize.width, previewSize.height);

			if (filterParameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				filterParameters
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			}
			// Each new video session starts without a colour effect, whatever a previous filter
			// pick set.
			filterParameters.setColorEffect(Camera.Parameters.EFFECT_NONE);
			videoCamera.setParameters(filterParameters);

			// Set the holder as its preview display
			try {
				videoCamera.setPreviewDisplay(videoHolder);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Display the camera preview information
			videoCamera.setDisplayOrientation(90);
			videoCamera.startPreview();
			// A single focus pass with no callback, run once the preview is running.
			videoCamera.autoFocus(null);
			List<Camera.Size> videoSizes = videoCamera.getParameters()
					.getSupportedVideoSizes();
			// A camera without separate video sizes records at its preview sizes.
			if (videoSizes == null) {
				videoSizes = filterParameters.getSupportedPreviewSizes();
			}
			// Uses index 1 of the supported video sizes, or the only one, so the driver's list
			// order determines the recording size.
			int sizeIndex = Math.min(1, videoSizes.size() - 1);
			videoHeight = videoSizes.get(sizeIndex).height;
			videoWidth = videoSizes.get(sizeIndex).width;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the recorder in the order `MediaRecorder` needs: camera unlocked and attached,
	 * sources, then a profile (format and encoders), then the chosen size, output file and preview
	 * surface. It also starts the elapsed-time display and hides the flash and filter buttons.
	 */
	public void prepareRecording() {
		videoButton
				.setBackgroundResource(com.allalix.foriphone.free.R.drawable.carema_video_btn_shot_normal);
		recordStartTime = System.currentTimeMillis();
		// Any pending tick is removed first, so only one ticker loop runs.
		handler.removeCallbacks(elapsedTicker);
		handler.postDelayed(elapsedTicker, 0);
		flashButton.setVisibility(View.INVISIBLE);
		filterButton.setVisibility(View.GONE);
		// `MediaRecorder` can use the camera only after the app unlocks it; `releaseRecorder`
		// locks it again.
		videoCamera.unlock();
		isRecording = true;

		mediaRecorder = new MediaRecorder();
		mediaRecorder.setCamera(videoCamera);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setProfile(CamcorderProfile
				.get(CamcorderProfile.QUALITY_HIGH));

		int rotate = getCameraRotation();
		mediaRecorder.setOrientationHint(rotate);
		// Set after the profile, so this size replaces the profile's frame size.
		mediaRecorder.setVideoSize(videoWidth, videoHeight);
		mediaRecorder.setOutputFile(getOutputFile().getAbsolutePath());
		mediaRecorder.setPreviewDisplay(videoHolder.getSurface());
	}

	/**
	 * Non-null from `prepareRecording` until `releaseRecorder` or `surfaceDestroyed` clears it.
	 */
	MediaRecorder mediaRecorder;

	/**
	 * A failed prepare caused by an IllegalStateException releases the recorder and locks the
	 * camera again. A failure from an IOException also stops the recording that the screen shows.
	 */
	public void startRecording() {
		prepareRecording();
		try {
			// `prepare` must succeed before `start`; either failure path leaves the recorder
			// released.
			mediaRecorder.prepare();
			mediaRecorder.start();
			Toast.makeText(MainCameraActivity.this, com.allalix.foriphone.free.R.string.recording,
					Toast.LENGTH_SHORT).show();
		} catch (IllegalStateException e) {
			Log.e("error",
					"IllegalStateException preparing MediaRecorder: "
							+ e.getMessage());
			releaseRecorder();
		} catch (IOException e) {
			e.printStackTrace();
			videoMode = false;
			stopRecording();
		}
	}

	/**
	 * Resets the recording UI, then stops the recorder. `stop` throws a `RuntimeException` when no
	 * usable data was recorded, and in that case the partial file is deleted and the gallery is
	 * not updated. The finally block releases the recorder and relocks the camera on both paths,
	 * including the early return.
	 */
	public void stopRecording() {
		isRecording = false;
		videoButton
				.setBackgroundResource(com.allalix.foriphone.free.R.drawable.carema_video_btn_save_normal);
		handler.removeCallbacks(elapsedTicker);
		filterButton.setVisibility(View.VISIBLE);
		timeText.setText("00:00");
		assert mediaRecorder != null;
		try {
			mediaRecorder.stop();
			Toast.makeText(MainCameraActivity.this, com.allalix.foriphone.free.R.string.saved,
					Toast.LENGTH_SHORT).show();
		} catch (RuntimeException stopException) {
			stopException.printStackTrace();
			// handle cleanup here
			if (outputFile != null && outputFile.exists()) {
				outputFile.delete();
			}
			return;
		} finally {
			releaseRecorder();
		}
		// Only a completed file is announced to the gallery.
		if (outputFile != null && outputFile.exists()) {
			CameraUtils.addToGallery(this, Uri.fromFile(outputFile));
		}
	}

	/**
	 * Builds the output path under DCIM/Camera on external storage and creates the folder if
	 * needed. The name is the `name_save` string, the current milliseconds and ".mp4", so each
	 * recording gets a new file; if the folder cannot be made, a toast shows and null is returned.
	 */
	private File getOutputFile() {

		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DCIM/Camera/";
		File file = new File(path);
		if (!file.exists() && !file.mkdirs()) {
			Toast.makeText(MainCameraActivity.this,
					com.allalix.foriphone.free.R.string.cannot_record, Toast.LENGTH_SHORT).show();
			outputFile = null;
		}

		else {
			String fileName = getResources().getString(
					com.allalix.foriphone.free.R.string.name_save)
					+ System.currentTimeMillis() + ".mp4";
			outputFile = new File(file.getAbsolutePath(), fileName);
		}
		return outputFile;
	}

	/**
	 * Does nothing when no recorder exists. Otherwise it resets and releases the recorder and
	 * locks the video camera so the app can use it again.
	 */
	void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
			videoCamera.lock();
		}
	}

	/**
	 * Splits elapsed milliseconds into zero-padded minutes and seconds. For example, 125,400 ms
	 * gives 125 s, so seconds % 60 = 5 → "05" and minutes = 2 → "02", shown as "02:05". Hours are
	 * computed but not shown, so 3,725,000 ms also shows "02:05".
	 */
	void updateTimeText(float elapsedMilliSec) {
		seconds = (long) (elapsedMilliSec / 1000.0f);
		minutes = (long) (elapsedMilliSec / 1000.0f / 60);
		hours = (long) (elapsedMilliSec / 1000.0f / 60 / 60);

		seconds %= 60;
		secondsText = String.valueOf(seconds);
		if (seconds == 0) {
			secondsText = "00";
		}
		if (seconds < 10 && seconds > 0) {
			secondsText = "0" + secondsText;
		}
		minutes %= 60;
		minutesText = String.valueOf(minutes);
		if (minutes == 0) {
			minutesText = "00";
		}
		if (minutes < 10 && minutes > 0) {
			minutesText = "0" + minutesText;
		}

		hoursText = String.valueOf(hours);
		if (hours == 0) {
			hoursText = "00";
		}
		if (hours < 10 && hours > 0) {
			hoursText = "0" + hoursText;
		}
		timeText.setText(minutesText + ":" + secondsText);
	}

	/**
	 * @return angle Rotation of the camera
	 */
	private int getCameraRotation() {
		// Adds the device tilt to the camera's mounting angle, for the camera at
		// `cameraController.cameraIndex`. A back camera at 90 held at 270 gives (270+90)%360 = 0.
		// A front camera at 270 held at 90 gives (270-90+360)%360 = 180.
		int rotation = orientationTracker.getOrientation();
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraController.cameraIndex, info);
		int angle = 0;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			angle = (info.orientation - rotation + 360) % 360;
		} else { // back-facing camera
			angle = (rotation + info.orientation) % 360;
		}
		return angle;
	}

	// When user changes it to square view
	private void showCovers() {
		coverTop.setVisibility(View.VISIBLE);
		coverBottom.setVisibility(View.VISIBLE);
		AnimatorBuilder.with(AnimationType.SLIDE_IN_FROM_TOP)
				.duration(1000).interpolator(new AccelerateDecelerateInterpolator())
				.listener(new NoopAnimatorListener(MainCameraActivity.this)).start(coverTop);
		AnimatorBuilder.with(AnimationType.SLIDE_IN_FROM_BOTTOM)
				.duration(1000).interpolator(new AccelerateDecelerateInterpolator())
				.listener(new NoopAnimatorListener(MainCameraActivity.this)).start(coverBottom);
	}

	//Add square layout for Layout
	private void addSquareOverlay() {
		squareLayout.setVisibility(View.VISIBLE);
		View overLayView = inflater.inflate(
				com.allalix.foriphone.free.R.layout.view_square_camera,
				null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TextView topLine = (TextView) overLayView.findViewById(com.allalix.foriphone.free.R.id.lnl_spacetop);
		TextView bottomLine = (TextView) overLayView.findViewById(com.allalix.foriphone.free.R.id.lnl_spacebottom);

		int mCamBarHeight = (screenHeight - topLayout.getHeight()
				- bottomLayout.getHeight() - screenWidth)
				/ 2;
		mCamBarHeight -= 5;
		topBarHeight = topLayout.getHeight();
		RelativeLayout.LayoutParams paramsTop = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, topLayout.getHeight()
						+ mCamBarHeight);
		RelativeLayout.LayoutParams paramsBottom = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, bottomLayout.getHeight()
						+ mCamBarHeight);
		paramsTop.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramsBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		topLine.setLayoutParams(paramsTop);
		bottomLine.setLayoutParams(paramsBottom);
		// Old overlays are removed first, so repeated calls do not stack copies.
		squareLayout.removeAllViews();
		squareLayout.addView(overLayView, params);
	}

	/**
	 * Show alert Dialog for Camera
	 */
	private void showExitDialog() {
		new AlertDialog.Builder(MainCameraActivity.this)
				.setTitle("" + getResources().getString(com.allalix.foriphone.free.R.string.app_name))
				.setMessage("Are you sure want to exit?")
				.setPositiveButton("Yes", new CameraStopConfirmListener(MainCameraActivity.this))
				.setNegativeButton("Cancel", new CameraDialogDismissListener(MainCameraActivity.this)).create().show();
	}

	/**
	 * Used while recording, warning that the current video will be lost.
	 */
	private void showVideoExitDialog() {
		new AlertDialog.Builder(MainCameraActivity.this)
				.setTitle("" + getResources().getString(com.allalix.foriphone.free.R.string.app_name))
				.setMessage("Video not saved, Are you sure want to exit?")
				.setPositiveButton("Yes", new CameraStopConfirmListener(MainCameraActivity.this))
				.setNegativeButton("Cancel", new CameraDialogCloseListener(MainCameraActivity.this)).create().show();
	}

	/**
	 * Safe to call repeatedly; it does nothing once the video camera is null.
	 */
	final void releaseVideoCamera() {
		if (videoCamera != null) {
			videoCamera.stopPreview();
			videoCamera.setPreviewCallback(null);
			videoCamera.release();
			videoCamera = null;
		}
	}

	/**
	 * Self-timer countdown. Each tick takes the whole seconds left (for example, 2,500 ms → case
	 * 2), shows that digit and replays the digit animation. At one second left it snapshots the
	 * sticker layer and starts the autofocus that leads to the shot.
	 */
	class CaptureCountdownTimer extends CountDownTimer {

		final MainCameraActivity activity = MainCameraActivity.this;
		CaptureCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			switch ((int) (millisUntilFinished / 1000)) {
			case 5:
				timerImage.setImageResource(com.allalix.foriphone.free.R.drawable.carema_index_icon_time_5);
				break;
			case 4:
				timerImage.setImageResource(com.allalix.foriphone.free.R.drawable.carema_index_icon_time_4);
				break;
			case 3:
				timerImage.setImageResource(com.allalix.foriphone.free.R.drawable.carema_index_icon_time_3);
				break;
			case 2:
				timerImage.setImageResource(com.allalix.foriphone.free.R.drawable.carema_index_icon_time_2);
				break;
			case 1:
				// The snapshot and focus happen here rather than in `onFinish`, so the shot begins
				// as the last digit shows.
				if (currentSticker != null)
					currentSticker.setInEdit(false);
				screenBitmap = Bitmap.createBitmap(stickerLayout.getWidth(),
						stickerLayout.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(screenBitmap);
				stickerLayout.draw(canvas);
				cameraController.camera.autoFocus(new PhotoTakenCallback(CaptureCountdownTimer.this));
				timerImage.setImageResource(com.allalix.foriphone.free.R.drawable.carema_index_icon_time_1);
				break;
			default:
				break;
			}

			animateIn(timerImage, 6);
		}

		@Override
		public void onFinish() {
			countdown.cancel();
		}
	}

	/**
	 * Switches from photo to video mode. `onPreExecute` rebuilds the controls on the main thread.
	 * `doInBackground` then releases the still camera and opens the video camera on a worker
	 * thread, keeping the progress dialog up while it does.
	 */
	class CameraLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("Camera loading...");
			progressDialog.show();
			squareMode = false;
			moreSetButton.setVisibility(View.GONE);
			timerButton.setVisibility(View.GONE);
			timeText.setVisibility(View.VISIBLE);
			cameraButton.setVisibility(View.GONE);
			videoButton.setVisibility(View.VISIBLE);
			changeCamButton.setVisibility(View.GONE);
			addStickerButton.setVisibility(View.GONE);
			flashButton.setVisibility(View.GONE);
			currentLayout.removeAllViews();
			squareLayout.setVisibility(View.GONE);

			// INVISIBLE rather than GONE; the filter and back handlers check for exactly this
			// value to recognise video mode.
			galleryButton.setVisibility(View.INVISIBLE);

			View photoView = inflater.inflate(
					com.allalix.foriphone.free.R.layout.view_video, null);
			cameraPreview.setVisibility(View.GONE);

			audioSurfaceView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			currentLayout.addView(photoView, params);
			CameraUtils.startAnimation(MainCameraActivity.this, photoView,
							com.allalix.foriphone.free.R.anim.left_in);
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			cameraController.releaseCamera();
			openVideoCamera();
			progressDialog.dismiss();
			return null;
		}

	}

	/**
	 * Called once in `initViews`; nothing in this class turns touch focus off again.
	 */
	public void enableTouch() {
		touchEnabled = true;
	}

	public void setDrawingView(DrawingView dView) {
		drawingView = dView;
		drawingEnabled = true;
	}

	/**
	 * Sets the flag that `onResume` clears on every return to the screen.
	 */
	final void setSaveWithFilter() {

		SharedPreferences.Editor editor = getSharedPreferences("applecamera", MODE_PRIVATE).edit();

		editor.putBoolean("save_with_filter", true);
		editor.apply();
	}

	/**
	 * Adds a new full-size sticker with 100 px of left and top padding and makes it the one being
	 * edited. Each sticker gets its own listener bound to it.
	 */
	public void addSticker(Bitmap bitmap) {
		StickerView sticker = new StickerView(this);
		sticker.setBitmap(bitmap);
		sticker.setOperationListener(new CameraStickerListener(this, sticker));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		sticker.setPadding(100, 100, 0, 0);
		stickerLayout.addView(sticker, params);
		stickerViews.add(sticker);
		setCurrentSticker(sticker);
	}

	/**
	 * Only one sticker is in edit state at a time; the previous one is cleared first.
	 */
	private void setCurrentSticker(StickerView sticker) {

		if (currentSticker != null) {
			currentSticker.setInEdit(false);
		}
		currentSticker = sticker;
		currentSticker.setInEdit(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Sticker grids hold `EffectItem` entries whose path names an asset image.
		EffectItem effectItem = (EffectItem) parent.getItemAtPosition(position);
		Bitmap bitmap = EditorUtils.loadAssetBitmap(MainCameraActivity.this,
				effectItem.getPath());
		addSticker(bitmap);

	}

	/**
	 * Builds seven tab cells: two blank cells on each side of VIDEO, PHOTO and SQUARE. Each cell
	 * is a fifth of the screen wide minus 5 px (211 px on a 1080 px screen), so scrolling by mode
	 * × cell width brings that mode's tab to the middle. For example, PHOTO (cell 3) sits
	 * mid-strip after scrolling 211 px.
	 */
	void initCategories() {
		categoryScroll = (HorizontalScrollView) findViewById(com.allalix.foriphone.free.R.id.scrollViewCategory);
		LinearLayout scrollContainer = (LinearLayout) findViewById(com.allalix.foriphone.free.R.id.scrollViewContrainCategory);
		this.categoryWidth = getResources().getDisplayMetrics().widthPixels
				/ 5 - 5;
		LayoutInflater inflater = LayoutInflater
				.from(MainCameraActivity.this);
		String titles[] = { "", "", "VIDEO", "PHOTO", "SQUARE",
				"", "" };
		for (int i = 0; i < titles.length; i++) {
			View categoryView = inflater.inflate(
					com.allalix.foriphone.free.R.layout.item_category_camera,
					scrollContainer, false);
			categoryView.getLayoutParams().width = categoryWidth;
			categoryView.setTag(i);
			TextView categoryLabel = (TextView) categoryView
					.findViewById(com.allalix.foriphone.free.R.id.textViewName);
			categoryLabel.setText(titles[i]);
			// Only cells 2 to 4 have labels, so a label's index in `categoryLabels` equals its
			// mode number.
			if (i >= 2 && i < 5) {
				categoryLabels.add(categoryLabel);
			}
			scrollContainer.addView(categoryView);
			TabClickListener clickListener = new TabClickListener(this,
					categoryView);
			categoryView.setOnClickListener(clickListener);
		}
		categoryScroll.setHorizontalScrollBarEnabled(false);
		categoryScroll
				.setOnTouchListener(new ScrollTouchListener(this));
		// The initial scroll is posted so it runs after the strip has been laid out.
		categoryScroll.post(new ScrollToPageRunnable(this));
	}

	/**
	 * Applies the mode first, then moves and recolours the tabs to match.
	 */
	void scrollToItem(int index) {
		switchMode(index);
		highlightCategory(index);
	}

	/**
	 * Scrolls so the given mode's tab is centred, colours it orange and colours the other labels
	 * white.
	 */
	void highlightCategory(int index) {
		categoryScroll.smoothScrollTo(categoryWidth * index, 0);
		for (int i = 0; i < categoryLabels.size(); i++) {
			categoryLabels.get(i).setTextColor(
					getResources().getColor(
							i != index ? com.allalix.foriphone.free.R.color.white
									: com.allalix.foriphone.free.R.color.orange_light));
		}
	}

	/**
	 * Does nothing when the mode is unchanged. Leaving video restores the photo filters and
	 * controls and reopens the still camera, then adds the square overlay and covers when the
	 * target is 2. Photo and square switch in place, and a move to video hands off to
	 * `CameraLoadTask`.
	 */
	void switchMode(int newMode) {
		if (mode != newMode) {
			if (mode == 0) {
				mode = newMode;
				squareMode = false;
				filterGroups = new ArrayList<FilterGroup>();
				filterGroups.add(0, new FilterGroup(EditorUtils
						.getFilterGroupOne(MainCameraActivity.this)));
				filterGroups.add(1, new FilterGroup(EditorUtils
						.getFilterGroupTwo(MainCameraActivity.this)));
				filterGroups.add(2, new FilterGroup(EditorUtils
						.getGpuFilterGroup(MainCameraActivity.this)));
				pagerAdapter = new CameraPagerAdapter();
				filterPager.setAdapter(pagerAdapter);
				squareLayout.setVisibility(View.GONE);
				moreSetButton.setVisibility(View.VISIBLE);
				timerButton.setVisibility(View.VISIBLE);
				timeText.setVisibility(View.GONE);
				cameraButton.setVisibility(View.VISIBLE);
				cameraButton.setEnabled(true);
				videoButton.setVisibility(View.GONE);
				changeCamButton.setVisibility(View.VISIBLE);
				flashButton.setVisibility(View.VISIBLE);
				galleryButton.setVisibility(View.VISIBLE);
				currentLayout.removeAllViewsInLayout();
				cameraPreview.setVisibility(View.VISIBLE);
				addStickerButton.setVisibility(View.VISIBLE);
				audioSurfaceView.setVisibility(View.GONE);
				releaseVideoCamera();
				cameraController.start();
				View photoView = inflater.inflate(
						com.allalix.foriphone.free.R.layout.view_photo, null);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				currentLayout.addView(photoView, params);
				Camera.Size previewSize = getPreviewSize(parameters);
				Camera.Size pictureSize = getPictureSize(parameters);
				parameters.setPreviewSize(previewSize.width,
						previewSize.height);
				parameters.setPictureSize(pictureSize.width,
						pictureSize.height);

				// `mode` already holds `newMode` here, so this picks the photo or square variant
				// of the restored screen.
				if (mode == 1) {
					squareMode = false;
				} else {
					addSquareOverlay();
					showCovers();
					squareMode = true;

				}
			} else if (newMode != 0) {
				mode = newMode;
				if (mode == 1) {
					squareLayout.setVisibility(View.GONE);
					filterButton.setVisibility(View.VISIBLE);
					hideCoverViews();
					currentLayout.removeAllViews();
					View photoView = inflater.inflate(
							com.allalix.foriphone.free.R.layout.view_photo, null);

					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

					currentLayout.addView(photoView, params);
				} else {
					squareMode = true;
					filterButton.setVisibility(View.VISIBLE);
					showCovers();
					addSquareOverlay();
					currentLayout.removeAllViews();
					View squareView = inflater.inflate(com.allalix.foriphone.free.R.layout.view_square, null);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

					currentLayout.addView(squareView, params);

					CameraUtils.startAnimation(MainCameraActivity.this, squareView,
							com.allalix.foriphone.free.R.anim.right_in);
					setSquareSizes();
				}
			} else if (newMode == 0) {
				mode = 0;
				new CameraLoadTask().execute();
				filterGroups = new ArrayList<FilterGroup>();
				filterGroups.add(0, new FilterGroup(EditorUtils
						.getBoardFilterGroup(MainCameraActivity.this)));
				pagerAdapter = new CameraPagerAdapter();
				filterPager.setAdapter(pagerAdapter);

			}

		}

	}

	/**
	 * Rounds the sensor's tilt to the nearest quarter turn: 330 → 0 and 50 → 90. `current` keeps
	 * the latest value, and `getOrientation` copies it into `orientation` and returns it.
	 */
	private static class OrientationTracker extends OrientationEventListener {
		private int orientation;
		private int current;

		public OrientationTracker(Context context) {
			super(context, SensorManager.SENSOR_DELAY_NORMAL);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// Unknown readings, such as a phone lying flat, are ignored, so the last known quarter
			// turn stays in effect.
			if (orientation == ORIENTATION_UNKNOWN)
				return;
			current = calculateRotation(orientation);
		}

		private int calculateRotation(int orientation) {
			int newOrientation;
			if (orientation > 315 || orientation <= 45) {
				newOrientation = 0;
			} else if (orientation > 45 && orientation <= 135) {
				newOrientation = 90;
			} else if (orientation > 135 && orientation <= 225) {
				newOrientation = 180;
			} else if (orientation > 225 && orientation <= 315) {
				newOrientation = 270;
			} else {
				throw new RuntimeException(
						"The physics as we know them are no more. Watch out for anomalies.");
			}
			return newOrientation;
		}

		public void rememberOrientation() {
			orientation = current;
		}

		public int getOrientation() {
			rememberOrientation();
			return orientation;
		}
	}

	/**
	 * Lists camera photos and creates empty emoji lists on a worker thread. The main thread then
	 * shows the first photo as the gallery thumbnail and loads the six emoji asset folders.
	 */
	private class EmojiLoadTask extends AsyncTask<Void, Void, List<PhotoItem>> {

		@Override
		protected List<PhotoItem> doInBackground(Void... params) {
			List<PhotoItem> photoItems = EditorUtils
					.listCameraPhotos(MainCameraActivity.this);
			peopleEmojis = new ArrayList<EmojiItem>();
			natureEmojis = new ArrayList<EmojiItem>();
			bodyEmojis = new ArrayList<EmojiItem>();
			coupleEmojis = new ArrayList<EmojiItem>();
			packEmojis = new ArrayList<EmojiItem>();
			animalEmojis = new ArrayList<EmojiItem>();
			return photoItems;
		}

		@Override
		protected void onPostExecute(List<PhotoItem> result) {

			showPhotoItems(result);
		}

		protected void showPhotoItems(List<PhotoItem> result) {

			// With no photos, the gallery button keeps its default image but is still made
			// visible.
			if (result.size() > 0) {
				Glide.with(MainCameraActivity.this)
						.load(result.get(0).getPath())
						.into(galleryButton);
			}
			galleryButton.setVisibility(View.VISIBLE);

			peopleEmojis = EditorUtils.listAssetFileItems(MainCameraActivity.this,
					"emoji/people");

			natureEmojis = EditorUtils.listAssetFileItems(MainCameraActivity.this,
					"emoji/nature");

			bodyEmojis = EditorUtils.listAssetFileItems(MainCameraActivity.this,
					"emoji/body");

			coupleEmojis = EditorUtils.listAssetFileItems(MainCameraActivity.this,
					"emoji/couple");

			packEmojis = EditorUtils.listAssetFileItems(MainCameraActivity.this,
					"emoji/pack");

			animalEmojis = EditorUtils.listAssetFileItems(MainCameraActivity.this,
					"emoji/animal");

			// The pager is built from the six category icons and the people list only; the other
			// category lists are filled but not passed here.
			emojiPagerAdapter = new EmojiPagerAdapter(MainCameraActivity.this,
					emojiIcons, peopleEmojis, emojiListener,
					false);
			emojiPager.setAdapter(emojiPagerAdapter);
			emojiIndicator = (IconPageIndicator) findViewById(com.allalix.foriphone.free.R.id.sliding_tabs);
			// Six tabs, one per entry in `emojiIcons`.
			emojiIndicator.setViewPager(emojiPager, false, 6);
			super.onPostExecute(result);
		}

	}
}
