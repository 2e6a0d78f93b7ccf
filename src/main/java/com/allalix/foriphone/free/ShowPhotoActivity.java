/*
 * Hosts a photo editor that loads one image from a path given in the launching intent, lets the
 * user rotate it, and then switches into an edit mode. In edit mode it layers filters, shapes,
 * stickers and text over the photo inside a square container. It saves the flattened result as a
 * JPEG and then opens a share screen. A single onClick handles every toolbar button, and four of
 * those buttons change meaning with editMode: before it is set they rotate the photo, return to
 * the camera or enter edit mode, and afterwards they open the filter, text, shape and sticker
 * panels. The string currentMode and the shared list currentItems carry panel state between
 * clicks, listener objects and the back button. Flattening works by drawing imageContainer, with
 * all its child overlays, onto a bitmap; this is used both for the filter preview and for saving.
 */
package com.allalix.foriphone.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.allalix.foriphone.free.adapter.FontAdapter;
import com.allalix.foriphone.free.adapter.GpuFilterAdapter;
import com.allalix.foriphone.free.adapter.MixedAssetAdapter;
import com.allalix.foriphone.free.adapter.ShapeAdapter;
import com.allalix.foriphone.free.listener.ActionListener;
import com.allalix.foriphone.free.model.EffectItem;
import com.allalix.foriphone.free.model.FilterItem;
import com.allalix.foriphone.free.model.FontItem;
import com.allalix.foriphone.free.touchscreen.TouchListener;
import com.allalix.foriphone.free.ultils.EditorUtils;
import com.allalix.foriphone.free.ultils.FilterFactory;
import com.allalix.foriphone.free.view.MenuView;
import com.allalix.foriphone.free.view.OverlayTextView;
import com.allalix.foriphone.free.view.StickerView;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPhotoActivity extends Activity implements View.OnClickListener {
    /**
     * Decoded once from imagePath in initViews and not replaced in this class. Photo rotations
     * always start from this bitmap rather than from the one on screen, which is why the rotation
     * angle has to be absolute.
     */
    public Bitmap originalBitmap;
    GPUImageView gpuImageView;
    HListView filterList;
    private ImageView photoView;
    private ImageView saveButton;
    private MixedAssetAdapter mixedAdapter;
    private static final int DEFAULT_VALUE = 1;
    MenuView menuView;
    /**
     * Panel state, compared case-insensitively in onClick. The values set or tested here are
     * background, shape, sticker, filter, setColorText, clickShape, clickSticker, colorShape and
     * the empty string. Each back or done branch acts only for the mode it names, so any other
     * value makes those branches skip their panel change.
     */
    String currentMode = "background";
    private HListView cropBgList;
    RelativeLayout imageContainer;
    private LinearLayout filterButton;
    private LinearLayout shapeButton;
    private LinearLayout closeTextButton;
    private LinearLayout doneStickerButton;
    private LinearLayout textColorButton;
    LinearLayout fontTextLayout;
    private GpuFilterAdapter gpuFilterAdapter;
    MixedAssetAdapter assetAdapter;
    private List<FilterItem> filterItems;
    private List<EffectItem> effectItems;
    /**
     * One list shared by shapeAdapter and mixedAdapter. Panels are switched by clearing and
     * refilling this list in place and then notifying mixedAdapter; this class never assigns a new
     * list to the field after initViews.
     */
    List<EffectItem> currentItems;
    List<EffectItem> cachedItems;
    private ShapeAdapter shapeAdapter;
    FilterFactory.FilterProgress filterProgress;
    /**
     * When true, saveImage first puts renderedBitmap, the last frame RenderTask captured from the
     * GPU view, back into photoView, so the filtered image is what gets flattened.
     */
    boolean hasRenderedBitmap;
    private PhotoViewAttacher photoViewAttacher;
    private Bitmap renderedBitmap = null;
    int cropCount = 0;
    /**
     * Set by saveToGallery to the final JPEG path and read by saveImage right after a successful
     * write, to build the share intent.
     */
    private File savedFile;
    ImageView shapeImage;
    private SharedPreferences prefs;
    String label;
    StickerView selectedSticker;
    /**
     * Starts false and is set true only by the first lnl_done_sticker press; this class never sets
     * it back to false.
     */
    private boolean editMode = false;
    RelativeLayout textEditLayout;
    /**
     * Stickers and overlay text views added through addSticker and addOverlayText, in the order
     * they were added.
     */
    ArrayList<View> overlayViews;
    OverlayTextView selectedText;
    private EditText textInput;
    LinearLayout fontLayout;
    private List<FontItem> fontItems;
    /**
     * Rotation counters. rotateBitmap increments one of them and decrements the other on every
     * call, so the caller's angle is steps * 90 taken before the change. For example, right gives
     * 90, then 180, and a left press after that gives 90 again.
     */
    int rightRotateSteps = DEFAULT_VALUE;
    int leftRotateSteps = DEFAULT_VALUE;
    TextView currentText;
    private HListView fontList;
    private FontAdapter fontAdapter;
    private LinearLayout fileFolderLayout;
    private TextView titleView;
    private Typeface titleFont;
    private ImageView closeTextIcon;
    private ImageView doneIcon;
    private ImageView filterIcon;
    private ImageView shapeIcon;
    RelativeLayout colorLayout;
    private Intent launchIntent;
    private SeekBar blurSeekBar;
    HListView colorShapeList;
    LinearLayout colorShapeLayout;
    private LinearLayout removeShapeButton;
    private LinearLayout rotateLeftButton;
    private LinearLayout rotateRightButton;
    private LinearLayout doneShapeButton;
    /**
     * Kept empty, so initViews hides backBgButton when the screen opens.
     */
    private String bgPath = "";
    private ImageView backFontButton;
    /**
     * Built during field initialization, before onCreate runs, and handed to FontAdapter in
     * initViews.
     */
    ActionListener actionListener = new FontSelectedCallback(this);

    /**
     * Source image path. It stays empty unless the intent carries fromCameraOS9. With saveAsNew
     * false it is also the file that saving overwrites.
     */
    private String imagePath = "";
    private boolean saveAsNew;
    ImageView overlayImage;
    LinearLayout bgLayout;
    ImageView backBgButton;
    /**
     * Shape images and placeholder texts currently in imageContainer. The size of textViews gates
     * the text tools, which only show a toast while it is empty.
     */
    private List<ImageView> shapeImages = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();
    private TouchListener touchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_photo);
        // By default a new gallery file is written; initViews turns this off only for images
        // opened with the fromCameraOS9 extra.
        saveAsNew = true;
        // saveToGallery stores the last saved path in these preferences under imgGallery.
        prefs = getSharedPreferences("frontflash",
                Context.MODE_PRIVATE);
        // All view lookups and adapter setup happen here, after setContentView, because
        // findViewById needs the inflated layout.
        initViews();
    }

    private void initViews() {
        launchIntent = getIntent();
        // Without this extra, imagePath stays empty, BitmapFactory.decodeFile returns null, and
        // originalBitmap starts as null.
        if (launchIntent.getBooleanExtra("fromCameraOS9", false)) {
            saveAsNew = false;
            imagePath = launchIntent.getStringExtra("pathImageEdit");
        }

        photoView = (ImageView) findViewById(R.id.iv_photo);
        cropBgList = (HListView) findViewById(R.id.hlist_crop_bg);
        filterList = (HListView) findViewById(R.id.hlist_filter);
        imageContainer = (RelativeLayout) findViewById(R.id.rlt_img);
        saveButton = (ImageView) findViewById(R.id.img_save);
        textEditLayout = (RelativeLayout) findViewById(R.id.layout_edtiText);
        fontList = (HListView) findViewById(R.id.lv_font);
        closeTextButton = (LinearLayout) findViewById(R.id.lnl_close_text);
        filterButton = (LinearLayout) findViewById(R.id.lnl_filter);
        findViewById(R.id.row_lnl_fonttext).setOnClickListener(this);
        findViewById(R.id.row_lnl_delete_text).setOnClickListener(this);
        findViewById(R.id.row_lnl_add_text).setOnClickListener(this);
        findViewById(R.id.row_lnl_edt_text).setOnClickListener(this);
        findViewById(R.id.img_done_editext).setOnClickListener(this);
        backBgButton = (ImageView) findViewById(R.id.img_back_bg);
        backFontButton = (ImageView) findViewById(R.id.img_back_font);
        fileFolderLayout = (LinearLayout) findViewById(R.id.lnl_fileFolder);
        titleView = (TextView) findViewById(R.id.tv_title_fozo);
        findViewById(R.id.img_back_font).setOnClickListener(this);
        textInput = (EditText) findViewById(R.id.edt_text);
        colorLayout = (RelativeLayout) findViewById(R.id.lnl_color);
        doneStickerButton = (LinearLayout) findViewById(R.id.lnl_done_sticker);
        fontTextLayout = (LinearLayout) findViewById(R.id.layout_fonttext_include);
        bgLayout = (LinearLayout) findViewById(R.id.lnl_bg);
        fontLayout = (LinearLayout) findViewById(R.id.lnl_font);
        shapeButton = (LinearLayout) findViewById(R.id.lnl_shape);
        textColorButton = (LinearLayout) findViewById(R.id.row_lnl_text_color);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        // The GPU view stays hidden until edit mode begins; until then the plain ImageView shows
        // the photo.
        gpuImageView.setVisibility(View.GONE);
        closeTextIcon = (ImageView) findViewById(R.id.img_close_text);
        doneIcon = (ImageView) findViewById(R.id.img_done);
        filterIcon = (ImageView) findViewById(R.id.img_filter);
        shapeIcon = (ImageView) findViewById(R.id.img_shape);
        filterButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        doneStickerButton.setOnClickListener(this);
        textColorButton.setOnClickListener(this);
        closeTextButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backBgButton.setOnClickListener(this);
        backFontButton.setOnClickListener(this);
        fileFolderLayout.setOnClickListener(this);
        titleFont = Typeface.createFromAsset(getAssets(), "fonts/Pacifico.ttf");
        titleView.setTypeface(titleFont);
        // filterItems fills the filter list in edit mode; effectItems is handed to
        // GpuFilterAdapter alongside it.
        filterItems = EditorUtils.getFilterItems();
        effectItems = EditorUtils.getSecondaryColors();
        currentItems = new ArrayList<>();
        shapeAdapter = new ShapeAdapter(currentItems, this);
        overlayViews = new ArrayList<>();
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        photoView.setImageBitmap(bm);
        originalBitmap = bm;
        // Adds zoom and pan gestures to photoView through the PhotoView library.
        photoViewAttacher = new PhotoViewAttacher(photoView);
        // Fills currentItems with the palette before mixedAdapter wraps it, so the first list
        // shown holds the colors and patterns.
        addColorPalette();
        mixedAdapter = new MixedAssetAdapter(currentItems, this,
                "type_color");
        cropBgList.setHeaderDividersEnabled(true);
        cropBgList.setFooterDividersEnabled(true);
        cropBgList.setAdapter(mixedAdapter);
        cropBgList.setOnItemClickListener(new ShowPhotoItemClickListener(this));
        // The menu reports applied styles back through StyleAppliedCallback, which is given this
        // activity.
        menuView = new MenuView(this);
        menuView.setCallback(new StyleAppliedCallback(this));
        // The container is sized screenWidth by screenWidth, so it is square. On a 1080-pixel-wide
        // display it is 1080 by 1080, and every filter snapshot and saved image has that size.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.width = screenWidth;
        p.height = screenWidth;
        p.addRule(RelativeLayout.BELOW, R.id.rlt_tab);
        p.topMargin = getResources().getInteger(R.integer.padding);

        imageContainer.setLayoutParams(p);
        imageContainer.invalidate();
        // Font names come from the fonts asset folder; a font chosen in the list comes back
        // through actionListener.
        fontItems = EditorUtils.listAssetNames(this, "fonts");
        fontAdapter = new FontAdapter(fontItems, this, actionListener);
        fontList.setAdapter(fontAdapter);
        // Must run before the next lines, which attach listeners to blurSeekBar and
        // colorShapeList, the views this call looks up.
        initShapeControls();
        blurSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));

        colorShapeList.setOnItemClickListener(new ColorItemClickListener(this));

        if (bgPath.equalsIgnoreCase("")) {
            backBgButton.setVisibility(View.GONE);
        }
        filterList.setOnItemClickListener(new FilterItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Handles every registered button by id; an id not listed falls to default and does
        // nothing.
        switch (v.getId()) {
            // Removes the view currently held in shapeImage. Then, for the clickShape or
            // clickSticker modes, it returns to the shape or sticker list in the same way
            // lnl_doneShape does.
            case R.id.lnl_removeShape:
                imageContainer.removeView(shapeImage);
                shapeImages.remove(shapeImage);

                if (currentMode.equalsIgnoreCase("clickShape")) {
                    currentMode = "shape";
                    fontLayout.setVisibility(View.GONE);
                    colorShapeLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.VISIBLE);
                    currentItems.clear();
                    bgLayout.setVisibility(View.VISIBLE);
                    currentItems.addAll(EditorUtils.getShapeItems());
                    mixedAdapter.notifyDataSetChanged();
                    backBgButton.setVisibility(View.GONE);
                    fontTextLayout.setVisibility(View.GONE);
                    highlightShapeTab();
                } else if (currentMode.equalsIgnoreCase("clickSticker")) {
                    // Clearing the mode means a later img_back_bg press from this list matches
                    // none of its branches.
                    currentMode = "";
                    fontLayout.setVisibility(View.GONE);
                    colorShapeLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.VISIBLE);
                    currentItems.clear();
                    bgLayout.setVisibility(View.VISIBLE);
                    currentItems.addAll(EditorUtils.listAssetThumbs(this, "image/listTypeSticker"));
                    mixedAdapter.notifyDataSetChanged();
                    backBgButton.setVisibility(View.GONE);
                    fontTextLayout.setVisibility(View.GONE);
                    highlightStickerTab();
                }
                break;
            //--rotate shape--
            case R.id.lnl_rotateLeftShape:
                // Rotates what the view currently renders, taken from its drawing cache, by a
                // quarter turn. rotateBitmap also moves rightRotateSteps and leftRotateSteps, so
                // rotating a shape shifts the angle the next photo rotation uses.
                shapeImage.buildDrawingCache();
                shapeImage.setImageBitmap(rotateBitmap(shapeImage.getDrawingCache(), -90, false));
                break;

            // Same as the left rotation, but clockwise.
            case R.id.lnl_rotateRightShape:
                shapeImage.buildDrawingCache();
                shapeImage.setImageBitmap(rotateBitmap(shapeImage.getDrawingCache(), 90, true));
                break;
            case R.id.lnl_doneShape:
                // Leaves shape or sticker editing by reloading the list for the mode that opened
                // it; in any other mode the press does nothing.
                if (currentMode.equalsIgnoreCase("clickShape")) {
                    currentMode = "shape";
                    fontLayout.setVisibility(View.GONE);
                    colorShapeLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.VISIBLE);
                    currentItems.clear();
                    bgLayout.setVisibility(View.VISIBLE);
                    currentItems.addAll(EditorUtils.getShapeItems());
                    mixedAdapter.notifyDataSetChanged();
                    backBgButton.setVisibility(View.GONE);
                    fontTextLayout.setVisibility(View.GONE);
                    highlightShapeTab();
                } else if (currentMode.equalsIgnoreCase("clickSticker")) {
                    currentMode = "";
                    fontLayout.setVisibility(View.GONE);
                    colorShapeLayout.setVisibility(View.GONE);
                    colorLayout.setVisibility(View.VISIBLE);
                    currentItems.clear();
                    bgLayout.setVisibility(View.VISIBLE);
                    currentItems.addAll(EditorUtils.listAssetThumbs(this, "image/listTypeSticker"));
                    mixedAdapter.notifyDataSetChanged();
                    backBgButton.setVisibility(View.GONE);
                    fontTextLayout.setVisibility(View.GONE);
                    highlightStickerTab();
                }
                break;
            // Leaves the text input, returns to the text tool row and hides the soft keyboard.
            case R.id.img_done_editext:
                textEditLayout.setVisibility(View.GONE);
                fontTextLayout.setVisibility(View.VISIBLE);
                EditorUtils.hideKeyboard(this);
                break;
            case R.id.img_save:
                // The GPU view is hidden before saving, so the container snapshot is drawn from
                // photoView and the overlays.
                gpuImageView.setVisibility(View.GONE);
                saveImage();
                break;
            case R.id.lnl_shape:
                // Before edit mode this button rotates originalBitmap clockwise by
                // rightRotateSteps * 90 degrees. The angle is absolute against the unrotated
                // source, so repeated presses step 90, 180, 270, and left presses step back.
                if (!editMode) {
                    int increaseRotate = rightRotateSteps * 90;
                    photoView.setImageBitmap(rotateBitmap(originalBitmap, increaseRotate, true));
                } else {
                    fontLayout.setVisibility(View.GONE);
                    fontTextLayout.setVisibility(View.GONE);
                    currentMode = "shape";
                    bgLayout.setVisibility(View.VISIBLE);
                    textEditLayout.setVisibility(View.GONE);
                    filterList.setVisibility(View.GONE);
                    currentItems.clear();
                    currentItems.addAll(EditorUtils.getShapeItems());
                    mixedAdapter.setItems(currentItems, "type_background");
                    highlightShapeTab();
                    backBgButton.setVisibility(View.GONE);
                }
                break;
            case R.id.row_lnl_add_text:
                addPlaceholderText();
                break;
            case R.id.row_lnl_edt_text:
                // Edits currentText. Its content is copied into textInput and the cursor is placed
                // after the last character; for example, with "Hello" the selection goes to 5.
                if (textViews.size() == 0) {
                    EditorUtils.showShortToast("Enter text, please!", this);
                } else {
                    int length = currentText.getText().toString().length();
                    textInput.requestFocus();
                    EditorUtils.showKeyboard(this);
                    textEditLayout.setVisibility(View.VISIBLE);
                    bgLayout.setVisibility(View.GONE);
                    filterList.setVisibility(View.GONE);
                    fontTextLayout.setVisibility(View.GONE);
                    textInput.setText("" + currentText.getText().toString());
                    textInput.setEnabled(true);
                    textInput.setSelection(length);
                    textInput.addTextChangedListener(new TextInputWatcher(this));
                }
                break;
            case R.id.lnl_fileFolder:
                fileFolderLayout.setVisibility(View.GONE);
                break;
            case R.id.img_back_font:
                fontLayout.setVisibility(View.GONE);
                fontTextLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.lnl_filter:
                // Before edit mode this button leaves the editor for the camera screen without
                // saving. In edit mode it takes both overlays out of edit state and shows the
                // filter list.
                if (!editMode) {
                    Intent intent = new Intent(this, MainCameraActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (selectedText != null) {
                        selectedText.setInEdit(false);
                    }
                    if (selectedSticker != null) {
                        selectedSticker.setInEdit(false);
                    }
                    currentMode = "filter";
                    fontLayout.setVisibility(View.GONE);
                    textEditLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                    filterList.setVisibility(View.VISIBLE);
                    fontTextLayout.setVisibility(View.GONE);
                    highlightFilterTab();

                }
                break;
            case R.id.lnl_close_text:
                // Before edit mode this is rotate-left, driven by leftRotateSteps. In edit mode it
                // is the text tab, and each press adds another centered placeholder text.
                if (!editMode) {
                    int reduceRotate = leftRotateSteps * 90;
                    photoView.setImageBitmap(rotateBitmap(originalBitmap, -reduceRotate, false));
                } else {
                    backBgButton.setVisibility(View.VISIBLE);
                    bgLayout.setVisibility(View.GONE);
                    filterList.setVisibility(View.GONE);
                    fontTextLayout.setVisibility(View.VISIBLE);
                    fontLayout.setVisibility(View.GONE);
                    textEditLayout.setVisibility(View.GONE);
                    highlightCloseTab();
                    addPlaceholderText();
                }
                break;
            case R.id.row_lnl_text_color:
                if (textViews.size() == 0) {
                    EditorUtils.showShortToast("Enter text, please!", this);
                } else {
                    // Loads the primary colors as type_color items. The setColorText mode lets
                    // img_back_bg return to the text tool row.
                    currentMode = "setColorText";
                    bgLayout.setVisibility(View.VISIBLE);
                    fontTextLayout.setVisibility(View.GONE);
                    currentItems.clear();
                    currentItems.addAll(EditorUtils.getPrimaryColors());
                    mixedAdapter.setItems(currentItems, "type_color");
                }
                break;
            case R.id.row_lnl_fonttext:
                if (textViews.size() == 0) {
                    EditorUtils.showShortToast("Enter text, please!", this);
                } else {
                    fontLayout.setVisibility(View.VISIBLE);
                    fontTextLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.row_lnl_delete_text:
                if (textViews.size() == 0) {
                    EditorUtils.showShortToast("Enter text, please!", this);
                } else {
                    // Only currentText is removed, which is the same view the edit and color tools
                    // act on.
                    imageContainer.removeView(currentText);
                    textViews.remove(currentText);
                }
                break;
            case R.id.img_back_bg:
                // Goes back one level depending on the panel that is open: text colors go back to
                // the text tools, shape colors go back to the shape list, and a sticker folder
                // goes back to the sticker category list.
                if (currentMode.equalsIgnoreCase("setColorText")) {
                    bgLayout.setVisibility(View.GONE);
                    fontTextLayout.setVisibility(View.VISIBLE);
                } else if (currentMode.equalsIgnoreCase("colorShape")) {
                    fontLayout.setVisibility(View.GONE);
                    fontTextLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.VISIBLE);
                    textEditLayout.setVisibility(View.GONE);
                    filterList.setVisibility(View.GONE);
                    currentItems.clear();
                    currentItems.addAll(EditorUtils.getShapeItems());
                    mixedAdapter.notifyDataSetChanged();
                } else if (currentMode.equalsIgnoreCase("sticker")) {
                    currentMode = "";
                    fontTextLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.GONE);
                    currentItems.clear();
                    currentItems.addAll(EditorUtils.listAssetThumbs(this, "image/listTypeSticker"));
                    mixedAdapter.notifyDataSetChanged();
                    backBgButton.setVisibility(View.GONE);
                }
                break;
            case R.id.lnl_done_sticker:
                // Switches off direct interaction with the photo while overlays are edited on top
                // of it.
                photoView.setEnabled(false);
                photoView.setClickable(false);
                gpuImageView.setEnabled(false);
                photoView.setSelected(false);

                currentMode = "";
                gpuImageView.setVisibility(View.VISIBLE);
                fontLayout.setVisibility(View.GONE);
                textEditLayout.setVisibility(View.GONE);
                if (selectedText != null) {
                    selectedText.setInEdit(false);
                }
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                fontTextLayout.setVisibility(View.INVISIBLE);
                // The first press switches the toolbar into edit mode: the icons change, the save,
                // filter and shape buttons appear, and the container is snapshotted into the GPU
                // view for filtering. Later presses open the sticker category list as type_sticker
                // items.
                if (!editMode) {
                    editMode = true;
                    closeTextIcon.setImageResource(R.drawable.custom_menutext);
                    doneIcon.setImageResource(R.drawable.custom_menusticker);
                    filterIcon.setImageResource(R.drawable.custom_menufilter);
                    shapeIcon.setImageResource(R.drawable.custom_menushape);
                    saveButton.setVisibility(View.VISIBLE);
                    filterButton.setVisibility(View.VISIBLE);
                    shapeButton.setVisibility(View.VISIBLE);
                    bgLayout.setVisibility(View.GONE);
                    // Runs after setInEdit(false) has been called on the selected overlays above,
                    // so the snapshot is taken with them out of edit state.
                    setupFilterList();
                    highlightFilterTab();
                    filterList.setVisibility(View.VISIBLE);
                    fontTextLayout.setVisibility(View.GONE);
                } else {
                    fontTextLayout.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.VISIBLE);
                    filterList.setVisibility(View.GONE);
                    currentItems.clear();
                    currentItems.addAll(EditorUtils.listAssetThumbs(this, "image/listTypeSticker"));
                    mixedAdapter.setItems(currentItems, "type_sticker");
                    backBgButton.setVisibility(View.GONE);
                    highlightStickerTab();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Adds a sticker that fills the container, records it in overlayViews and makes it the
     * selected overlay. Its listener is given both this activity and the sticker.
     */
    private void addSticker(int stickerId) {
        final StickerView sticker = new StickerView(this);
        sticker.setImageResource(stickerId);
        sticker.setOperationListener(new StickerViewListener(this, sticker));
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imageContainer.addView(sticker, rlp);
        overlayViews.add(sticker);
        setSelectedSticker(sticker);
    }

    /**
     * Works like addSticker, but for an OverlayTextView created with the Abel-Regular font name
     * and the add-text icon.
     */
    private void addOverlayText() {
        final OverlayTextView editText = new OverlayTextView(
                this,
                -1, 0L, "Abel-Regular.ttf");
        editText.setImageResource(R.drawable.icon_addtext);
        editText.setOperationListener(new TextViewListener(this, editText));
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        imageContainer.addView(editText, rlp);
        overlayViews.add(editText);
        setSelectedText(editText);
    }

    /**
     * Flattens imageContainer, with every child overlay, into a container-sized ARGB bitmap and
     * writes it through saveToGallery. The share screen opens only when the write succeeds.
     * Bitmap.createBitmap throws on a zero width or height, so the container must already be laid
     * out.
     */
    private void saveImage() {
        if (hasRenderedBitmap) {
            photoView.setImageBitmap(renderedBitmap);
        }
        Bitmap b = Bitmap.createBitmap(
                imageContainer.getWidth(),
                imageContainer.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas c = new Canvas(b);
        imageContainer.draw(c);
        if (!saveToGallery(b)) {
            EditorUtils.showShortToast("Picture could not be saved.", this);
            return;
        }
        EditorUtils.showShortToast("Picture was saved in albums.", this);
        Intent sharedIntent = new Intent(this, ShareImageActivity.class);
        sharedIntent.putExtra("image", savedFile.getAbsolutePath());
        startActivity(sharedIntent);
    }

    /**
     * Writes the bitmap as JPEG at quality 90, so the alpha channel is dropped. With saveAsNew
     * false, the file at imagePath is replaced. Otherwise the name is name_save plus epoch
     * milliseconds, for example name_save1700000000000.jpg, under Pictures/name_save. Returns
     * false when the file could not be written.
     */
    private boolean saveToGallery(Bitmap source) {
        // Public Pictures directory; the subfolder is named by the name_save string.
        String extr = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(extr + "/" + this.getResources()
                .getString(R.string.name_save));

        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        String fname = this.getResources().getString(R.string.name_save) + Calendar.getInstance().getTime().getTime() + ".jpg";
        if (!saveAsNew) {
            savedFile = new File(imagePath);
        } else {
            savedFile = new File(myDir, fname);
        }

        // The JPEG is written beside the target first, so a failed write leaves an existing file
        // at the target path as it was.
        File written = new File(savedFile.getPath() + ".tmp");
        try {
            try (FileOutputStream out = new FileOutputStream(written)) {
                source.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            }
            // The existing target is deleted first because renameTo onto an existing file is not
            // guaranteed to succeed on every platform.
            if (savedFile.exists())
                savedFile.delete();
            if (!written.renameTo(savedFile))
                throw new IOException("Cannot rename " + written);
            // Asks the media scanner to index the new file so gallery apps list it.
            broadcastMediaScan(savedFile);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("imgGallery", "" + savedFile.getAbsolutePath());
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            written.delete();
            return false;
        }
    }

    private void broadcastMediaScan(File savedFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(savedFile));
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * get path of Image from uri
     */
    public String getPathFromUri(Uri contentUri) {
        // Queries the content resolver. With no cursor it falls back to the Uri's own path;
        // otherwise it reads the DATA column of the first row and closes the cursor.
        String result;
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * Appends 15 color resources and then 11 repeating-pattern drawables, in that order, to the
     * still empty list. Positions 0 to 14 are therefore colors and 15 to 25 are patterns.
     */
    private void addColorPalette() {
        currentItems.add(new EffectItem("", 0, R.color.colorff2121));
        currentItems.add(new EffectItem("", 0, R.color.color2b5ca9));
        currentItems.add(new EffectItem("", 0, R.color.colorf073ab));
        currentItems.add(new EffectItem("", 0, R.color.colorfdb934));
        currentItems.add(new EffectItem("", 0, R.color.color75a454));
        currentItems.add(new EffectItem("", 0, R.color.color6f589c));
        currentItems.add(new EffectItem("", 0, R.color.color90d7eb));
        currentItems.add(new EffectItem("", 0, R.color.coloree5c71));
        currentItems.add(new EffectItem("", 0, R.color.colorf48221));
        currentItems.add(new EffectItem("", 0, R.color.color9c95c9));
        currentItems.add(new EffectItem("", 0, R.color.colordbc4f6));
        currentItems.add(new EffectItem("", 0, R.color.coloreec3f6));
        currentItems.add(new EffectItem("", 0, R.color.colorf589b5));
        currentItems.add(new EffectItem("", 0, R.color.colore46a7c));
        currentItems.add(new EffectItem("", 0, R.color.color4b4a4a));
        currentItems.add(new EffectItem("", 0, R.drawable.repeat_shape01));
        currentItems.add(new EffectItem("", 0, R.drawable.repeat_shape02));
        currentItems.add(new EffectItem("", 0, R.drawable.repeat_shape03));
        currentItems.add(new EffectItem("", 0, R.drawable.repeat_shape04));
        currentItems.add(new EffectItem("", 0, R.drawable.repeat_shape05));
        currentItems.add(new EffectItem("", 0, R.drawable.repeat_shape06));
        currentItems.add(new EffectItem("", 0, R.drawable.repeate_shape07));
        currentItems.add(new EffectItem("", 0, R.drawable.repeat_shape08));
        currentItems.add(new EffectItem("", 0, R.drawable.repeat_shape09));
        currentItems.add(new EffectItem("", 0, R.drawable.repeat_shape11));
        currentItems.add(new EffectItem("", 0, R.drawable.repeat_shape13));
    }

    /**
     * Snapshots imageContainer as it is drawn now, overlays included. The same bitmap goes to the
     * GPU view as the image the filters apply to, and to the filter adapter. Overlays added after
     * this call are not part of the snapshot.
     */
    private void setupFilterList() {
        Bitmap bm;
        bm = Bitmap.createBitmap(
                imageContainer.getWidth(),
                imageContainer.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas c = new Canvas(bm);
        imageContainer.draw(c);

        gpuImageView.setImage(bm);
        filterList.setVisibility(View.VISIBLE);
        gpuFilterAdapter = new GpuFilterAdapter(filterItems, this, bm, effectItems);
        filterList.setAdapter(gpuFilterAdapter);
        filterList.setCacheColorHint(0);
        filterList.requestFocus(0);
    }

    /**
     * Applies f only when no filter is set yet or when f has a different class from the current
     * one. Picking a second filter of the same class with other settings leaves the first in
     * place, and a null f is ignored once a filter exists. Each change also builds a new
     * FilterProgress for the new filter.
     */
    void setFilter(GPUImageFilter f) {
        if ((currentFilter == null) || (f != null && !currentFilter.getClass().equals(f.getClass()))) {
            currentFilter = f;
            gpuImageView.setFilter(currentFilter);
            filterProgress = new FilterFactory.FilterProgress(currentFilter);
        }
    }

    private GPUImageFilter currentFilter;

    /**
     * Clears edit state on both the current sticker and the current text before marking the new
     * sticker, so after this call only the new sticker is in edit state.
     */
    private void setSelectedSticker(StickerView sticker) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        if (selectedText != null) {
            selectedText.setInEdit(false);
        }
        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
    }

    /**
     * The text counterpart of setSelectedSticker: both selections are cleared before the new text
     * is marked as in edit.
     */
    private void setSelectedText(OverlayTextView text) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        if (selectedText != null) {
            selectedText.setInEdit(false);
        }
        selectedText = text;
        selectedText.setInEdit(true);
    }

    /**
     * replace old color to new color
     */

    public Bitmap replaceColor(Bitmap src, int fromColor, int targetColor) {
        // Returns a new bitmap of the same size and config in which every pixel exactly equal to
        // fromColor, alpha included, becomes targetColor. Near matches stay: with fromColor
        // Color.BLACK, an opaque 0xFF010101 pixel is kept. The pixel buffer holds width times
        // height ints, for example 1,000,000 for a 1000 by 1000 source.
        if (src == null) {
            return null;
        }
        // Source image size
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        // get pixels
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int x = 0; x < pixels.length; ++x) {
            pixels[x] = (pixels[x] == fromColor) ? targetColor : pixels[x];
        }
        // create result bitmap output
        Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());
        // set pixels
        result.setPixels(pixels, 0, width, 0, 0, width, height);

        return result;
    }

    /**
     * Captures the GPU view's filtered frame on a background thread; back on the UI thread it
     * shows that frame in photoView and keeps it as renderedBitmap for saveImage.
     */
    class RenderTask extends AsyncTask<Void, Integer, Bitmap> {
        Bitmap result;

        public RenderTask() {
            super();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            return render(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            display(result);
        }

        protected Bitmap render(Void... params) {
            int w = imageContainer.getWidth();
            int h = imageContainer.getHeight();
            try {
                // If capture is interrupted, the result field keeps its earlier value, which is
                // null for a fresh task.
                result = gpuImageView.capture(w, h);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            return result;
        }

        /**
         * Called from onPostExecute on the UI thread, so photoView may be updated here.
         */
        protected void display(Bitmap result) {
            photoView.setImageBitmap(result);
            renderedBitmap = result;
            super.onPostExecute(result);
        }
    }

    @Override
    public void onBackPressed() {
        // Outside edit mode, back returns to the camera immediately; in edit mode it asks for
        // confirmation first.
        if (!editMode) {
            Intent intent = new Intent(this, MainCameraActivity.class);
            startActivity(intent);
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * Yes goes through ExitToCameraListener and Cancel through DismissClickListener; both are
     * given this activity.
     */
    private void showExitDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(
                this).setTitle("" + this.getResources().getString(R.string.app_name))
                .setMessage("Picture not saved, Are you sure you want to exit?")
                .setPositiveButton("Yes", new ExitToCameraListener(this))
                .setNegativeButton("Cancel", new DismissClickListener(this))
                .create();
        alertDialog.show();
    }

    /**
     * Positions 0 to 5 load the sticker folders listStickerType01 to listStickerType06, so
     * position 2 loads listStickerType03. Any other position leaves both the list and the mode
     * unchanged.
     */
    void loadStickerCategory(int position) {
        switch (position) {
            case 0:
                currentMode = "sticker";
                currentItems.clear();
                currentItems.addAll(EditorUtils.listAssetThumbs(this, "image/listStickerType01"));
                mixedAdapter.notifyDataSetChanged();
                break;
            case 1:
                currentMode = "sticker";
                currentItems.clear();
                currentItems.addAll(EditorUtils.listAssetThumbs(this, "image/listStickerType02"));
                mixedAdapter.notifyDataSetChanged();
                break;
            case 2:
                currentMode = "sticker";
                currentItems.clear();
                currentItems.addAll(EditorUtils.listAssetThumbs(this, "image/listStickerType03"));
                mixedAdapter.notifyDataSetChanged();
                break;
            case 3:
                currentMode = "sticker";
                currentItems.clear();
                currentItems.addAll(EditorUtils.listAssetThumbs(this, "image/listStickerType04"));
                mixedAdapter.notifyDataSetChanged();
                break;
            case 4:
                currentMode = "sticker";
                currentItems.clear();
                currentItems.addAll(EditorUtils.listAssetThumbs(this, "image/listStickerType05"));
                mixedAdapter.notifyDataSetChanged();
                break;
            case 5:
                currentMode = "sticker";
                currentItems.clear();
                currentItems.addAll(EditorUtils.listAssetThumbs(this, "image/listStickerType06"));
                mixedAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the item's drawable, recolors it, and lays it over the whole container, stretched
     * with FIT_XY at 60% opacity. overlayImage then points at this newest overlay, while earlier
     * ones stay in the container.
     */
    void addOverlayImage(EffectItem item) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayImage = new ImageView(this);
        // Tint transparent pixels gray, then make black pixels transparent
        Bitmap grayed = replaceColor(
                BitmapFactory.decodeResource(getResources(), item.getResId())
                , Color.TRANSPARENT, this.getResources().getColor(R.color.coloracacac));
        // The order matters. If black were made transparent first, the gray pass would then tint
        // those pixels as well.
        Bitmap masked = replaceColor(grayed, Color.BLACK, Color.TRANSPARENT);
        overlayImage.setImageBitmap(masked);
        overlayImage.setScaleType(ImageView.ScaleType.FIT_XY);
        overlayImage.setAlpha(0.6f);
        overlayImage.setOnTouchListener(new TouchListener(-1, new ShapeModeCallback(this)));
        imageContainer.addView(overlayImage, rlp);
    }

    /**
     * Adds a centered 30sp white text showing the double_click_input_text prompt, makes it
     * currentText and records it in textViews. The typeface is loaded from assets on every call.
     */
    private void addPlaceholderText() {
        TextView text = new TextView(this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        text.setLayoutParams(rlp);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f);
        text.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Playball-Regular.ttf"));
        text.setText("" + this.getResources().getString(R.string.double_click_input_text));
        text.setTextColor(Color.parseColor("#ffffff"));
        text.setOnTouchListener(new TouchListener(-1, new TextModeCallback(this, text)));
        currentText = text;
        imageContainer.addView(text);
        textViews.add(text);
    }

    /**
     * Adds bm centered at its own size, with a touch callback bound to this view, and records it
     * in shapeImages, the list that lnl_removeShape updates.
     */
    void addShapeImage(Bitmap bm) {
        ImageView imageView = new ImageView(this);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(rlp);
        imageView.setImageBitmap(bm);
        imageView.setOnTouchListener(new TouchListener(-1, new StickerModeCallback(this, imageView)));
        imageContainer.addView(imageView);
        shapeImages.add(imageView);
    }

    /**
     * rotate bitmap and count the rotation step
     **/
    public Bitmap rotateBitmap(Bitmap source, float angle, boolean checkRotate) {
        if (checkRotate) {
            rightRotateSteps++;
            leftRotateSteps--;
        } else {
            leftRotateSteps++;
            rightRotateSteps--;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Each highlight method gives one tab the btn_press drawable and the other three the plain app
     * color; call the one matching the tab being opened.
     */
    private void highlightFilterTab() {
        filterButton.setBackgroundResource(R.drawable.btn_press);
        closeTextButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        doneStickerButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        shapeButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
    }

    final void highlightCloseTab() {
        filterButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        doneStickerButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        shapeButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        closeTextButton.setBackgroundResource(R.drawable.btn_press);
    }

    private void highlightShapeTab() {
        filterButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        closeTextButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        doneStickerButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        shapeButton.setBackgroundResource(R.drawable.btn_press);
    }

    private void highlightStickerTab() {
        filterButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        closeTextButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        shapeButton.setBackgroundColor(getResources().getColor(R.color.color_app_new));
        doneStickerButton.setBackgroundResource(R.drawable.btn_press);
    }

    /**
     * Looks up the shape editing controls and registers the four shape buttons with onClick, whose
     * remove, rotate and done cases handle them.
     */
    private void initShapeControls() {
        colorShapeList = (HListView) findViewById(R.id.hlistColorShape);
        blurSeekBar = (SeekBar) findViewById(R.id.sbBlur);
        removeShapeButton = (LinearLayout) findViewById(R.id.lnl_removeShape);
        rotateLeftButton = (LinearLayout) findViewById(R.id.lnl_rotateLeftShape);
        rotateRightButton = (LinearLayout) findViewById(R.id.lnl_rotateRightShape);
        doneShapeButton = (LinearLayout) findViewById(R.id.lnl_doneShape);
        colorShapeLayout = (LinearLayout) findViewById(R.id.include_color_layout);
        removeShapeButton.setOnClickListener(this);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton.setOnClickListener(this);
        doneShapeButton.setOnClickListener(this);
    }
}
